/*
 * Shows a title and one row per path passed in the starting intent. Each row is the file's name,
 * two spaces, then its size with one decimal.
 */
package com.zalsabex.cosmic.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one WhatsApp folder, each with its name and size.
 */
public class WhatsAppFilesActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    /**
     * Both extras are filled by WhatsAppMainActivity.openFolder, and EXTRA_PATHS holds full paths.
     */
    public static final String EXTRA_PATHS = "paths";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_files);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        List<String> rows = new ArrayList<>();
        for (String path : getIntent().getStringArrayListExtra(EXTRA_PATHS)) {
            File file = new File(path);
            // Sizes are read now, not at scan time. File.length gives 0 for a path that no longer
            // exists, shown as "0.0 B". A 2048 byte file shows as "2.0 KB".
            rows.add(file.getName() + "  " + DeviceMemoryInfo.formatMemSize(file.length(), 1, " "));
        }
        ((ListView) findViewById(R.id.list_files)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
