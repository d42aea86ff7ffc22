package com.zalsabex.cosmic.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cleaner.com.accessibilitycorelib.ForceStopService;
import cleaner.com.accessibilitycorelib.model.Application;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.ram.BoosterService;
import com.zalsabex.cosmic.device.ram.RamManager;
import com.zalsabex.cosmic.device.storage.CleanCacheService;
import com.zalsabex.cosmic.device.storage.GetPackagesCacheTask;
import com.zalsabex.cosmic.device.storage.JunkFilesTask;
import com.zalsabex.cosmic.device.storage.PackageInfo;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.Utils;
import com.zalsabex.cosmic.helper.events.FinishEvent;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shared state and jobs of the screens: the result strings, RAM access, the app and junk scans and
 * the cleaning services.
 */
public class BaseFragment extends Fragment {

    protected String resultTitle;
    protected String resultSize;
    protected String resultUnit;
    protected final Random random = new Random();
    private RamManager ramManager;
    private final ArrayList<JunkFilesEvent> junkFiles = new ArrayList<>();

    public interface AppsListener {
        void onAppsLoaded(List<PackageInfo> apps);
    }

    protected RamManager getRamManager() {
        if (ramManager == null) {
            ramManager = new RamManager(getContext());
        }
        return ramManager;
    }

    /**
     * Runs on the main thread while the fragment is still added; pool threads hand their results
     * to the screen through it.
     */
    protected void doStateLossTransaction(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                runnable.run();
            }
        });
    }

    protected void setSize(TextView size, TextView sign, long bytes) {
        String[] mas = DeviceMemoryInfo.formatMemSizeMas(bytes, 1);
        size.setText(mas[0]);
        sign.setText(mas[1]);
    }

    /**
     * This app's page in the store app, where one is installed.
     */
    protected void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no store app on this device
        }
    }

    protected int getUsedRamPercent() {
        return (int) ((getRamManager().getTotalMemory() - getRamManager().getAvailableMemory()) * 100 / getRamManager().getTotalMemory());
    }

    /**
     * "used/total", e.g. "1.5 GB/3.0 GB".
     */
    protected String getUsedRamText() {
        long total = getRamManager().getTotalMemory();
        return DeviceMemoryInfo.formatMemSize(total - getRamManager().getAvailableMemory(), 1, " ") + "/" + DeviceMemoryInfo.formatMemSize(total, 1, " ");
    }

    protected void showResult(String title, long bytes) {
        String[] mas = DeviceMemoryInfo.formatMemSizeMas(bytes, 1);
        showFragment(ResultFragment.newInstance(title, mas[0], mas[1], false));
    }

    protected void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * The services stop apps through the overlay and accessibility; without both grants the
     * tasks do the work.
     */
    protected boolean canUseServices() {
        return Utils.checkIsAccessibilitySet(getContext())
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext()));
    }

    /**
     * Running apps other than this one and system ones, handed over on the main thread.
     */
    protected void loadRunningApps(AppsListener listener) {
        List<PackageInfo> apps = new ArrayList<>();
        getRamManager().getRunningApplications((packageInfo, size, len) -> {
            if (packageInfo != null) {
                apps.add(packageInfo);
            } else if (size == len) {
                doStateLossTransaction(() -> listener.onAppsLoaded(apps));
            }
        });
    }

    /**
     * Cache sizes of the user apps; once all have reported, those with cache are selected.
     */
    protected void loadCache(AppsListener listener) {
        List<PackageInfo> apps = new ArrayList<>();
        // Without user apps the task never reports.
        if (Utils.getUserInstallApplications(getContext()).isEmpty()) {
            doStateLossTransaction(() -> listener.onAppsLoaded(apps));
            return;
        }
        new GetPackagesCacheTask(getContext(), (packageInfo, position, total) -> {
            synchronized (apps) {
                packageInfo.selected = packageInfo.cacheSize > 0;
                // Each storage volume reports the app again; only its first report counts.
                if (!apps.contains(packageInfo)) {
                    apps.add(packageInfo);
                    if (apps.size() == total) {
                        doStateLossTransaction(() -> listener.onAppsLoaded(apps));
                    }
                }
            }
        });
    }

    protected long cacheSize(List<PackageInfo> apps) {
        long total = 0;
        for (PackageInfo app : apps) {
            if (app.selected) {
                total += app.cacheSize;
            }
        }
        return total;
    }

    /**
     * Binds BoosterService or CleanCacheService, hands it the apps and runs onFinished on the
     * main thread once its last app is done.
     */
    protected void runService(Class<? extends ForceStopService> service, List<PackageInfo> packages, Runnable onFinished) {
        List<Application> apps = new ArrayList<>();
        for (PackageInfo info : packages) {
            apps.add(new Application(info.packageName, service == CleanCacheService.class ? info.cacheSize : info.ramSize));
        }
        Context context = getContext().getApplicationContext();
        context.bindService(new Intent(context, service), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ForceStopService forceStopService = binder instanceof BoosterService.BoosterBinder
                        ? ((BoosterService.BoosterBinder) binder).getService()
                        : ((CleanCacheService.BoosterBinder) binder).getService();
                forceStopService.start(apps, () -> {
                    context.unbindService(this);
                    doStateLossTransaction(onFinished);
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts a junk scan; its finds arrive in onJunkScanned.
     */
    protected void scanJunk() {
        junkFiles.clear();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new JunkFilesTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJunkFound(JunkFilesEvent event) {
        junkFiles.add(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJunkScanFinished(FinishEvent event) {
        EventBus.getDefault().unregister(this);
        if (isAdded()) {
            onJunkScanned(new ArrayList<>(junkFiles));
        }
    }

    protected void onJunkScanned(ArrayList<JunkFilesEvent> files) {
    }
}
