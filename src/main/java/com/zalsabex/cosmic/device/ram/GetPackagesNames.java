/*
 * Collects the package names of all installed packages on the shared pool and hands the list to
 * the listener once, from the worker thread. Work starts in the constructor, so creating the
 * object is the whole call.
 */
package com.zalsabex.cosmic.device.ram;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.zalsabex.cosmic.device.helper.ExecutorController;

import java.util.ArrayList;
import java.util.List;

public class GetPackagesNames {

    private Context context;
    private List<AndroidAppProcess> processes;
    private int index;
    private RamManager.PackagesStrLoadedListener mListener;

    public GetPackagesNames(Context context, RamManager.PackagesStrLoadedListener listener) {
        this.context = context;
        mListener = listener;
        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doInBackground();
            }
        });
    }

    protected void doInBackground() {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package data only; just packageName is read.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> appsName = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            appsName.add(packageInfo.packageName);
        }
        mListener.onPackageLoaded(appsName);
    }

}
