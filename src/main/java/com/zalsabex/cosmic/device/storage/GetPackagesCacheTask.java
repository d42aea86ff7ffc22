/*
 * Collects each user-installed app's label, package name and cache size, then reports each result
 * to a PackageInfoListener as it arrives. The constructor starts the scan on the shared executor.
 * On Android O and later, each app's size comes from StorageStatsManager in its own executor task.
 * On earlier versions, the hidden getPackageSizeInfo is called with a binder observer. Because
 * results arrive asynchronously and possibly out of order, each callback carries the app's
 * position and the total count so the listener can track progress.
 */
package com.zalsabex.cosmic.device.storage;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import cleaner.com.accessibilitycorelib.model.Application;

import com.zalsabex.cosmic.device.helper.ExecutorController;
import com.zalsabex.cosmic.helper.Utils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class GetPackagesCacheTask {

  public static final String LOG_TAG = GetPackagesCacheTask.class.getName();
  PackageManager mPackageManager;
  private Context context;

  private PackageInfoListener mListener;

  public GetPackagesCacheTask(Context context, PackageInfoListener listener) {
    this.mPackageManager = context.getPackageManager();
    this.mListener = listener;
    this.context = context;
    ExecutorController.getInstance().execute(()-> {
      doInBackground();
    });
  }

  protected void doInBackground() {
    // list.size() is passed along with each index, so every callback knows the total number of
    // apps scanned.
    List<Application> list =  Utils.getUserInstallApplications(context);
    Log.e("MyTest",list.size() + " size clean");
    for (int i = 0; i < list.size(); i++) {
     Application app = list.get(i);
      PackageInfo info = new PackageInfo();
      try {
        // If the package cannot be found, appName is left unset and the scan still records the
        // package name and size.
        info.appName = mPackageManager.getApplicationLabel(mPackageManager.getApplicationInfo(
                app.getPackageName(), PackageManager.GET_META_DATA)).toString();
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      info.packageName = app.getPackageName();
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // The call returns at once; the size is reported later from another executor task.
          getInfoSizeForAndroidO(info.packageName,info,i,list.size());
        }else {
          // getPackageSizeInfo is hidden, so it is called through reflection
          Method method = mPackageManager.getClass().getMethod("getPackageSizeInfo", String.class,
                  IPackageStatsObserver.class);
          method.invoke(mPackageManager, info.packageName, new CheckPackageState(mListener, info,list.size(), i));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void getInfoSizeForAndroidO(String packageName, PackageInfo info,int position,int size) {
    // Every storage volume is queried for the same package, so the listener can be called once per
    // volume, and each later call overwrites cacheSize.
    ExecutorController.getInstance().execute(() -> {
      StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
      StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
      List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
      UserHandle uh = Process.myUserHandle();
      for (StorageVolume storageVolume : storageVolumes) {
        try {
          String uuidStr = storageVolume.getUuid();
          // volumes without a proper UUID are queried on the default storage
          UUID uuid = !isValidUUID(uuidStr) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
          // A package not stored on this volume throws NameNotFoundException; it is caught per
          // volume, so the loop moves on to the next one.
          StorageStats storageStats = storageStatsManager.queryStatsForPackage(uuid, packageName, uh);
          info.cacheSize = storageStats.getCacheBytes();
          // No PackageStats object exists on this path, so stats is cleared.
          info.stats = null;
          mListener.onCacheSizeUpdated(info,position,size);
          Log.e("MyTest", packageName);
          Log.e("AppLog", "getAppBytes:" + android.text.format.Formatter.formatShortFileSize(context, storageStats.getAppBytes())
                  + " getCacheBytes:" + android.text.format.Formatter.formatShortFileSize(context, storageStats.getCacheBytes())
                  + " getDataBytes:" + android.text.format.Formatter.formatShortFileSize(context, storageStats.getDataBytes())
          );
          Log.e("AppLog", "=======================================================================================");
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Receives the package stats and reports the external cache size to the listener.
   * */
  private class CheckPackageState extends IPackageStatsObserver.Stub {

    private PackageInfo mInfo;
    private PackageInfoListener mListener;
    private int mIndex;
    private int mTotal;

    /**
     * Takes total before index, but onGetStatsCompleted reports them to the listener as index then
     * total.
     */
    public CheckPackageState(PackageInfoListener listener, PackageInfo info, int total, int index) {
      mListener = listener;
      mInfo = info;
      mIndex = index;
      mTotal = total;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean suceeded)
        throws RemoteException {
      // set the package state
      mInfo.stats = pStats;
      mInfo.cacheSize = pStats.externalCacheSize;
      // notify the listener
      mListener.onCacheSizeUpdated(mInfo,mIndex,mTotal);
    }

  }


  /**
   * UUID.fromString also accepts short forms such as 1-2-3-4-5, whose canonical string is
   * 00000001-0002-0003-0004-000000000005. Comparing the round trip with the input rejects any
   * string that is not already in canonical form. A string with too few dashes, such as 1234-ABCD,
   * throws and also gives false.
   */
  public static boolean isValidUUID(String uuid) {
    if (uuid == null) {
      return false;
    }
    try {
      UUID u = UUID.fromString(uuid);
      return u.toString().equals(uuid);
    } catch (IllegalArgumentException iae) {
      return false;
    }
  }
}
