// Stand-in for the accessibility-core library's ForceStopService, written for this project: shows
// the subclass's overlay, opens the first app's details screen and stops each app with
// ActivityManager.killBackgroundProcesses (where the real library's accessibility service presses
// the force-stop button), last element of the list first, then tells the client it is done.
package cleaner.com.accessibilitycorelib;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cleaner.com.accessibilitycorelib.model.Application;

import java.util.ArrayList;
import java.util.List;

public abstract class ForceStopService extends Service {

    protected View view;
    protected List<Application> applications = new ArrayList<>();
    protected int size;
    protected int index;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WindowManager.LayoutParams params;
    private boolean overlayShown;
    private Runnable onFinished;

    /**
     * Starts a run over apps, last element first; call it on the main thread. onFinished runs
     * once: when the last app is done, when the back view is clicked, or at once if apps is empty.
     */
    public void start(@NonNull List<Application> apps, Runnable onFinished) {
        this.onFinished = onFinished;
        applications = new ArrayList<>(apps);
        size = apps.size();
        index = size - 1;
        if (applications.isEmpty()) {
            finish();
            return;
        }
        showOverlay();
        boostSetup();
        // The subclass opens the details screen of each later app itself.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", applications.get(index).getPackageName(), null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(details);
        } catch (ActivityNotFoundException e) {
            // No settings screen for it; the app is still stopped below.
        }
        handleCurrentApp();
    }

    @SuppressWarnings("deprecation")
    protected void initUiParams(View view) {
        this.view = view;
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
    }

    /** A click on back cancels the run: the overlay goes, the list is cleared, the client told. */
    protected void setBackView(View back) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                applications.clear();
                finish();
            }
        });
    }

    protected void boostSetup() {
    }

    protected void setAppImageDrawable() {
    }

    /** Called once the current app (the last element of applications) has been stopped. */
    protected abstract void onAppStopReceived();

    /** The per-app step: kills the app's background processes. */
    protected void stopApp(String packageName) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        try {
            am.killBackgroundProcesses(packageName);
        } catch (SecurityException e) {
            // KILL_BACKGROUND_PROCESSES not granted: the app keeps running.
        }
    }

    /** Counts the current app as done and, if apps remain, handles the next one. */
    protected void onAppStopped() {
        if (applications.isEmpty()) {
            return;
        }
        applications.remove(applications.size() - 1);
        index--;
        if (!applications.isEmpty()) {
            // Posted so the subclass shows the next app before it is handled.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleCurrentApp();
                }
            });
        }
    }

    protected void lastAppStopped() {
        hideOverlay();
        finish();
    }

    @Override
    public void onDestroy() {
        hideOverlay();
        super.onDestroy();
    }

    private void handleCurrentApp() {
        if (applications.isEmpty()) {
            return;
        }
        stopApp(applications.get(applications.size() - 1).getPackageName());
        onAppStopReceived();
    }

    private void showOverlay() {
        if (overlayShown || view == null || params == null) {
            return;
        }
        try {
            windowManager().addView(view, params);
            overlayShown = true;
        } catch (RuntimeException e) {
            // No overlay grant (or no window token): the run goes on without the overlay.
        }
    }

    private void hideOverlay() {
        if (!overlayShown) {
            return;
        }
        overlayShown = false;
        try {
            windowManager().removeView(view);
        } catch (IllegalArgumentException e) {
            // Not attached any more.
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    private void finish() {
        Runnable callback = onFinished;
        onFinished = null;
        if (callback != null) {
            callback.run();
        }
    }
}
