/*
 * Deletes files under the cache folders of the selected packages on shared external storage and
 * adds up the bytes removed. The constructor hands the work to the shared executor at once, so it
 * runs off the calling thread. Only entries whose selected flag is set are processed. Directories
 * are emptied but kept.
 */
package com.zalsabex.cosmic.device.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.zalsabex.cosmic.device.helper.ExecutorController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheTask {
  public static final String LOG_TAG = CleanCacheTask.class.getName();
  private Context mContext;

  public CleanCacheTask(@NonNull Context context, final List<PackageInfo> apps) {
    mContext = context;

    ExecutorController.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        ArrayList<PackageInfo> list = new ArrayList<>();
        // The selection is filtered inside the task, so it reads the flags as they are when the
        // task runs.
        for (PackageInfo info :apps){
          if (info.selected)
            list.add(info);
        }

        doInBackground(list);
      }
    });


  }

  /**
   * Packages whose cache path cannot be built add nothing to the total.
   */
  protected Long doInBackground(List<PackageInfo> list) {
    long length = 0L;
    for (PackageInfo info :list) {
      File cacheDir = getCacheDir(mContext, info.packageName);
      if (cacheDir != null)
        length += removeAllChildren(cacheDir);
    }
    return length;
  }

  /**
   * Returns 0 when length() reports 0, listing fails, or the directory is missing. Otherwise each
   * file's length is added before it is deleted, and subdirectories are handled by recursion:
   * files of 100 and 50 bytes plus a subfolder holding 30 give 180.
   */
  private long removeAllChildren(File dir) {
    long length = dir.length();
    if (length == 0)
      return 0;

    File[] files = dir.listFiles();
    if (files == null) {
      return 0;
    }

    if (!dir.exists()) {
      return 0;
    }

    long deleted = 0;
    for (File c :files) {
      if (c.isFile()) {
        deleted += c.length();
        c.delete();
      } else {
        deleted += removeAllChildren(c);
      }
    }
    return deleted;
  }

  private File getCacheDir(Context context, String pkg) {
    Uri pkgDir;
    try {
      // Goes two levels up from this app's external cache directory, to the shared parent of the
      // per-app directories, then appends pkg and its cache folder. If any step throws, the
      // package is skipped.
      pkgDir = Uri.fromFile(context.getExternalCacheDir()
              .getParentFile()
              .getParentFile())
              .buildUpon()
              .appendPath(pkg)
              .appendPath("cache")
              .build();
    } catch (Exception e) {
      return null;
    }
    // The built Uri is turned back into a plain File path for that package's cache folder.
    return new File(pkgDir.getPath());
  }

  /**
   * Returns true when external storage is mounted, whether read-write or read-only.
   */
  private boolean isExternalStorageReadable() {
    boolean result = false;
    String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      result = true;
    }
    return result;
  }
}
