// Stand-in for the accessibility-core library's CacheCleanerService, written for this project:
// the same run as ForceStopService, but each app's step deletes the files under its cache folder
// in external storage's Android/data (folders are kept) instead of stopping the app.
package cleaner.com.accessibilitycorelib;

import java.io.File;

public abstract class CacheCleanerService extends ForceStopService {

    protected void initUiParams() {
        initUiParams(view);
    }

    protected void cleanSetup() {
    }

    @Override
    protected void boostSetup() {
        cleanSetup();
    }

    @Override
    protected void stopApp(String packageName) {
        File ownCache = getExternalCacheDir();
        if (ownCache == null || ownCache.getParentFile() == null
                || ownCache.getParentFile().getParentFile() == null) {
            return;
        }
        deleteFiles(new File(ownCache.getParentFile().getParentFile(), packageName + "/cache"));
    }

    private static void deleteFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFiles(child);
            } else {
                child.delete();
            }
        }
    }
}
