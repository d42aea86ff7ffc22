// Stand-in for the accessibility-core library's accessibility service, written for this project:
// the service the user turns on in the system's accessibility settings. It presses no buttons:
// ForceStopService and CacheCleanerService do the stopping and clearing themselves.
package cleaner.com.accessibilitycorelib;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class CleanerAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
