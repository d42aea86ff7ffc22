/*
 * Plays a full-screen launch animation over a list of apps and then hands off to a result screen.
 * newInstance packs the apps and a total size into arguments, onCreate unpacks them, and onStart
 * builds and starts the forward sequence from getShuttleAnimation. In that sequence the shuttle
 * drops in while the forest and shine fade in, the smoke fades in, and then
 * createAppCleanAnimation drops each app's icon into place with a running count. When the forward
 * sequence ends it starts the reverse one, whose end replaces this fragment with a ResultFragment
 * showing the formatted size. The animatorSet field holds whichever stage is running, and back,
 * onDetach and onStart remove its listeners before cancelling it.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.storage.PackageInfo;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;

import java.util.ArrayList;
import java.util.List;

public class ShuttleAnimationsFragment extends BaseFragment {

    @OnClick(R.id.rl_back)
    protected void back() {
        // Listeners are removed before cancel because cancelling also reports the end to them,
        // which would otherwise start the reverse stage or push the result screen while the user
        // is leaving.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        getFragmentManager().popBackStack();
    }

    @BindView(R.id.shuttle_layout)
    protected RelativeLayout shuttleLayout;

    @BindView(R.id.img_shuttle)
    protected ImageView imgShuttle;

    @BindView(R.id.img_smoke)
    protected ImageView imgSmoke;

    @BindView(R.id.img_forrest)
    protected ImageView imgForrest;

    @BindView(R.id.img_apps)
    protected ImageView imgApps;

    @BindView(R.id.shine_view)
    protected View shineView;

    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;

    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;

    /**
     * Total passed to newInstance, formatted through DeviceMemoryInfo; it stays 0 when none was
     * given, and then the size label is left blank.
     */
    long size = 0;
    /**
     * Apps whose icons are animated one by one; set by onCreate or, if still null or empty at
     * onStart, by demoApps.
     */
    private List<PackageInfo> mApps;

    public static ShuttleAnimationsFragment newInstance(List<PackageInfo> apps, long size) {
        final Bundle args = new Bundle();
        // With null apps nothing is stored, not even size, so onCreate leaves mApps null and size
        // at 0.
        if (apps != null) {
            // putParcelableArrayList requires an ArrayList, so any List is copied into one.
            args.putParcelableArrayList("apps", new ArrayList<>(apps));
            args.putLong("size", size);
        }
        final ShuttleAnimationsFragment fragment = new ShuttleAnimationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments there is nothing to show, so the fragment asks its manager to pop it
        // and skips reading the keys.
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if (args.containsKey("apps")) {
            mApps = args.getParcelableArrayList("apps");
            size = args.getLong("size");
        }
    }

    /**
     * Fills three entries whose packageName is "App", so the item loop in createAppCleanAnimation
     * still has something to animate; their icon lookup falls back to the default icon unless a
     * package by that name exists.
     */
    private void demoApps() {
        mApps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final PackageInfo info = new PackageInfo();
            info.packageName = "App";
            mApps.add(info);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_shuttle, container, false);
        ButterKnife.bind(this, view);
        imgShuttle.setVisibility(View.VISIBLE);
        // Measuring with zero (unspecified) specs gives the shuttle a measured height before
        // layout, which getShuttleAnimation reads in onStart to start it just above its place.
        imgShuttle.measure(0, 0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mApps must be non-empty before building, since createAppCleanAnimation makes one item
        // per entry.
        if (mApps == null || mApps.isEmpty()) {
            demoApps();
        }
        // onStart runs on every return to the foreground, so the whole sequence is rebuilt and
        // started from the landing stage each time, in place of the one still running.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSet = getShuttleAnimation(false);
        animatorSet.start();
    }

    /**
     * Stage currently running; null until onStart first runs.
     */
    private AnimatorSet animatorSet;

    /**
     * With reverse false this builds the landing: for a measured height of 200, translationY runs
     * from -200 to shuttleLayout's y while forest and shine fade from 0 to 1 over 1000 ms. With
     * reverse true the shuttle leaves from its current translation to -400, accelerating, while
     * they fade from 1 to 0; the smoke fade takes 500 ms either way.
     */
    private AnimatorSet getShuttleAnimation(final boolean reverse) {
        final float fromAlpha;
        final float toAlpha;
        final BaseInterpolator interpolatorAlpha;
        final BaseInterpolator interpolatorY;
        final float fromY;
        final float toY;
        if (!reverse) {
            fromY = -imgShuttle.getMeasuredHeight();
            toY = shuttleLayout.getY();
            interpolatorAlpha = new AccelerateInterpolator(0.75f);
            interpolatorY = new DecelerateInterpolator(0.75f);
            fromAlpha = 0;
            toAlpha = 1f;
        } else {
            // Starting from the current translation lets the rise begin where the landing stopped,
            // without a jump.
            fromY = imgShuttle.getTranslationY();
            toY = -imgShuttle.getMeasuredHeight() * 2;
            interpolatorY = new AccelerateInterpolator(2f);
            interpolatorAlpha = new DecelerateInterpolator(0.75f);
            fromAlpha = 1.0f;
            toAlpha = 0.0f;
        }
        final ObjectAnimator animShuttle = ObjectAnimator.ofFloat(imgShuttle, View.TRANSLATION_Y, fromY, toY);
        animShuttle.setDuration(1000);
        animShuttle.setInterpolator(interpolatorY);
        imgForrest.setVisibility(View.VISIBLE);
        final ObjectAnimator animForrestAlpha = ObjectAnimator.ofFloat(imgForrest, View.ALPHA, fromAlpha, toAlpha);
        animForrestAlpha.setDuration(1000);
        animForrestAlpha.setInterpolator(interpolatorAlpha);
        shineView.setVisibility(View.VISIBLE);
        final ObjectAnimator animShineAlpha = ObjectAnimator.ofFloat(shineView, View.ALPHA, fromAlpha, toAlpha);
        animShineAlpha.setDuration(1000);
        animShineAlpha.setInterpolator(interpolatorAlpha);
        shineView.setVisibility(View.VISIBLE);
        final ObjectAnimator animSmokeAlpha = ObjectAnimator.ofFloat(imgSmoke, View.ALPHA, fromAlpha, toAlpha);
        animSmokeAlpha.setDuration(500);
        animSmokeAlpha.setInterpolator(interpolatorAlpha);
        final AnimatorSet shuttleSet = new AnimatorSet();
        final AnimatorSet mainSet = new AnimatorSet();
        // Forward order is shuttle, forest and shine together, then the smoke fade-in, then the
        // per-app sequence; the smoke is made visible only once the first group ends.
        if (!reverse) {
            shuttleSet.playTogether(animShuttle, animForrestAlpha, animShineAlpha);
            shuttleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imgSmoke.setVisibility(View.VISIBLE);
                }
            });
            mainSet.playSequentially(shuttleSet, animSmokeAlpha, createAppCleanAnimation());
            mainSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the last icon and putting the reverse stage into the same field lets
                    // back and onDetach cancel whichever stage is running.
                    imgApps.setVisibility(View.GONE);
                    animatorSet = getShuttleAnimation(true);
                    animatorSet.start();
                }
            });
        } else {
            shuttleSet.playTogether(animShuttle, animForrestAlpha, animShineAlpha);
            // The reverse order mirrors the forward one: the smoke fades out first, then the
            // shuttle rises while the forest and shine fade out.
            mainSet.playSequentially(animSmokeAlpha, shuttleSet);
            mainSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs when the rise ends: this fragment is popped, then a ResultFragment
                    // replaces the main container on a new back-stack entry, committed even if
                    // state was already saved.
                    doStateLossTransaction(() -> {
                        final String[] mems = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                        getFragmentManager().popBackStack();
                        getFragmentManager().beginTransaction().addToBackStack(null)
                                .replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.boost), mems[0], mems[1], false)).commitAllowingStateLoss();
                    });
                }
            });
        }
        return mainSet;
    }

    /**
     * Returns one sequential set with a child set per app; with no apps it has no children and the
     * labels stay hidden.
     */
    private Animator createAppCleanAnimation() {
        final List<Animator> allAnimators = new ArrayList<>();
        final AnimatorSet mainSet = new AnimatorSet();
        imgSmoke.measure(0, 0);
        final AccelerateInterpolator interpolator = new AccelerateInterpolator(1.2f);
        // The icon's resting y is read once, before any item moves it, so every item lands at the
        // same place.
        final float finalY = imgApps.getY();
        if (mApps != null && !mApps.isEmpty()) {
            for (final PackageInfo app : mApps) {
                final AnimatorSet itemSet = new AnimatorSet();
                final ObjectAnimator animAppsAlpha = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0f, 1f);
                animAppsAlpha.setDuration(200);
                // Each icon starts two thirds of the smoke's height below the smoke's y, with
                // integer division (a height of 100 gives 100 / 3 * 2 = 66). It fades in over 200
                // ms, waits 200 ms and falls for 300 ms, so three apps take 2100 ms.
                final ObjectAnimator animTranslation = ObjectAnimator.ofFloat(imgApps, View.TRANSLATION_Y, imgSmoke.getY() + imgSmoke.getMeasuredHeight() / 3 * 2, finalY);
                animTranslation.setStartDelay(200);
                animTranslation.setDuration(300);
                animTranslation.setInterpolator(interpolator);
                itemSet.playSequentially(animAppsAlpha, animTranslation);
                itemSet.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Alpha is reset because the previous item left the shared view fully
                        // opaque; each new icon must start invisible.
                        imgApps.setAlpha(0f);
                        imgApps.setVisibility(View.VISIBLE);
                        try {
                            final Drawable appIcon = imgApps.getContext().getPackageManager().getApplicationIcon(app.packageName);
                            imgApps.setImageDrawable(appIcon);
                        } catch (PackageManager.NameNotFoundException e) {
                            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
                        }
                        // The position comes from indexOf, so the second of three apps shows
                        // "Freeing Up 2/3"; an entry equal to an earlier one reports the earlier
                        // position.
                        tvAppCount.setText("Freeing Up " + (mApps.indexOf(app) + 1) + "/" + mApps.size());
                        if (size == 0) {
                            tvAppsTotalSize.setText("");
                        } else {
                            tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                        }
                    }
                });
                allAnimators.add(itemSet);
            }
        }
        mainSet.setInterpolator(new AccelerateInterpolator(1.8f));
        mainSet.playSequentially(allAnimators);
        mainSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Labels appear only when there are apps; they get an initial "1/N" text and fade
                // in over 100 ms on their own animators, outside this set.
                if (mApps != null && !mApps.isEmpty()) {
                    tvAppCount.setVisibility(View.VISIBLE);
                    tvAppsTotalSize.setVisibility(View.VISIBLE);
                    tvAppCount.setText("Freeing Up 1/" + mApps.size());
                    if (size == 0) {
                        tvAppsTotalSize.setText("");
                    } else {
                        tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                    }
                    ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0f, 1f).setDuration(100).start();
                    ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0f, 1f).setDuration(100).start();
                }
            }
        });
        return mainSet;
    }
}
