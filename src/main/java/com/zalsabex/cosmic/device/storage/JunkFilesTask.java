/*
 * Constructing the task starts the work at once on a worker thread. Results go out through the
 * default EventBus as they are found, posted from that worker thread. Subscribers collect the
 * finds until the FinishEvent comes.
 */
package com.zalsabex.cosmic.device.storage;

import android.os.Environment;

import com.zalsabex.cosmic.device.helper.ExecutorController;
import com.zalsabex.cosmic.helper.events.FinishEvent;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Walks external storage on the shared pool and posts a JunkFilesEvent for every apk, log and js
 * file and every empty folder, then a FinishEvent.
 */
public class JunkFilesTask {

    public JunkFilesTask() {
        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // FinishEvent is posted only after scan returns, so on this thread it follows
                // every find.
                scan(Environment.getExternalStorageDirectory());
                EventBus.getDefault().post(new FinishEvent());
            }
        });
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable path or a non-directory, and such a folder is
        // skipped without a report.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                String[] children = file.list();
                // A folder whose list is null is not counted as empty. It falls through to scan,
                // which then returns at once. An empty folder is reported with size 0 and is not
                // descended.
                if (children != null && children.length == 0) {
                    EventBus.getDefault().post(new JunkFilesEvent(file.getPath(), 0, JunkFilesEvent.Type.EMPTY));
                } else {
                    scan(file);
                }
            } else {
                // The name is lowercased so that "Setup.APK" matches too. Files of any other kind
                // are not reported.
                JunkFilesEvent.Type type = typeOf(file.getName().toLowerCase());
                if (type != null) {
                    EventBus.getDefault().post(new JunkFilesEvent(file.getPath(), file.length(), type));
                }
            }
        }
    }

    /**
     * Matching is by extension only: "app.apk" gives APK, while "a.json" gives null because it
     * does not end in ".js".
     */
    private JunkFilesEvent.Type typeOf(String name) {
        if (name.endsWith(".apk")) return JunkFilesEvent.Type.APK;
        if (name.endsWith(".log")) return JunkFilesEvent.Type.LOG;
        if (name.endsWith(".js")) return JunkFilesEvent.Type.JS;
        return null;
    }
}
