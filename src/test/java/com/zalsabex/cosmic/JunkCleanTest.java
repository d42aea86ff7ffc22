/*
 * Runs the junk clean of external storage under Robolectric, started from the home and from the
 * boost screen's tasks control. It checks the icon each found item gets, that all junk is deleted,
 * that the total shows, and that a plain text file stays. setUp grants the storage write
 * permission and sets device memory. writeFiles puts the junk and the kept file on external
 * storage before the activity starts. Each test clicks, then polls until the result fragment shows
 * and every junk path is gone.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.fragment.JunkAnimationsFragment;
import com.zalsabex.cosmic.ui.fragment.MainFragment;
import com.zalsabex.cosmic.ui.fragment.ResultFragment;
import com.zalsabex.cosmic.ui.fragment.TrashFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

/**
 * Jobs 7 and 8: the junk scan of external storage, cleaned from the home and from the boost
 * screen's trash view.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * Junk paths in writeFiles order; junkGone checks every one, the empty folder included.
     */
    private File[] junk;
    /**
     * A 5000-byte text file that no clean may delete.
     */
    private File keep;

    @Before
    public void setUp() {
        AppDriver.setMemory(4L << 30, 1L << 30);
        // The storage write permission is granted up front, since the clean works on external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Two apks, a log, a js file and an empty folder (3700 bytes in all), and a text file that is no
     * junk.
     */
    private void writeFiles() throws IOException {
        // 1000 + 2000 + 300 + 400 bytes, plus a folder of none, make the 3700 bytes that show as
        // 3.6 KB.
        junk = new File[]{write("Download/game.apk", 1000), write("tool.APK", 2000), write("logs/run.log", 300),
                write("web/ads.js", 400), new File(Environment.getExternalStorageDirectory(), "old/empty")};
        // The folder is created with nothing in it, so it counts as an empty directory.
        junk[4].mkdirs();
        keep = write("Download/notes.txt", 5000);
    }

    @Test
    public void homeJunkCleanTypesAndDeletesTheJunkAndShowsItsTotal() throws IOException {
        writeFiles();
        MainActivity activity = AppDriver.start();

        AppDriver.click(activity, R.id.junk_cache_files);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof JunkAnimationsFragment);
        // Idling lets the list bind its rows before they are read.
        AppDriver.idle();
        RecyclerView list = AppDriver.shown(activity).getView().findViewById(R.id.rv_selected);
        Map<String, Integer> icons = new TreeMap<>();
        // Only rows laid out as children are read. The TreeMap keys them by file name, so their
        // order on screen does not matter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            icons.put(text(row, R.id.tv_name),
                    shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        }
        // The upper-case tool.APK must get the apk icon too, so the type is matched without regard
        // to case.
        assertEquals(Map.of("game.apk", R.drawable.apk_files, "tool.APK", R.drawable.apk_files,
                "run.log", R.drawable.log_files2, "ads.js", R.drawable.ads_files,
                "empty", R.drawable.empty_directories), icons);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment && junkGone());

        // The home's result titles the total Junk Files, while the trash view path below uses
        // Clean.
        assertEquals("Junk Files 3.6 KB", result(activity));
        assertTrue(keep.exists());
    }

    @Test
    public void trashViewDeletesTheJunkAndShowsItsTotal() throws IOException {
        writeFiles();
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.optimize_boost);

        AppDriver.click(activity, R.id.ll_tasks);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof TrashFragment2);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment && junkGone());

        assertEquals("Clean 3.6 KB", result(activity));
        assertTrue(keep.exists());
    }

    /**
     * Back while the icons fly, with the choreographer paused, must land on the boost screen and
     * stay there after three seconds.
     */
    @Test
    public void backFromTheTrashViewWhileItsIconsFlyReturnsToTheBoostScreen() throws IOException {
        writeFiles();
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.optimize_boost);
        // from here animations run only as the clock moves, so the screens between show
        ShadowChoreographer.setPaused(true);

        AppDriver.click(activity, R.id.ll_tasks);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof TrashFragment2);
        AppDriver.click(activity, R.id.rl_back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(AppDriver.shown(activity) instanceof MainFragment);
    }

    /**
     * Nothing is written, so the result shows 0.0 B.
     */
    @Test
    public void noJunkShowsZero() {
        MainActivity activity = AppDriver.start();

        AppDriver.click(activity, R.id.junk_cache_files);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);

        assertEquals("Junk Files 0.0 B", result(activity));
    }

    /**
     * Returns false at the first junk path that still exists.
     */
    private boolean junkGone() {
        for (File file : junk) {
            if (file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates any missing parent folders and writes size zero bytes at the path under external
     * storage.
     */
    private static File write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static String result(MainActivity activity) {
        View view = AppDriver.shown(activity).getView();
        return text(view, R.id.tv_title) + " " + text(view, R.id.tv_size) + " " + text(view, R.id.tv_sign);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
