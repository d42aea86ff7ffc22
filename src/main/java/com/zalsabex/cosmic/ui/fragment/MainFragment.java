/*
 * The boost screen shows used RAM as a percentage on the arc and as used/total text, and starts
 * cleaning jobs from its buttons. Boost and cache clean first load app lists through BaseFragment,
 * then stop or clean those apps and open an animation screen. Speed up frees all memory and opens
 * the rocket. Junk cleaning scans, deletes the finds on the pool and opens a list of them. Results
 * come from worker threads and reach the screen through doStateLossTransaction, so they are
 * dropped once the fragment is no longer added.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.helper.ExecutorController;
import com.zalsabex.cosmic.device.ram.BoosterService;
import com.zalsabex.cosmic.device.storage.CleanCacheTask;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * The phone-boost screen: RAM use on the arc, boost of the running apps, speed up, cache and junk
 * cleaning and the top apps.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.rl_for_scale)
    RelativeLayout rlForScale;
    @BindView(R.id.img_circle_rocket)
    ImageView imgCircleRocket;
    @BindView(R.id.img_rocket_main)
    ImageView imRocketMain;
    @BindView(R.id.img_triangle)
    ImageView imgTriangle;
    @BindView(R.id.arc_main)
    ArcProgress arcProgress;
    @BindView(R.id.tv_ram)
    TextView tvRam;
    @BindView(R.id.tv_percents)
    TextView tvPercents;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is made; the arc and the text are not refreshed while the screen
        // stays open.
        int percents = getUsedRamPercent();
        arcProgress.setProgress(percents);
        tvPercents.setText(String.valueOf(percents));
        tvRam.setText(getUsedRamText());
    }

    /**
     * Stops the running apps: through BoosterService when its grants are there, else CleanTask.
     */
    @OnClick(R.id.ll_boost)
    void boost() {
        loadRunningApps(apps -> {
            if (canUseServices()) {
                // Free memory is sampled before binding so the result can show the gain: with 1.2
                // GB free before and 1.5 GB after, it shows 0.3 GB.
                long before = getRamManager().getAvailableMemory();
                runService(BoosterService.class, apps, () -> showResult(getString(R.string.boost), getRamManager().getAvailableMemory() - before));
            } else if (!getRamManager().cleanApps(result -> doStateLossTransaction(() ->
                    showFragment(ShuttleAnimationsFragment.newInstance(apps, result.memoryCleaned))), apps)) {
                // Reached when cleanApps returns false: the animation opens at once with 0 freed
                // instead of waiting for the callback that reports memoryCleaned.
                showFragment(ShuttleAnimationsFragment.newInstance(apps, 0));
            }
        });
    }

    @OnClick(R.id.btn_speed_up)
    void speedUp() {
        getRamManager().cleanAllMemory(result -> doStateLossTransaction(() ->
                showFragment(RocketFragment.newInstance(result.memoryCleaned))));
    }

    /**
     * Shrinks the button while pressed; returns false so the click still goes through.
     */
    @OnTouch(R.id.btn_speed_up)
    boolean touchSpeedUp(View view, MotionEvent event) {
        // CANCEL restores the size too, so a press that slides off the button does not leave it
        // shrunk.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rlForScale.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rlForScale.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
        }
        return false;
    }

    @OnClick(R.id.ll_clean)
    void clean() {
        loadCache(apps -> {
            // The task is started and the screen opens without waiting for it; cacheSize counts
            // only apps marked selected, so apps of 30 MB, 0 and 12 MB show 42 MB.
            new CleanCacheTask(getContext(), apps);
            String[] mas = DeviceMemoryInfo.formatMemSizeMas(cacheSize(apps), 1);
            showFragment(TrashFragment.newInstance("Clean", mas[0], mas[1], new ArrayList<>(apps)));
        });
    }

    @OnClick(R.id.ll_top_apps)
    void topApps() {
        showFragment(new TopAppsFragment());
    }

    @OnClick(R.id.ll_tasks)
    void tasks() {
        scanJunk();
    }

    @Override
    protected void onJunkScanned(ArrayList<JunkFilesEvent> files) {
        // Deletion runs on the pool and its results are not checked, so the list screen opens
        // before the files are gone.
        ExecutorController.getInstance().execute(() -> {
            for (JunkFilesEvent file : files) {
                new File(file.path).delete();
            }
        });
        Bundle args = new Bundle();
        args.putParcelableArrayList("selected", files);
        TrashFragment2 fragment = new TrashFragment2();
        fragment.setArguments(args);
        showFragment(fragment);
    }
}
