/*
 * Runs the cache clean under Robolectric from the home, from the boost screen's trash view and
 * through the bound CleanCacheService, then checks the result total and which files were deleted.
 * setUp registers one mounted primary storage volume. app installs a user app whose cache size is
 * filed under that volume's UUID and writes a cache file and a files file to external storage.
 * Each test clicks into the flow and polls until the result fragment shows and the cache files are
 * gone. Caches of 1000 and 2000 bytes sum to 3000 bytes, shown as Clean 2.9 KB, while the files
 * folders must stay.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.Editable;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cleaner.com.accessibilitycorelib.ForceStopService;

import com.zalsabex.cosmic.device.storage.CleanCacheService;
import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.fragment.MainFragment;
import com.zalsabex.cosmic.ui.fragment.ResultFragment;
import com.zalsabex.cosmic.ui.fragment.TrashFragment;
import com.zalsabex.cosmic.ui.fragment.VortexAnimationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Jobs 5 and 6: cache clean from the home (task and service path) and from the boost screen's
 * trash view, over user apps and cache sizes the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanTest {

    /**
     * Application context, used to reach the package, storage and storage-stats services.
     */
    private final Context context = AppDriver.context();
    /**
     * Rebuilt for each test; app files its StorageStats under this volume's UUID.
     */
    private StorageVolume volume;

    @Before
    public void setUp() {
        // Sets 4 GB of total RAM with 1 GB available, the same device memory the other tests use.
        AppDriver.setMemory(4L << 30, 1L << 30);
        volume = new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).build();
        shadowOf((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(volume);
    }

    @Test
    public void homeCleanDeletesTheCachesAndShowsTheirTotal() throws IOException {
        // listed first, so it is handled before the others
        File idle = app("com.example.idle", 0);
        // Caches of 1000 and 2000 bytes; their 3000 bytes are the total the result must show.
        File a = app("com.example.a", 1000);
        File b = app("com.example.b", 2000);
        MainActivity activity = AppDriver.start();
        // from here animations run only as the clock moves, so the screens between show
        ShadowChoreographer.setPaused(true);

        AppDriver.click(activity, R.id.clean_cache);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof VortexAnimationsFragment);
        // away and back during the flight: it starts over, and no part of the first run goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Leaving and returning after two seconds of flight makes the clean run again from its
        // start. The wait below needs both cache files gone and the result shown.
        AppDriver.leaveAndReturn();
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment && !a.exists() && !b.exists());
        // Five more seconds give any leftover step of the first run time to act, so a second
        // delete or total would show in the asserts below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("Clean 2.9 KB", result(activity));
        assertTrue("an app without cache is left alone", idle.exists());
        assertOtherFilesKept(a, b);
    }

    /**
     * From the boost screen's clean control, the trash view shows the 2.9 KB total before
     * deleting, then hands over to the result.
     */
    @Test
    public void trashViewDeletesTheCachesAndShowsTheirTotal() throws IOException {
        File a = app("com.example.a", 1000);
        File b = app("com.example.b", 2000);
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.optimize_boost);

        AppDriver.click(activity, R.id.ll_clean);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof TrashFragment);
        assertEquals("2.9 KB", text(AppDriver.shown(activity).getView(), R.id.tv_size));
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment && !a.exists() && !b.exists());

        assertEquals("Clean 2.9 KB", result(activity));
    }

    /**
     * Back from the trash view before its icon flies must land on the boost screen, and it must
     * still be there after three seconds of idle.
     */
    @Test
    public void backFromTheTrashViewBeforeItsIconFliesReturnsToTheBoostScreen() throws IOException {
        app("com.example.a", 1000);
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.optimize_boost);

        AppDriver.click(activity, R.id.ll_clean);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof TrashFragment);
        AppDriver.click(activity, R.id.rl_back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(AppDriver.shown(activity) instanceof MainFragment);
    }

    /**
     * With usage access, overlay and accessibility granted, the clean goes through
     * CleanCacheService. The service is bound through the shadow application, so binding returns
     * this instance. The watcher records each text the overlay counter takes, which must be one
     * step per app up to 2/2 and nothing else.
     */
    @Test
    public void withTheGrantsCleanCacheServiceCleansEachAppToTheEnd() throws Exception {
        AppDriver.grantUsageAccess(true);
        AppDriver.grantOverlay(true);
        AppDriver.grantAccessibility(true);
        File a = app("com.example.a", 1000);
        File b = app("com.example.b", 2000);
        CleanCacheService service = Robolectric.setupService(CleanCacheService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, CleanCacheService.class), service.onBind(null));
        MainActivity activity = AppDriver.start();

        List<String> counts = new ArrayList<>();
        // The watcher is attached before the click, so it sees the counter's first change.
        counter(service).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                counts.add(s.toString());
            }
        });

        AppDriver.click(activity, R.id.clean_cache);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);

        assertEquals(List.of("Cleaning 1/2", "Cleaning 2/2"), counts);
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertOtherFilesKept(a, b);
        assertEquals("Clean 2.9 KB", result(activity));
    }

    /**
     * No app installed by this test has cache, so the total is zero bytes, shown as 0.0 B.
     */
    @Test
    public void nothingToCleanShowsZero() {
        MainActivity activity = AppDriver.start();

        AppDriver.click(activity, R.id.clean_cache);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);

        assertEquals("Clean 0.0 B", result(activity));
    }

    /**
     * Installs a user app with a styled label whose cache, as the device reports it, is cache
     * bytes, and writes a file into its cache folder and one into its files folder under
     * Android/data.
     */
    private File app(String packageName, long cache) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is a SpannedString rather than a plain String, so a styled CharSequence label
        // goes through the clean.
        info.applicationInfo.nonLocalizedLabel = new SpannedString(packageName);
        shadowOf(context.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cache;
        // Stats are filed under this volume's UUID for the current user, which is where the device
        // reports cacheBytes for the package.
        shadowOf((StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE)).addStorageStats(
                UUID.fromString(volume.getUuid()), packageName, Process.myUserHandle(), stats);
        // The external cache dir is Android/data/<this app>/cache, so two parents up is
        // Android/data, where each app gets its own folder.
        File file = new File(context.getExternalCacheDir().getParentFile().getParentFile(), packageName + "/cache/data.bin");
        file.getParentFile().mkdirs();
        // At least 100 bytes are written, so even an app with zero reported cache has a cache file
        // on disk; otherwise its length equals cache.
        Files.write(file.toPath(), new byte[(int) Math.max(cache, 100)]);
        // files/data.bin sits beside the cache folder and must survive the clean.
        File other = new File(file.getParentFile().getParentFile(), "files/data.bin");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), new byte[100]);
        return file;
    }

    /**
     * The files beside the cache of each of these apps are still there.
     */
    private static void assertOtherFilesKept(File... caches) {
        for (File cache : caches) {
            // Two parents up from cache/data.bin is the app's own folder.
            assertTrue(new File(cache.getParentFile().getParentFile(), "files/data.bin").exists());
        }
    }

    /**
     * The app counter of the service's overlay.
     */
    private static TextView counter(CleanCacheService service) throws ReflectiveOperationException {
        // The field is declared on ForceStopService, so it is looked up there and read from the
        // service instance; setAccessible lifts the access check.
        Field view = ForceStopService.class.getDeclaredField("view");
        view.setAccessible(true);
        return ((View) view.get(service)).findViewById(R.id.tv_app_count);
    }

    private static String result(MainActivity activity) {
        View view = AppDriver.shown(activity).getView();
        // Title, size and sign joined with spaces, such as Clean 2.9 KB.
        return text(view, R.id.tv_title) + " " + text(view, R.id.tv_size) + " " + text(view, R.id.tv_sign);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
