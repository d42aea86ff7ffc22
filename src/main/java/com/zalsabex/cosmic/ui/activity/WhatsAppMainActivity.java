/*
 * Each folder in FOLDERS owns the progress bar, count view and checkbox at the same index in three
 * arrays, plus one slot in found. A scan runs on the shared executor and walks the folders one by
 * one, handing each result to the main thread. There, showFolder fills that index and recomputes
 * the totals and the selection summary. Cleaning is a scan that first deletes the selected files,
 * so the counts shown afterwards come from disk again. Tapping a folder row opens that folder's
 * files from the last scan.
 */
package com.zalsabex.cosmic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.helper.ExecutorController;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp cleaner: counts the files of each WhatsApp folder, cleans the checked ones and lists
 * one folder's files.
 */
public class WhatsAppMainActivity extends AppCompatActivity {

    /**
     * Under external storage, in the order of the screen's rows.
     */
    private static final String[] FOLDERS = {"WhatsApp/Databases", "WhatsApp/Media/WhatsApp Images",
            "WhatsApp/Media/WhatsApp Audio", "WhatsApp/Media/WhatsApp Video", "WhatsApp/Media/WhatsApp Profile Photos",
            "WhatsApp/Media/WallPaper", "WhatsApp/Media/WhatsApp Voice Notes", "WhatsApp/Media/WhatsApp Documents"};

    @BindView(R.id.pr_databases)
    ProgressBar prDatabases;
    @BindView(R.id.pr_images)
    ProgressBar prImages;
    @BindView(R.id.pr_audios)
    ProgressBar prAudios;
    @BindView(R.id.pr_videos)
    ProgressBar prVideos;
    @BindView(R.id.pr_profile)
    ProgressBar prProfile;
    @BindView(R.id.pr_wallpapers)
    ProgressBar prWallpapers;
    @BindView(R.id.pr_voices)
    ProgressBar prVoices;
    @BindView(R.id.pr_documents)
    ProgressBar prDocuments;
    @BindView(R.id.check_databases)
    CheckBox checkDatabases;
    @BindView(R.id.check_images)
    CheckBox checkImages;
    @BindView(R.id.check_audios)
    CheckBox checkAudios;
    @BindView(R.id.check_videos)
    CheckBox checkVideos;
    @BindView(R.id.check_profile)
    CheckBox checkProfile;
    @BindView(R.id.check_wallpapers)
    CheckBox checkWallpapers;
    @BindView(R.id.check_voices)
    CheckBox checkVoices;
    @BindView(R.id.check_documents)
    CheckBox checkDocuments;
    @BindView(R.id.tv_databases_files)
    TextView tvDatabaseFiles;
    @BindView(R.id.tv_images_files)
    TextView tvImagesFiles;
    @BindView(R.id.tv_audios_files)
    TextView tvAudiosFiles;
    @BindView(R.id.tv_videos_files)
    TextView tvVideosFiles;
    @BindView(R.id.tv_profile_files)
    TextView tvProfileFiles;
    @BindView(R.id.tv_wallpapers_files)
    TextView tvWallpapersFiles;
    @BindView(R.id.tv_voices_files)
    TextView tvVoicesFiles;
    @BindView(R.id.tv_documents_files)
    TextView tvDocumentsFiles;
    @BindView(R.id.tv_package)
    TextView tvPackage;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_processing)
    TextView tvProcessing;
    @BindView(R.id.selected)
    TextView countFilesFound;
    @BindView(R.id.selected_layout)
    View selectedLayout;
    @BindView(R.id.whatsapp_button)
    TextView whatsappButton;

    private Unbinder unbinder;
    private ProgressBar[] progressBars;
    private TextView[] filesViews;
    private CheckBox[] checkBoxes;
    /**
     * The files found in each folder, filled by the last scan.
     */
    private final List<List<File>> found = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_main);
        unbinder = ButterKnife.bind(this);
        // All three arrays must follow the order of FOLDERS: index i of each belongs to
        // FOLDERS[i].
        progressBars = new ProgressBar[]{prDatabases, prImages, prAudios, prVideos, prProfile, prWallpapers, prVoices, prDocuments};
        filesViews = new TextView[]{tvDatabaseFiles, tvImagesFiles, tvAudiosFiles, tvVideosFiles, tvProfileFiles, tvWallpapersFiles, tvVoicesFiles, tvDocumentsFiles};
        checkBoxes = new CheckBox[]{checkDatabases, checkImages, checkAudios, checkVideos, checkProfile, checkWallpapers, checkVoices, checkDocuments};
        // One empty slot per folder, so found.get and found.set work before any scan reports.
        for (String folder : FOLDERS) {
            found.add(new ArrayList<>());
        }
        // The first scan has nothing to delete and only counts.
        scan(new ArrayList<>());
    }

    /**
     * Deletes the given files, then counts every folder again, off the main thread. The screen
     * may be gone before the scan reports: unbinder is null then.
     */
    private void scan(List<File> toDelete) {
        // Every folder's progress bar is shown, and each one hides when its folder reports in
        // showFolder.
        tvProcessing.setText("Scanning...");
        for (ProgressBar progressBar : progressBars) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // File work runs off the main thread, and every view update goes back through
        // runOnUiThread.
        ExecutorController.getInstance().execute(() -> {
            for (File file : toDelete) {
                // The result of delete is ignored, so a file that could not be deleted is simply
                // found again by the rescan below.
                file.delete();
            }
            for (int i = 0; i < FOLDERS.length; i++) {
                final int index = i;
                final File folder = new File(Environment.getExternalStorageDirectory(), FOLDERS[i]);
                // Shows which folder is being walked. After onDestroy unbinds, ButterKnife has
                // nulled the bound fields, so the unbinder check skips the update.
                runOnUiThread(() -> {
                    if (unbinder != null) {
                        tvPackage.setText(folder.getName());
                    }
                });
                List<File> files = new ArrayList<>();
                // Each folder gets a fresh list that is handed whole to the main thread only after
                // collect finishes, so the worker never writes to a list the UI reads.
                collect(folder, files);
                runOnUiThread(() -> showFolder(index, files));
            }
            // This is posted after every showFolder call, so the completion text follows all
            // folder results in the main thread's queue.
            runOnUiThread(() -> {
                if (unbinder != null) {
                    tvProcessing.setText("Scan complete");
                    tvPackage.setText("");
                }
            });
        });
    }

    /**
     * Recursive: it gathers files at every depth and never adds folders. An unreadable or missing
     * folder adds nothing, so with no WhatsApp folders every row shows 0 files.
     */
    private void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private void showFolder(int index, List<File> files) {
        if (unbinder == null) {
            return;
        }
        // This replaces the folder's previous list, so the totals below use this scan's result for
        // this folder and the previous one for folders not yet reported.
        found.set(index, files);
        progressBars[index].setVisibility(View.GONE);
        filesViews[index].setText(files.size() + " files, " + DeviceMemoryInfo.formatMemSize(sizeOf(files), 1, " "));
        // The total across all folders: for example, 1073741824 bytes of images plus 536870912
        // bytes of videos give 1610612736, split into "1.5" and "GB".
        long total = 0;
        for (List<File> folderFiles : found) {
            total += sizeOf(folderFiles);
        }
        String[] mas = DeviceMemoryInfo.formatMemSizeMas(total, 1);
        tvSize.setText(mas[0]);
        tvSign.setText(mas[1]);
        // The selection summary depends on found, so it is recomputed here even though no checkbox
        // changed.
        changeChecked(checkBoxes[index], checkBoxes[index].isChecked());
    }

    /**
     * Sums the lengths at call time, so a file deleted since the scan counts as 0.
     */
    private long sizeOf(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    /**
     * The files of the checked folders.
     */
    private List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                // Uses the last scan's lists, so a folder still being scanned contributes its
                // previous result.
                files.addAll(found.get(i));
            }
        }
        return files;
    }

    /**
     * One handler serves all eight boxes. It ignores which box changed and recomputes the whole
     * selection.
     */
    @OnCheckedChanged({R.id.check_databases, R.id.check_images, R.id.check_audios, R.id.check_videos,
            R.id.check_profile, R.id.check_wallpapers, R.id.check_voices, R.id.check_documents})
    void changeChecked(CheckBox checkBox, boolean checked) {
        List<File> files = getSelectedFiles();
        // The summary bar hides when the checked folders hold no files, even if some boxes are
        // checked.
        selectedLayout.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        countFilesFound.setText(files.size() + " files, " + DeviceMemoryInfo.formatMemSize(sizeOf(files), 1, " "));
    }

    @OnClick(R.id.whatsapp_button)
    void clean() {
        // Deletes the files of the checked folders, then rescans every folder. The checkboxes keep
        // their state.
        scan(getSelectedFiles());
    }

    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_images)
    void openImagesActivity() {
        openFolder(1);
    }

    @OnClick(R.id.ll_audios)
    void openAudiosActivity() {
        openFolder(2);
    }

    @OnClick(R.id.ll_videos)
    void openVideosActivity() {
        openFolder(3);
    }

    @OnClick(R.id.ll_profile)
    void openProfileActivity() {
        openFolder(4);
    }

    @OnClick(R.id.ll_wallpapers)
    void openWallpapersActivity() {
        openFolder(5);
    }

    @OnClick(R.id.ll_voices)
    void openVoicesActivity() {
        openFolder(6);
    }

    @OnClick(R.id.ll_documents)
    void openDocumentsActivity() {
        openFolder(7);
    }

    /**
     * The folder's files, or WhatsAppNothing when it has none.
     */
    private void openFolder(int index) {
        // Uses the folder's list from the last scan. Before that folder first reports, the list is
        // empty, so the empty screen opens.
        List<File> files = found.get(index);
        if (files.isEmpty()) {
            startActivity(new Intent(this, WhatsAppNothing.class));
            return;
        }
        // Files travel as path strings, since the intent carries a string list.
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        // The title is the last part of the folder path, e.g. "WhatsApp Images" for
        // "WhatsApp/Media/WhatsApp Images".
        startActivity(new Intent(this, WhatsAppFilesActivity.class)
                .putExtra(WhatsAppFilesActivity.EXTRA_TITLE, new File(FOLDERS[index]).getName())
                .putStringArrayListExtra(WhatsAppFilesActivity.EXTRA_PATHS, paths));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null unbinder is the signal that the background callbacks check before touching any
        // view.
        unbinder.unbind();
        unbinder = null;
    }
}
