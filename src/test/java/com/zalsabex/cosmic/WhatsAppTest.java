/*
 * Exercises the messaging-app cleaner against real files written under the external storage
 * directory, so every count and size comes from what fill writes. Setup writes five files across
 * databases, images and documents, leaves the audio folder empty, grants write permission and
 * opens the cleaner through the home screen's launch intent. openCleaner builds the launched
 * activity with Robolectric and waits for "Scan complete". Each test then reads the result text
 * views, checks categories and cleans them, or follows a category into its file list or the
 * empty-category screen.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.activity.WhatsAppFilesActivity;
import com.zalsabex.cosmic.ui.activity.WhatsAppMainActivity;
import com.zalsabex.cosmic.ui.activity.WhatsAppNothing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Jobs 10 and 14: the WhatsApp cleaner, opened from the home, over folders the test fills.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {

    /**
     * Prefix shared by the media folders; the database files sit beside it in their own folder.
     */
    private static final String MEDIA = "WhatsApp/Media/";

    private MainActivity home;
    private ActivityController<WhatsAppMainActivity> controller;
    private WhatsAppMainActivity cleaner;

    @Before
    public void fillFoldersAndOpenCleaner() throws IOException {
        // Database files: 3072 + 1024 = 4096 bytes, shown as "2 files, 4.0 KB"; the file in the
        // backup subfolder still counts.
        fill("WhatsApp/Databases/msgstore.db", 3072);
        fill("WhatsApp/Databases/backup/msgstore-1.db", 1024);
        // Images: 2048 + 512 = 2560 bytes, "2.5 KB"; the file in the Sent subfolder counts too.
        fill(MEDIA + "WhatsApp Images/a.jpg", 2048);
        fill(MEDIA + "WhatsApp Images/Sent/b.jpg", 512);
        // One 1536-byte document, "1.5 KB".
        fill(MEDIA + "WhatsApp Documents/c.pdf", 1536);
        // An existing but empty audio folder; its category is expected to read 0 files.
        file(MEDIA + "WhatsApp Audio").mkdirs();
        // Granted before the cleaner opens, so it runs as if the user had allowed storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.setMemory(4L << 30, 0);

        home = AppDriver.start();
        cleaner = openCleaner();
    }

    private WhatsAppMainActivity openCleaner() {
        AppDriver.click(home, R.id.whatsapp_ll);
        // The home only records the launch; the test builds the activity from that intent itself
        // and keeps the controller so a test can later destroy it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WhatsAppMainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(WhatsAppMainActivity.class, intent).setup();
        WhatsAppMainActivity activity = controller.get();
        // Polls the status label until it reads "Scan complete", after which the counts are final.
        AppDriver.waitUntil(() -> "Scan complete".equals(text(activity, R.id.tv_processing)));
        return activity;
    }

    @Test
    public void scanShowsEachCategoryCountAndSizeAndTheTotal() {
        int[] progress = {R.id.pr_databases, R.id.pr_images, R.id.pr_audios, R.id.pr_videos, R.id.pr_profile,
                R.id.pr_wallpapers, R.id.pr_voices, R.id.pr_documents};
        // Every category's progress bar is hidden once the scan ends.
        for (int id : progress) {
            assertEquals(View.GONE, cleaner.findViewById(id).getVisibility());
        }
        assertEquals("2 files, 4.0 KB", text(cleaner, R.id.tv_databases_files));
        assertEquals("2 files, 2.5 KB", text(cleaner, R.id.tv_images_files));
        assertEquals("0 files, 0.0 B", text(cleaner, R.id.tv_audios_files));
        assertEquals("0 files, 0.0 B", text(cleaner, R.id.tv_videos_files));
        assertEquals("1 files, 1.5 KB", text(cleaner, R.id.tv_documents_files));
        // 4096 + 2560 + 1536 = 8192 bytes across all categories, split into size "8.0" and sign
        // "KB".
        assertEquals("8.0 KB", text(cleaner, R.id.tv_size) + " " + text(cleaner, R.id.tv_sign));
        // Nothing is checked yet, so the selection bar stays hidden.
        assertEquals(View.GONE, cleaner.findViewById(R.id.selected_layout).getVisibility());
    }

    @Test
    public void cleaningDeletesJustTheCheckedCategoriesThenRescans() {
        AppDriver.click(cleaner, R.id.check_images);
        AppDriver.click(cleaner, R.id.check_documents);
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.selected_layout).getVisibility());
        // Images (2 files, 2560 bytes) plus documents (1 file, 1536 bytes) make 3 files and 4096
        // bytes, "4.0 KB".
        assertEquals("3 files, 4.0 KB", text(cleaner, R.id.selected));

        cleaner.findViewById(R.id.whatsapp_button).performClick();
        // The clean starts on the click and shows the checked category's progress bar until the
        // rescan reports.
        assertEquals("Scanning...", text(cleaner, R.id.tv_processing));
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.pr_images).getVisibility());
        AppDriver.waitUntil(() -> "Scan complete".equals(text(cleaner, R.id.tv_processing)));

        assertFalse(file(MEDIA + "WhatsApp Images/a.jpg").exists());
        assertFalse(file(MEDIA + "WhatsApp Images/Sent/b.jpg").exists());
        assertFalse(file(MEDIA + "WhatsApp Documents/c.pdf").exists());
        assertEquals("0 files, 0.0 B", text(cleaner, R.id.tv_images_files));
        // The unchecked databases keep their two files, so the new total is 8192 − 4096 = 4096
        // bytes, "4.0 KB".
        assertEquals("2 files, 4.0 KB", text(cleaner, R.id.tv_databases_files));
        assertEquals("4.0 KB", text(cleaner, R.id.tv_size) + " " + text(cleaner, R.id.tv_sign));
        // A finished clean clears the selection, hiding its bar again.
        assertEquals(View.GONE, cleaner.findViewById(R.id.selected_layout).getVisibility());

        AppDriver.click(cleaner, R.id.rl_back);
        assertTrue(cleaner.isFinishing());
    }

    @Test
    public void aScanOutlivesItsScreenAndReopeningShowsTheResult() {
        AppDriver.click(cleaner, R.id.check_images);
        cleaner.findViewById(R.id.whatsapp_button).performClick();
        // left before the scan reports anything: its reports reach a destroyed screen
        controller.pause().stop().destroy();
        // Runs the queued work with the first screen already destroyed.
        AppDriver.idle();

        // A fresh cleaner scans the disk again, so the images the abandoned run deleted read as
        // empty while the databases are untouched.
        WhatsAppMainActivity again = openCleaner();
        assertEquals("0 files, 0.0 B", text(again, R.id.tv_images_files));
        assertEquals("2 files, 4.0 KB", text(again, R.id.tv_databases_files));
    }

    @Test
    public void aCategoryOpensItsFilesAndAnEmptyOneOpensNothingFound() {
        AppDriver.click(cleaner, R.id.ll_images);
        // The category click only records a launch, which is built here into the file list screen.
        WhatsAppFilesActivity files = Robolectric.buildActivity(WhatsAppFilesActivity.class,
                shadowOf(cleaner).getNextStartedActivity()).setup().get();
        assertEquals("WhatsApp Images", text(files, R.id.tv_title));
        ListView list = files.findViewById(R.id.list_files);
        assertEquals(2, list.getAdapter().getCount());
        String rows = list.getAdapter().getItem(0) + "|" + list.getAdapter().getItem(1);
        // contains is used because the order of the two rows is not asserted; 2048 bytes print as
        // "2.0 KB" and 512 as "512.0 B", and the message shows the actual rows on failure.
        assertTrue(rows, rows.contains("a.jpg  2.0 KB") && rows.contains("b.jpg  512.0 B"));

        AppDriver.click(cleaner, R.id.ll_audios);
        Intent intent = shadowOf(cleaner).getNextStartedActivity();
        // An empty category launches a different activity instead of the file list.
        assertEquals(WhatsAppNothing.class.getName(), intent.getComponent().getClassName());
        WhatsAppNothing nothing = Robolectric.buildActivity(WhatsAppNothing.class, intent).setup().get();
        assertEquals("Whatsapp Cleaner", ((Toolbar) nothing.findViewById(R.id.toolbar)).getTitle().toString());
        View ads = nothing.findViewById(R.id.ll_ads);
        // The ad panel slides in; a translation of 0 means its animation has ended.
        AppDriver.waitUntil(() -> ads.getTranslationY() == 0);
        RecyclerView rvAd = nothing.findViewById(R.id.rv_ad);
        assertEquals(1, rvAd.getAdapter().getItemCount());
        // Measure and layout create the ad row, so getChildAt(0) is not null.
        rvAd.measure(0, 0);
        rvAd.layout(0, 0, 1080, 1920);
        assertEquals("AdMob", ((TextView) rvAd.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The toolbar's home item is expected to finish the screen.
        shadowOf(nothing).clickMenuItem(android.R.id.home);
        assertTrue(nothing.isFinishing());
    }

    private static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private static void fill(String path, int bytes) throws IOException {
        File file = file(path);
        // Creates missing parent folders so nested paths such as backup and Sent can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes exactly the given count of zero bytes, so each file's length equals bytes.
            out.write(new byte[bytes]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
