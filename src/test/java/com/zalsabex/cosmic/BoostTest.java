/*
 * Drives MainActivity through the boost screen under Robolectric: its RAM gauge and layout, the
 * speed-up press, the boost of running apps by plain kills or through the bound BoosterService and
 * its overlay, and the running-app report of RamManager. RunningApps is the ActivityManager shadow
 * for the whole class and keeps static lists of processes, their memory in MB and killed packages.
 * setUp empties them before each test, and run or running fill them before the activity starts. A
 * kill removes a package's processes and adds their memory to the available RAM, which is how
 * freed amounts reach the rocket and result screens.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zalsabex.cosmic.device.ram.BoosterService;
import com.zalsabex.cosmic.device.ram.RamManager;
import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.fragment.MainFragment;
import com.zalsabex.cosmic.ui.fragment.ResultFragment;
import com.zalsabex.cosmic.ui.fragment.RocketFragment;
import com.zalsabex.cosmic.ui.fragment.ShuttleAnimationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/**
 * Jobs 2, 3 and 4: the phone-boost screen, boost of the running apps (task and service path) and
 * speed up, from the start to the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.RunningApps.class)
public class BoostTest {

    /**
     * Package names of the two user apps that runningApps installs; the kill assertions compare
     * against them.
     */
    private static final String GAME = "com.example.game";
    private static final String CHAT = "com.example.chat";

    /**
     * The RunningApps fields are static and outlive a test, so clearing them first keeps one
     * test's processes, kills and memory out of the next. Usage access and overlay are granted
     * here for every test.
     */
    @Before
    public void setUp() {
        RunningApps.clear();
        AppDriver.grantUsageAccess(true);
        AppDriver.grantOverlay(true);
    }

    /**
     * On a 360 by 640 dp screen, each of the four controls must have a height and end inside the
     * window. RunningApps.clear sets 4 GB total with 1 GB available, so 3 GB is used: 75 on the
     * arc and in the label. Pressing shrinks the scaled frame to 0.9, and releasing restores 1 and
     * opens the rocket. Back from the rocket must return home and stay there after three more
     * seconds.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void boostScreenShowsRamUseAndPressLetsSpeedUpThrough() {
        MainActivity activity = boostScreen();
        // A short idle lets the first layout pass finish, so heights and window positions are read
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.ll_boost, R.id.ll_clean, R.id.ll_tasks, R.id.ll_top_apps}) {
            View control = activity.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // at[1] is the top in window coordinates; top plus height at most the window height
            // means the control is not cut off at the bottom.
            assertTrue(control.getHeight() > 0 && at[1] + control.getHeight() <= windowHeight);
        }

        assertEquals(75, ((ArcProgress) activity.findViewById(R.id.arc_main)).getProgress());
        assertEquals("75", text(activity, R.id.tv_percents));
        assertEquals("3.0 GB/4.0 GB", text(activity, R.id.tv_ram));
        View button = activity.findViewById(R.id.btn_speed_up);
        View scaled = activity.findViewById(R.id.rl_for_scale);
        touch(button, MotionEvent.ACTION_DOWN);
        AppDriver.waitUntil(() -> scaled.getScaleX() == 0.9f);
        touch(button, MotionEvent.ACTION_UP);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof RocketFragment);
        assertEquals(1f, scaled.getScaleX(), 0f);

        AppDriver.click(activity, R.id.rl_back);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof MainFragment);
        // Three seconds give any delayed step of the left rocket flight room to run; the assert
        // below shows that none of them switched screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppDriver.shown(activity) instanceof MainFragment);
    }

    /**
     * Only Game is a user app. The launcher carries FLAG_SYSTEM and must be neither killed nor
     * counted, so the freed amount is Game's 300 MB alone, shown as 300.0 MB on the rocket and in
     * the result.
     */
    @Test
    public void speedUpShowsTheFreedAmountThenTheResult() {
        RunningApps.run(GAME, "Game", 0, 101, 300);
        RunningApps.run("com.vendor.launcher", "Launcher", ApplicationInfo.FLAG_SYSTEM, 102, 100);
        MainActivity activity = boostScreen();

        AppDriver.click(activity, R.id.btn_speed_up);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof RocketFragment);
        assertEquals("300.0 MB", text(activity, R.id.tv_optimize));
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);
        assertResult(activity, "300.0");
        assertEquals(Arrays.asList(GAME), RunningApps.killed);
    }

    /**
     * Of the four processes runningApps starts, only Game and Chat may be killed; this app's own
     * package and the com.android one are left. Their 300 and 200 MB give the 500.0 in the result.
     * The kill order is not fixed, so the list is sorted before comparing.
     */
    @Test
    public void boostWithoutAccessibilityKillsTheListedAppsOnly() {
        runningApps();
        MainActivity activity = boostScreen();

        AppDriver.click(activity, R.id.ll_boost);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ShuttleAnimationsFragment);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);
        assertEquals(Arrays.asList(CHAT, GAME), sorted(RunningApps.killed));
        assertResult(activity, "500.0");
    }

    @Test
    public void boostWithAccessibilityRunsBoosterServiceOverTheApps() {
        AppDriver.grantAccessibility(true);
        runningApps();
        // Robolectric creates the service, and its binder is registered for its component name, so
        // the app's bind to BoosterService reaches this instance.
        BoosterService service = Robolectric.setupService(BoosterService.class);
        Context context = AppDriver.context();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, BoosterService.class), service.onBind(null));
        MainActivity activity = boostScreen();

        AppDriver.click(activity, R.id.ll_boost);
        // Waiting for the overlay to appear catches it while the first of the two apps is being
        // handled.
        AppDriver.waitUntil(() -> overlay() != null);
        View overlay = overlay();
        // the overlay counts the app being stopped
        assertEquals("Freeing Up 1/2", text(overlay, R.id.tv_app_count));
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);
        // At the result the counter has reached 2/2, and the overlay window is then gone from the
        // window manager.
        assertEquals("Freeing Up 2/2", text(overlay, R.id.tv_app_count));
        assertNull(overlay());
        assertEquals(Arrays.asList(CHAT, GAME), sorted(RunningApps.killed));
        assertResult(activity, "500.0");
    }

    /**
     * A second Chat process of 50 MB makes Chat 250 MB, so RAM is summed over all processes of a
     * package. com.example.removed runs and has usage but is never installed, so it yields no app.
     * The callback turns each report into text: an app gives its name and ramSize in MB (bytes
     * shifted right by 20), a null app with size equal to len gives done and the count, and any
     * other report gives a dash. Dashes are dropped before comparing, since their number is not
     * asserted.
     */
    @Test
    public void usageStatsReportTheUserAppsWithTheRamOfAllTheirProcesses() {
        runningApps();
        RunningApps.running(CHAT, 105, 50);
        RunningApps.run("com.example.removed", null, 0, 106, 10);
        List<String> reports = new CopyOnWriteArrayList<>();
        new RamManager(AppDriver.context()).getRunningApplications((app, size, len) ->
                reports.add(app != null ? app.appName + " " + (app.ramSize >> 20) : size == len ? "done " + size : "-"));
        // The reports may arrive after the call returns, so the test polls until the final done 2
        // is there.
        AppDriver.waitUntil(() -> reports.contains("done 2"));

        reports.removeAll(Collections.singleton("-"));
        assertEquals(Arrays.asList("Chat 250", "Game 300", "done 2"), sorted(reports));
    }

    /**
     * Two user apps, this app and a com.android one, each used in the last hour.
     */
    private static void runningApps() {
        // Pids 101 to 104 hold 300, 200, 100 and 100 MB. This app's package passes a null label,
        // so it is only run, not installed again.
        RunningApps.run(GAME, "Game", 0, 101, 300);
        RunningApps.run(CHAT, "Chat", 0, 102, 200);
        RunningApps.run(AppDriver.context().getPackageName(), null, 0, 103, 100);
        RunningApps.run("com.android.vending", "Store", 0, 104, 100);
    }

    private static MainActivity boostScreen() {
        // Opens the home, then the boost screen, which must be the MainFragment.
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.optimize_boost);
        assertTrue(AppDriver.shown(activity) instanceof MainFragment);
        // from here animations run only as waitUntil moves the clock, so the screens between show
        ShadowChoreographer.setPaused(true);
        return activity;
    }

    /**
     * Joins title, size and sign with spaces, so a boost that freed 500 MB reads Boost 500.0 MB.
     */
    private static void assertResult(MainActivity activity, String size) {
        assertEquals("Boost " + size + " MB", text(activity, R.id.tv_title) + " " + text(activity, R.id.tv_size) + " "
                + text(activity, R.id.tv_sign));
    }

    /**
     * Sends one event at view point (1, 1), with down time and event time both now and no meta
     * state; a press is two calls, ACTION_DOWN then ACTION_UP.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * The overlay window BoosterService shows, if it shows one.
     */
    private static View overlay() {
        // The shadow window manager lists the views added to it. The first view holding the app
        // counter is the service's overlay, and null means none is shown.
        WindowManager windowManager = (WindowManager) AppDriver.context().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.tv_app_count) != null) {
                return view;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Delegates to HomeTest, so both tests read activity text the same way.
     */
    private static String text(MainActivity activity, int id) {
        return HomeTest.text(activity, id);
    }

    /**
     * Returns a new sorted list and leaves the given one as it is, so a kill order that varies
     * between runs does not fail the compare.
     */
    private static List<String> sorted(List<String> list) {
        return list.stream().sorted().collect(Collectors.toList());
    }

    /**
     * The device's running apps: their processes' memory, for which Robolectric answers nothing,
     * and what killing an app's background processes frees.
     */
    @Implements(ActivityManager.class)
    public static class RunningApps extends ShadowActivityManager {
        /**
         * Shared by every shadow instance and by the tests. The copy-on-write list lets
         * killBackgroundProcesses remove entries while iterating, and lets other threads read it.
         */
        static final List<ActivityManager.RunningAppProcessInfo> processes = new CopyOnWriteArrayList<>();
        /**
         * Memory in MB keyed by pid; a later running call with the same pid replaces the earlier
         * amount.
         */
        static final Map<Integer, Integer> ramMb = new ConcurrentHashMap<>();
        /**
         * Each kill call appends its package, even when no process matches, so repeated kills show
         * as duplicates.
         */
        static final List<String> killed = new CopyOnWriteArrayList<>();
        /** Holds the process list back until released. */
        static volatile CountDownLatch hold = new CountDownLatch(0);

        /**
         * Also resets memory to 4 GB total and 1 GB available (4L << 30 and 1L << 30 bytes), the
         * base that kills add freed memory to.
         */
        static void clear() {
            processes.clear();
            ramMb.clear();
            killed.clear();
            // a test that failed while holding must not keep the pool waiting
            hold.countDown();
            AppDriver.setMemory(4L << 30, 1L << 30);
        }

        /**
         * Installs the app (label null: already installed), runs it in one process and adds its
         * use an hour ago.
         */
        static void run(String packageName, String label, int flags, int pid, int mb) {
            // A null label skips the install, for a package that is installed already or must stay
            // uninstalled; the process and the usage record are added either way.
            if (label != null) {
                PackageInfo info = new PackageInfo();
                info.packageName = packageName;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = packageName;
                info.applicationInfo.nonLocalizedLabel = label;
                info.applicationInfo.flags = flags;
                shadowOf(AppDriver.context().getPackageManager()).installPackage(info);
            }
            running(packageName, pid, mb);
            // The usage record spans from an hour ago to now, filed under INTERVAL_BEST.
            long now = System.currentTimeMillis();
            shadowOf((UsageStatsManager) AppDriver.context().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                            .setFirstTimeStamp(now - DateUtils.HOUR_IN_MILLIS).setLastTimeStamp(now).build());
        }

        static void running(String packageName, int pid, int mb) {
            // Each process lists only its own package, which is what killBackgroundProcesses
            // matches on.
            processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName}));
            ramMb.put(pid, mb);
        }

        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            try {
                // With the default latch of count zero this returns at once. Because hold can be
                // reassigned, a latch with a count holds every caller here until it is counted
                // down.
                hold.await();
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the waiting caller fails instead of
                // getting no list.
                throw new AssertionError(e);
            }
            // The live shared list is returned, not a copy, so later kills show in it.
            return processes;
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // otherPss is in kilobytes, so 300 MB becomes 307200. Every pid asked for needs an
            // entry in ramMb.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = ramMb.get(pids[i]) * 1024;
            }
            return infos;
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            // Iterating the copy-on-write list walks a snapshot, so removing the matched process
            // inside the loop is allowed.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (Arrays.asList(process.pkgList).contains(packageName)) {
                    processes.remove(process);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    getMemoryInfo(memoryInfo);
                    // The MB value is widened to long before the shift into bytes: Game's 300 MB
                    // adds 300 << 20 = 314572800 bytes, while an int shift would overflow at 2048
                    // MB or more.
                    memoryInfo.availMem += (long) ramMb.get(process.pid) << 20;
                    setMemoryInfo(memoryInfo);
                }
            }
        }
    }
}
