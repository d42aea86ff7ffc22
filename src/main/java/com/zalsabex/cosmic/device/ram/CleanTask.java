/*
 * Frees memory by killing the background processes of the given applications on the shared pool,
 * skipping system apps and this app itself. It reports the change in available memory. Work starts
 * from the constructor. The result reaches the listener on the worker thread, right after
 * RamManager's mCleaning flag is cleared.
 */
package com.zalsabex.cosmic.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zalsabex.cosmic.device.helper.ExecutorController;

import java.util.List;

public class CleanTask {

    public static final String LOG_TAG = CleanTask.class.getName();

    private Context mContext;
    private ProgressListener mListener;
    private RamManager mRamManager;
    private ActivityManager am;

    public CleanTask(Context context, RamManager ram, ProgressListener listener, List<ApplicationInfo> packages) {
        mContext = context;
        mListener = listener;
        mRamManager = ram;
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doInBackground(packages);
            }
        });
    }

    protected CleanResult doInBackground(List<ApplicationInfo> packages) {
        String packageName = mContext.getPackageName();

        final long memoryBefore = mRamManager.getAvailableMemory();
        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM has the bit value 1, so the masked value is 0 or 1 and the test excludes
            // system apps.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1 && !(packageInfo.packageName.equals(packageName))) {
                if (am != null) {
                    am.killBackgroundProcesses(packageInfo.packageName);
                }
            }
        }
        final long memoryAfter = mRamManager.getAvailableMemory();

        // This can be zero or negative when available memory did not grow. Example: 200 MB freed
        // of 4000 MB total gives (int)(0.05 * 100) = 5 percent.
        long memoryCleaned = memoryAfter - memoryBefore;
        int acceleratePercents = (int) ((((float) memoryCleaned) / mRamManager.getTotalMemory()) * 100);
        CleanResult result = new CleanResult(memoryCleaned, acceleratePercents);
        onPostExecute(result);
        return result;
    }

    protected void onPostExecute(CleanResult result) {
        mRamManager.mCleaning = false;
        mListener.onRamCleaned(result);
    }

}
