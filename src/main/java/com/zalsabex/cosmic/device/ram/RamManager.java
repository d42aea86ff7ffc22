/*
 * Entry point for memory reads and cleaning: reports available and total memory from
 * ActivityManager, and starts the worker classes that kill background processes or list packages.
 * The package-private mCleaning flag allows one CleanTask at a time. It is set here before a task
 * starts and cleared by CleanTask just before it calls its listener. Listener results arrive on
 * pool threads.
 */
package com.zalsabex.cosmic.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalsabex.cosmic.device.storage.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class RamManager {

    private PackageManager pm;
    private ActivityManager am;
    private Context mContext;
    boolean mCleaning;

    public interface PackagesLoadedListener {

        /**
         * size and len are the position and total during loading; a null packageInfo with size
         * equal to len ends the load.
         */
        void onPackageLoaded(PackageInfo packageInfo, int size, int len);

    }

    public interface PackagesStrLoadedListener {

        void onPackageLoaded(List<String> packageInfo);

    }

    public RamManager(Context context) {
        mContext = context;
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        pm = context.getPackageManager();
    }

    public long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public boolean cleanAllMemory(ProgressListener listener) {
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        // Returns false without starting anything while a previous clean has not finished.
        if (!mCleaning) {
            mCleaning = true;
            new CleanTask(mContext, this, listener, packages);
            return true;
        }
        return false;
    }

    public boolean cleanApps(ProgressListener listener, List<PackageInfo> packages) {
        List<ApplicationInfo> appsInfo = new ArrayList<>();
        // Maps each package name to its ApplicationInfo, dropping names the package manager no
        // longer knows.
        for (PackageInfo packageInfo : packages) {
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageInfo.packageName, 0);
                if (applicationInfo != null) {
                    appsInfo.add(applicationInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // continue
            }
        }
        // Having nothing resolvable and having a clean already running both return false.
        if (!appsInfo.isEmpty()&&!mCleaning) {
            mCleaning = true;
            new CleanTask(mContext, this, listener, appsInfo);
            return true;
        }
        return false;
    }
    public void getPackagesName(PackagesStrLoadedListener listener){

        new GetPackagesNames(mContext,listener);
    }

    public void getRunningApplications(PackagesLoadedListener listener) {
        new GetRunningProcessesTask(mContext, listener);
    }
}
