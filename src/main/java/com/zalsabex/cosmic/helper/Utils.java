package com.zalsabex.cosmic.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.Settings;

import cleaner.com.accessibilitycorelib.model.Application;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The system details screen of a package; it starts in a new task, so a Service can start it.
     */
    public static Intent AppDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Installed apps without the system flag, this app left out; sizes are not known yet and are 0.
     */
    public static List<Application> getUserInstallApplications(Context context) {
        List<Application> list = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                list.add(new Application(info.packageName, 0));
            }
        }
        return list;
    }

    /**
     * True when accessibility is on and one of this app's services is among the enabled ones.
     */
    public static boolean checkIsAccessibilitySet(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1
                && services != null && services.contains(context.getPackageName() + "/");
    }
}
