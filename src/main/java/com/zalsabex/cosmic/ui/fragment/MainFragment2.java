/*
 * The home screen shows RAM use and data-partition storage use as percentages and used/total text,
 * and starts the cleaning jobs. Boost leads to the boost screen. Cache cleaning loads cache sizes
 * and then, depending on the accessibility and overlay grants, runs CleanCacheService or
 * CleanCacheTask. The junk scan and the separate activity both go through withStoragePermission,
 * which runs the job at once or parks it in storageJob until onRequestPermissionsResult. The rest
 * shows and hides the ad panel and handles the five-star rating view.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.arclayout.ArcLayout;
import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.storage.CleanCacheService;
import com.zalsabex.cosmic.device.storage.CleanCacheTask;
import com.zalsabex.cosmic.device.storage.PackageInfo;
import com.zalsabex.cosmic.helper.AnimationFactory;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.PlatformHelper;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;
import com.zalsabex.cosmic.ui.activity.WhatsAppMainActivity;
import com.zalsabex.cosmic.ui.fragment.dialogs.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: RAM and storage use, the cleaning jobs, the ad panel and the rating stars.
 */
public class MainFragment2 extends BaseFragment {

    /**
     * Request code of the storage prompt, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 1;

    @BindView(R.id.used_storage_percents)
    TextView usedStoragePercent;
    @BindView(R.id.rom_percents)
    TextView romPercents;
    @BindView(R.id.ram_percents)
    TextView ramPercents;
    @BindView(R.id.tv_used_storage_value)
    TextView romUsed;
    @BindView(R.id.tv_used_ram_value)
    TextView ramUsed;
    @BindView(R.id.black_overlay)
    View blackOverlay;
    @BindView(R.id.ad_main)
    LinearLayout adMain;
    @BindView(R.id.ad_container)
    RelativeLayout adMainContainer;
    @BindView(R.id.box_layout)
    RelativeLayout boxLayout;
    @BindView(R.id.curved_layout)
    ArcLayout circle;
    @BindView(R.id.box_view)
    ImageView boxView;
    @BindView(R.id.parachute_view)
    ImageView parachuteView;
    @BindView(R.id.close_ad)
    ImageView closeAd;
    @BindView(R.id.adMobView)
    FrameLayout adMobView;
    @BindView(R.id.view_rate)
    View viewRate;
    @BindView(R.id.rate_black_overlay)
    View rateBlackOverlay;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;

    /**
     * The job that waits for the storage permission.
     */
    private Runnable storageJob;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ramPercents.setText(getUsedRamPercent() + "%");
        ramUsed.setText(getUsedRamText());
        // Storage figures come from the data partition through StatFs, the used part being total
        // minus available.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        long used = total - statFs.getAvailableBytes();
        // Integer percent, truncated, with 0 when the total is 0: 21 GB used of 32 GB gives 2100 /
        // 32 = 65%.
        String storagePercents = (total == 0 ? 0 : used * 100 / total) + "%";
        usedStoragePercent.setText(storagePercents);
        romPercents.setText(storagePercents);
        romUsed.setText(DeviceMemoryInfo.formatMemSize(used, 1, " ") + "/" + DeviceMemoryInfo.formatMemSize(total, 1, " "));
    }

    @OnClick(R.id.optimize_boost)
    void boost() {
        showFragment(new MainFragment());
    }

    @OnClick(R.id.clean_cache)
    void clean() {
        loadCache(apps -> {
            // Only apps marked selected, which loadCache sets for those with cache, go to the
            // service and the animation.
            List<PackageInfo> selected = new ArrayList<>();
            for (PackageInfo app : apps) {
                if (app.selected) {
                    selected.add(app);
                }
            }
            // The total is taken before any cleaning starts, so the result shows the size found
            // rather than a new measurement.
            long total = cacheSize(apps);
            if (canUseServices()) {
                runService(CleanCacheService.class, selected, () -> showResult("Clean", total));
            } else {
                // Without both grants the task takes the whole list with its selected flags, and
                // the animation opens at once with the same total.
                new CleanCacheTask(getContext(), apps);
                showFragment(VortexAnimationsFragment.newInstance(selected, total));
            }
        });
    }

    @OnClick(R.id.junk_cache_files)
    void junkCache() {
        // The scan starts only once writing to shared storage is allowed; its finds come back in
        // onJunkScanned.
        withStoragePermission(this::scanJunk);
    }

    @Override
    protected void onJunkScanned(ArrayList<JunkFilesEvent> files) {
        // The finds are handed on as parcelables under "selected"; nothing is deleted here, unlike
        // on the boost screen.
        Bundle args = new Bundle();
        args.putParcelableArrayList("selected", files);
        JunkAnimationsFragment fragment = new JunkAnimationsFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    @OnClick(R.id.top_apps_ll)
    void topApps() {
        showFragment(new TopAppsFragment());
    }

    @OnClick(R.id.whatsapp_ll)
    void openWhatsAppActivity() {
        // Opening the activity waits for the same permission as the junk scan.
        withStoragePermission(() -> startActivity(new Intent(getContext(), WhatsAppMainActivity.class)));
    }

    /**
     * Runs the job at once when shared storage may be written, else after the prompt's grant.
     */
    private void withStoragePermission(Runnable job) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            job.run();
            return;
        }
        // Only one job waits at a time: a second tap before the answer replaces the first.
        storageJob = job;
        // The dialog explains the need first; the system prompt appears only after its positive
        // button, with REQUEST_STORAGE as the code.
        new PermissionDialogFragment.Builder(getContext())
                .withTitle("Storage access")
                .withContent("Cleaning needs access to your files.")
                .withIconRes(R.drawable.empty_directories)
                .withPositiveText("Allow")
                .withDismissOnPositive(true)
                .withPositiveClickListener(v -> requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE))
                .build()
                .show(getChildFragmentManager(), "storage");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs the job only for this request code and a granted first result; the results array is
        // empty when the prompt is interrupted.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && storageJob != null) {
            storageJob.run();
        }
        // Cleared on every answer, so a refusal cannot let the job run on a later, unrelated
        // result.
        storageJob = null;
    }

    @OnClick(R.id.ad_tree)
    void showAd() {
        // The overlay and the panel are shown together, and closeAd hides both.
        blackOverlay.setVisibility(View.VISIBLE);
        adMainContainer.setVisibility(View.VISIBLE);
        // The box floats down on its parachute from above the screen.
        AnimationFactory.slideUp(boxLayout, -PlatformHelper.getDisplayHeight(getContext()), 1000).start();
    }

    @OnClick(R.id.close_ad)
    void closeAd() {
        blackOverlay.setVisibility(View.GONE);
        adMainContainer.setVisibility(View.GONE);
    }

    /**
     * Fills the stars up to the tapped one; five opens the store page, fewer close with thanks.
     */
    @OnClick({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    void clickOnStars(ImageView star) {
        // Array position gives the rating: tapping star3 sets 3, fills the first three stars,
        // empties the last two, thanks and closes.
        ImageView[] stars = {star1, star2, star3, star4, star5};
        int rating = 0;
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] == star) {
                rating = i + 1;
            }
        }
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < rating ? R.drawable.star_full : R.drawable.star_empty);
        }
        // Only a full rating goes to the store page, and the rating view then stays open.
        if (rating == stars.length) {
            openStorePage();
        } else {
            Toast.makeText(getContext(), "Thank you!", Toast.LENGTH_SHORT).show();
            closeRateDialog();
        }
    }

    @OnClick(R.id.close_rating)
    void closeRateDialog() {
        // Hides the rating view and its overlay; clickOnStars also calls it after any rating below
        // five.
        viewRate.setVisibility(View.GONE);
        rateBlackOverlay.setVisibility(View.GONE);
    }
}
