/*
 * Shows a screen that asks for three permissions, each in its own panel: usage access, drawing
 * over other apps, and an accessibility service. Once all three are granted, it returns to
 * MainFragment2. onCreate reads the "title" argument, and onViewCreated fills the RAM and Android
 * version labels and prepares the ad list. onResume re-checks every permission each time the user
 * comes back from a settings screen opened by a grant button; each granted permission hides its
 * panel and latches its flag. An ad is loaded through AdManager into the adapter, after which
 * its container slides up from below the screen; the subscription lives in one CompositeDisposable
 * that is cleared on pause and detach.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;
import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.ads.AdManager;
import com.zalsabex.cosmic.helper.AnimationFactory;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.PlatformHelper;
import com.zalsabex.cosmic.helper.Utils;
import com.zalsabex.cosmic.ui.adapters.ResultInfoAdapter;
import com.zalsabex.cosmic.web.model.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class FragmentForPermissions extends BaseFragment {

    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;
    @BindView(R.id.rl_boost)
    protected RelativeLayout rlBoost;
    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;
    @BindView(R.id.tv_ram)
    protected TextView tvRam;
    @BindView(R.id.permissions1)
    RelativeLayout permissionLayout1;
    @BindView(R.id.permissions2)
    RelativeLayout permissionLayout2;
    @BindView(R.id.permissions3)
    RelativeLayout permissionLayout3;

    @BindView(R.id.version)
    TextView versionDetected;
    /**
     * Set to true in onResume when the matching permission is found and never set back to false in
     * this class, so the flags accumulate across resumes until all three hold.
     */
    private boolean per1Flag;
    private boolean per2Flag;
    private boolean per3Flag;

    /**
     * Length in milliseconds of the ad container's slide-up animation.
     */
    private static final long SLIDE_DURATION = 1200;
    private ResultInfoAdapter mResultInfoAdapter;
    /**
     * Holds the ad subscription so onPause and onDetach can cancel it with clear(), which, unlike
     * dispose, leaves the container usable for later adds.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Builds the fragment with its one argument under the key "title", which onCreate requires.
     */
    public static FragmentForPermissions newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        FragmentForPermissions fragment = new FragmentForPermissions();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments the fragment pops itself off the back stack and stops; with arguments
        // but no "title" key it also pops but still finishes onCreate.
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if (args.containsKey("title")) {
            resultTitle = args.getString("title");
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        // Swaps in a new MainFragment2 without adding to the back stack, so Back does not return
        // to this screen.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment2()).commit();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_permissions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
long availableMem = getRamManager().getAvailableMemory();
long totalMem = getRamManager().getTotalMemory();
       // Shows free memory and total memory as "available/total", each formatted with one decimal.
       tvRam.setText(DeviceMemoryInfo.formatMemSize(availableMem, 1,  "") + "/"+ DeviceMemoryInfo.formatMemSize(totalMem, 1,  ""));
// Only API levels 23 to 27 change the label; any other level keeps whatever text the layout
// supplies.
switch (Build.VERSION.SDK_INT){
   case Build.VERSION_CODES.M:
    versionDetected.setText(" 6 Detected");
    break;
    case Build.VERSION_CODES.N:
    case Build.VERSION_CODES.N_MR1:
        versionDetected.setText(" 7 Detected");
        break;
    case Build.VERSION_CODES.O:
    case Build.VERSION_CODES.O_MR1:
        versionDetected.setText(" 8 Detected");
        break;
}
        initAd();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a permission granted in a settings screen is seen as soon as
        // the user returns; for example, if only the overlay permission is new, panel 2 hides and
        // per2Flag joins any flags set earlier.
        if (isGranted()) {
            permissionLayout1.setVisibility(View.GONE);
            per1Flag = true;
        }
        if (isGrantedOverlayPermission()) {
            permissionLayout2.setVisibility(View.GONE);
            per2Flag = true;
        }
        if (isGrantedAccessibilityServicePermission()) {
            permissionLayout3.setVisibility(View.GONE);
            per3Flag = true;
        }

        // Leaves the screen only when all three flags are true.
        if (per1Flag && per2Flag && per3Flag) {
            back();
        }
    }

    @OnClick(R.id.grant_access1)
    void grantAccess1() {
        // Opens the usage-access settings list with request code 1; the grant itself is detected
        // by the check in onResume.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 1);
    }

    @OnClick(R.id.grant_access2)
    void grantAccess2() {
        // The "package:" URI points the overlay settings at this app's own entry.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())));
    }

    @OnClick(R.id.grant_access3)
    void grantAccess3() {
        // Opens the general accessibility settings, where the user must enable the service.
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    private void loadAd() {
        // Calls setupAd on the main thread with the loaded ad, or with null on any error so the
        // list still gets its fallback entry; the callback handed to loadFbAd removes the adapter
        // item at position 1.
        disposable.add(AdManager.getInstance(getContext())
                .loadFbAd(() -> mResultInfoAdapter.removeAd(1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread() )
                .subscribe(this::setupAd, throwable -> setupAd(null)));
    }

    private void initAd() {
        // Lays the ad list out vertically; the adapter gets its permission flag and an item click
        // handler before being attached.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAd.setLayoutManager(layoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        mResultInfoAdapter.setFlagForPermission(true);
        mResultInfoAdapter.setOnAppClickListener((appInfo) -> {
            // Opens the item's link in an app that handles ACTION_VIEW. resolveActivity returns
            // null when no app can, and then a toast is shown instead of calling startActivity,
            // which would throw ActivityNotFoundException.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse( appInfo.link ) );
            if(browse.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(browse);
            } else {
                Toast.makeText(getActivity(), "No Intent available to handle action", Toast.LENGTH_LONG).show();
            }
        });
        rvAd.setAdapter(mResultInfoAdapter);
    }

    private void init() {
        doSlideAd();
    }


    private void setupAd(NativeAd ad) {
        // Returns early once the fragment is detached, since the display height and adapter work
        // need a context.
        if (getContext() == null) return;
        List<AppInfo> appInfoList = new ArrayList<>();
        // The native ad is listed only when it reports as loaded, while the admob entry is always
        // added, so the list holds one or two items; for example, a failed load (ad null) yields
        // only the admob entry.
        if (ad != null) {
            AppInfo adInfo = new AppInfo();
            adInfo.nativeAd = ad;
            if (ad.isAdLoaded()) {
                appInfoList.add(adInfo);
            }
        }
        AppInfo resultInfo = new AppInfo();
        resultInfo.isAdmob = true;
        appInfoList.add(resultInfo);
        mResultInfoAdapter.setAppInfos(appInfoList);
        mResultInfoAdapter.notifyDataSetChanged();
        // Moves the container one full display height down, off screen, so doSlideAd can bring it
        // up from there.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(getContext()));
        init();
    }

    private void doSlideAd() {
        // After a 500 ms delay, the container accelerates over SLIDE_DURATION from one display
        // height below into place.
        ObjectAnimator viewAnimator =   AnimationFactory.slideUp(llAds, PlatformHelper.getDisplayHeight(getContext()), SLIDE_DURATION);
        viewAnimator.setInterpolator(new AccelerateInterpolator());
        viewAnimator.setStartDelay(500);
        viewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Does nothing further when the animation ends after the fragment has been
                // removed.
                if (!isAdded()) {
                    return;
                }

            }
        });
        viewAnimator.start();
    }

    private boolean isGrantedAccessibilityServicePermission() {
        boolean access = false;
        // Returns the answer of Utils.checkIsAccessibilitySet for the current context.
        if (Utils.checkIsAccessibilitySet(getContext())) {
            access = true;
        }
        return access;
    }

    private boolean isGrantedOverlayPermission() {
        boolean access = false;
        // Overlay access needs a runtime grant only from API 23 (M); below that it counts as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getActivity())) {
                access = true;
            }
        } else {
            access = true;
        }
        return access;
    }

    private boolean isGranted() {
        boolean access = false;
        // Checks usage access from API 23; below 23 it reports granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasUsageStatsPermission(getActivity())) {
                access = true;
            }
        } else {
            access = true;
        }
        return access;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        // checkOpNoThrow is not available before Lollipop, so older devices report no access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        // Android Version is Lollipop or higher.
        @SuppressWarnings("ResourceType")
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());

        boolean granted;
        if (mode == AppOpsManager.MODE_DEFAULT) {
            // Default mode: fall back to the declared permission check.
            granted = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } else {
            // Outside MODE_DEFAULT, only MODE_ALLOWED grants access; MODE_IGNORED or MODE_ERRORED
            // count as denied.
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return granted;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending ad load so setupAd does not run while paused; onDetach clears the
        // container again.
        disposable.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposable.clear();
    }
}
