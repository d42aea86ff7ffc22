/*
 * Builds a list of non-system apps, excluding this app, with their memory use on the shared pool,
 * started from the constructor. Each entry examined is reported to the listener as (info or null,
 * position, total). A final call passes (null, count, count), where count is the number of apps
 * kept. Below API 24 entries come from running app processes; otherwise they come from packages
 * with usage stats in the last day. Apps whose package cannot be resolved are skipped without a
 * progress call, and every call arrives on the worker thread.
 */
package com.zalsabex.cosmic.device.ram;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.support.annotation.RequiresApi;
import android.text.format.DateUtils;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.zalsabex.cosmic.device.helper.ExecutorController;
import com.zalsabex.cosmic.device.storage.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetRunningProcessesTask {
    public static final String LOG_TAG = GetRunningProcessesTask.class.getName();
    private Context mContext;
    private PackageManager pm;
    private ActivityManager am;
    private List<AndroidAppProcess> processes;
    private List<ActivityManager.RunningTaskInfo> processInfos;
    /**
     * Loop position shared with onProgressUpdate, which reads it as the current item's position.
     */
    private int index;
    private RamManager.PackagesLoadedListener mListener;
    private UsageStatsManager usageStatsManager;

    public GetRunningProcessesTask(final Context context, RamManager.PackagesLoadedListener listener) {
        mContext = context;
        pm = context.getPackageManager();
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        mListener = listener;
        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Below API 24 processes are read through AndroidProcesses; from 24 on, the
                // usage-stats path is taken instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    doInBackground();
                } else {
                    getUsageStatsList();
                }
            }
        });
    }


    /**
     * Queries usage aggregated over the last 24 hours and, for each package, looks up its info and
     * the summed memory of its running processes.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public List<UsageStats> getUsageStatsList() {
        long now = System.currentTimeMillis();
        // Aggregated stats are keyed by package name, so each package is reported at most once.
        List<UsageStats> stats = new ArrayList<>(usageStatsManager.queryAndAggregateUsageStats(now - DateUtils.DAY_IN_MILLIS, now).values());
        List<PackageInfo> appsInfo = new ArrayList<>();
        for (index = 0; index < stats.size(); index++) {
            String packageName = stats.get(index).getPackageName();
            try {
                PackageInfo packageInfo = convert(pm.getPackageInfo(packageName, 0), getRam(packageName));
                // Progress is reported before the null check, so excluded apps still count toward
                // the position.
                mListener.onPackageLoaded(packageInfo, index, stats.size());
                if (packageInfo != null) {
                    appsInfo.add(packageInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // continue
            }
        }
        onPostExecute(appsInfo);
        return stats;
    }


    /**
     * Pre-N path: reads running app processes via AndroidProcesses and measures each process by
     * its own pid.
     */
    protected List<PackageInfo> doInBackground() {
        processes = AndroidProcesses.getRunningAppProcesses();
        List<PackageInfo> appsInfo = new ArrayList<>();
        for (index = 0; index < processes.size(); index++) {
            AndroidAppProcess processInfo = processes.get(index);
            try {
                PackageInfo packageInfo = convert(processInfo);
                onProgressUpdate(packageInfo);
                if (packageInfo != null) {
                    appsInfo.add(packageInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // continue
            }
        }
        onPostExecute(appsInfo);
        return appsInfo;
    }

    protected void onProgressUpdate(PackageInfo... values) {
        if (mListener != null) {
            mListener.onPackageLoaded(values[0], index, processes.size());
        }
    }

    protected void onPostExecute(List<PackageInfo> appsInfo) {
        if (mListener != null) {
            // A null info with size equal to len marks completion.
            mListener.onPackageLoaded(null, appsInfo.size(), appsInfo.size());
        }
    }

    private PackageInfo convert(AndroidAppProcess processInfo) throws PackageManager.NameNotFoundException {
        return convert(processInfo.getPackageInfo(mContext, 0), getRam(new int[]{processInfo.pid}));
    }

    /**
     * Returns null for this app's own package and for names isSystem matches; otherwise copies the
     * label, package name, icon and the given RAM size.
     */
    private PackageInfo convert(android.content.pm.PackageInfo packageInfo, long ramSize) {
        PackageInfo appInfo = new PackageInfo();
        if (mContext.getPackageName().equals(packageInfo.packageName)) {
            return null;
        }
        if (!isSystem(packageInfo)) {
            appInfo.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            appInfo.packageName = packageInfo.packageName;
            appInfo.icon = packageInfo.applicationInfo.loadIcon(pm);
            appInfo.ramSize = ramSize;
            return appInfo;
        }
        return null;
    }

    /**
     * getTotalPss is in kilobytes, so multiplying by 1024 gives bytes; with the single pid passed
     * here, 20480 KB becomes 20971520 bytes.
     */
    private long getRam(int[] pids) {
        long apssize = 0;
        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(pids);
        for (int i = 0; i < memInfo.length; i++) {
            apssize = memInfo[i].getTotalPss() * 1024;
        }
        return apssize;
    }

    /**
     * The memory of the package's running processes; 0 when none runs.
     */
    private long getRam(String packageName) {
        long ram = 0;
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            // pkgList holds every package running in the process, so a shared process is counted
            // for each package it lists.
            if (Arrays.asList(process.pkgList).contains(packageName)) {
                ram += getRam(new int[]{process.pid});
            }
        }
        return ram;
    }

    /**
     * Decides by name, not by ApplicationInfo flags, so a system app outside these names counts as
     * a user app.
     */
    private boolean isSystem(android.content.pm.PackageInfo packageInfo) {
        final String packageName = packageInfo.packageName;
        return packageName.equals("android") || packageName.equals("android.process.acore")
                || packageName.equals("system") || packageName.startsWith("com.android");
    }
}
