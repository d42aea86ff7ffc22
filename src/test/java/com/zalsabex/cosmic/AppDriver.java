package com.zalsabex.cosmic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalsabex.cosmic.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a person would: grants, the start, taps, and waits for the pool and the
 * animations.
 */
final class AppDriver {

    private AppDriver() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    static void grantUsageAccess(boolean granted) {
        shadowOf((AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    static void grantOverlay(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
    }

    /**
     * Turns the accessibility service that the manifest declares on or off, as a person does in
     * the accessibility settings.
     */
    static void grantAccessibility(boolean granted) {
        ServiceInfo service = context().getPackageManager().queryIntentServices(new Intent(
                AccessibilityService.SERVICE_INTERFACE).setPackage(context().getPackageName()), 0).get(0).serviceInfo;
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, granted ? 1 : 0);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                granted ? new ComponentName(service.packageName, service.name).flattenToString() : "");
    }

    private static ActivityController<MainActivity> started;

    static MainActivity start() {
        started = Robolectric.buildActivity(MainActivity.class).setup();
        return started.get();
    }

    /**
     * The person goes to another app and comes back to the one that start() opened.
     */
    static void leaveAndReturn() {
        started.pause().stop().restart().resume();
        idle();
    }

    static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen on top in main_fragment.
     */
    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Lets the pool work and the main looper's clock run, 100 ms a step, until the condition holds.
     */
    static void waitUntil(BooleanSupplier condition) {
        for (int step = 0; step < 3000; step++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail("condition not reached");
    }
}
