/*
 * Plays a cleanup animation in three phases and then opens a result screen. First the shuttle
 * flies in and grows while the forest and circle images fade in. Next the smoke fades in, and then
 * each app's icon drops out of the smoke one at a time with a "Freeing Up k/n" counter. Last the
 * smoke fades out and the shuttle flies back out, after which a ResultFragment replaces this
 * fragment. The app list and byte total come from the arguments written by newInstance. The
 * running AnimatorSet is kept in ufoAnimation, and the lifecycle callbacks and the back button
 * cancel it.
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
import android.util.DisplayMetrics;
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
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.storage.PackageInfo;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;

import java.util.ArrayList;
import java.util.List;

public class VortexAnimationsFragment extends BaseFragment {
    /**
     * Holds whichever phase is running: the entry set's end listener swaps in the exit set, so
     * back() and onDetach always cancel the live one.
     */
    private AnimatorSet ufoAnimation;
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
    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;
    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;
    private List<PackageInfo> mApps;
    /**
     * Total freed bytes; it stays 0 when newInstance got no app list, and 0 blanks the size text.
     */
    long size=0;           //传值

    @BindViews({R.id.img_ufo_circle_1, R.id.img_ufo_circle_2, R.id.img_ufo_circle_3, R.id.img_ufo_circle_4, R.id.img_ufo_circle_5})
    protected List<ImageView> circleViews;

    @OnClick(R.id.rl_back)
    protected void back() {
        // Listeners are removed before cancel because cancelling an Animator also fires
        // onAnimationEnd, which would otherwise start the exit phase or push the result screen
        // after the user has left.
        if (ufoAnimation != null) {
            ufoAnimation.removeAllListeners();
            ufoAnimation.cancel();
        }
        getFragmentManager().popBackStack();
    }

    /**
     * The size is stored only alongside a non-null list; with a null list the bundle stays empty,
     * so onCreate leaves mApps null and size 0, and onStart substitutes the demo entries.
     */
    public static VortexAnimationsFragment newInstance(List<PackageInfo> clearedApps, long size) {
        Bundle args = new Bundle();
        if (clearedApps != null) {
            args.putParcelableArrayList("apps", new ArrayList<>(clearedApps));
            //传值
            args.putLong("size",size);
        }
        VortexAnimationsFragment fragment = new VortexAnimationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // newInstance always sets arguments, so this pop only covers a fragment created some other
        // way.
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if (args.containsKey("apps")) {
            mApps = args.getParcelableArrayList("apps");
            //传值
            size = args.getLong("size");
        }
    }

    /**
     * Three placeholder entries, so the animation still has icons to play when the real list is
     * missing or empty; a package name that does not resolve takes the default-icon fallback in
     * createAppCleanAnimation.
     */
    private void demoApps() {
        mApps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "App";
            mApps.add(info);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ufo, container, false);
        ButterKnife.bind(this, contentView);
        // Measuring with UNSPECIFIED fills in measured sizes before the first layout pass, and
        // getUfoAnimation reads the shuttle's measured width and height in onStart to place it
        // off-screen.
        imgApps.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        imgShuttle.setVisibility(View.VISIBLE);
        imgShuttle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView;
    }

    @Override
    public void onStart() {
        // The list is filled before the animation is built, because createAppCleanAnimation
        // creates one sub-animation per entry at build time.
        if (mApps == null || mApps.isEmpty()) {
            demoApps();
        }
        super.onStart();
        // Built on every start, so returning to this fragment replays the entry phase from the
        // beginning, in place of the chain still running.
        if (ufoAnimation != null) {
            ufoAnimation.removeAllListeners();
            ufoAnimation.cancel();
        }
        ufoAnimation = getUfoAnimation(false);
        ufoAnimation.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (ufoAnimation != null) {
            ufoAnimation.removeAllListeners();
            ufoAnimation.cancel();
        }
    }

    /**
     * The gone flag picks a direction: false builds the entry set, and true builds the exit set
     * with the scale, alpha and positions swapped and the interpolators inverted.
     */
    private AnimatorSet getUfoAnimation(final boolean gone) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        float startX, endX;
        float startY, endY;
        float startScale, endScale;
        float startAlpha, endAlpha;
        BaseInterpolator mainInterpolator;
        BaseInterpolator alphaInterpolator;

        if (!gone) {
            mainInterpolator = new DecelerateInterpolator(1.2f);
            alphaInterpolator = new AccelerateInterpolator(0.75f);
            startScale = 0.6f;
            endScale = 1f;
            startAlpha = 0f;
            endAlpha = 1f;
            // For example, with a 120x80 shuttle on a 1080-pixel-wide screen, the entry starts at
            // translation (1200, -160), past the right edge and above the top.
            startY = -imgShuttle.getMeasuredHeight() * 2;
            endY = shuttleLayout.getY();
            startX = displaymetrics.widthPixels + imgShuttle.getMeasuredWidth();
            endX = shuttleLayout.getX();
        } else {
            mainInterpolator = new AccelerateInterpolator(1.2f);
            alphaInterpolator = new DecelerateInterpolator(0.75f);
            startScale = 1f;
            endScale = 0.6f;
            startAlpha = 1f;
            endAlpha = 0f;
            // The exit starts from the shuttle's current translation, so it continues from
            // wherever the entry left it.
            startY = imgShuttle.getTranslationY();
            endY = -imgShuttle.getMeasuredHeight() * 2;
            startX = imgShuttle.getTranslationX();
            endX = displaymetrics.widthPixels + imgShuttle.getMeasuredWidth();
        }

        Animator translateYAnimation = ObjectAnimator.ofFloat(imgShuttle, View.TRANSLATION_Y, startY, endY);
        translateYAnimation.setDuration(1000);
        translateYAnimation.setInterpolator(mainInterpolator);

        Animator scaleXAnimation = ObjectAnimator.ofFloat(imgShuttle, View.SCALE_X, startScale, endScale);
        Animator scaleYAnimation = ObjectAnimator.ofFloat(imgShuttle, View.SCALE_Y, startScale, endScale);
        scaleXAnimation.setDuration(1000);
        scaleXAnimation.setInterpolator(mainInterpolator);
        scaleYAnimation.setDuration(1000);
        scaleYAnimation.setInterpolator(mainInterpolator);

        Animator translateXAnimation = ObjectAnimator.ofFloat(imgShuttle, View.TRANSLATION_X, startX, endX);
        translateXAnimation.setDuration(1000);
        translateXAnimation.setInterpolator(mainInterpolator);

        imgForrest.setVisibility(View.VISIBLE);

        Animator forrestAlphaAnimation = ObjectAnimator.ofFloat(imgForrest, View.ALPHA, startAlpha, endAlpha);
        forrestAlphaAnimation.setDuration(1000);
        forrestAlphaAnimation.setInterpolator(alphaInterpolator);

        Animator smokeAlphaAnimation = ObjectAnimator.ofFloat(imgSmoke, View.ALPHA, startAlpha, endAlpha);
        smokeAlphaAnimation.setDuration(500);
        smokeAlphaAnimation.setInterpolator(alphaInterpolator);

        AnimatorSet circleAlphaAnimation = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Each circle fades over the same 1000 ms, so the order of circleViews has no effect on
        // timing.
        for (View view : circleViews) {
            Animator circleAlphaAnimation1 = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha);
            circleAlphaAnimation1.setDuration(1000);
            circleAlphaAnimation1.setInterpolator(alphaInterpolator);
            animators.add(circleAlphaAnimation1);
        }
        circleAlphaAnimation.playTogether(animators);

        AnimatorSet shuttleFlyAnimation = new AnimatorSet();
        shuttleFlyAnimation.playTogether(translateYAnimation, translateXAnimation, scaleXAnimation, scaleYAnimation, forrestAlphaAnimation, circleAlphaAnimation);
        // This listener is attached in both directions, so the smoke and the circles are set
        // visible when either flight ends.
        shuttleFlyAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imgSmoke.setVisibility(View.VISIBLE);
                for (View view : circleViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });

        AnimatorSet wholeAnimation = new AnimatorSet();

        if (!gone) {
            // Entry timing: 1000 ms flight, then a 500 ms smoke fade, then the per-app chain, each
            // starting only after the previous one ends.
            wholeAnimation.playSequentially(shuttleFlyAnimation, smokeAlphaAnimation, createAppCleanAnimation());
            wholeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    imgApps.setVisibility(View.GONE);
                    // Reassigning the field here keeps back() and onDetach pointing at the exit
                    // set once it starts.
                    ufoAnimation = getUfoAnimation(true);
                    ufoAnimation.start();
                }
            });
        } else {
            // Exit order is reversed: the smoke fades out first, then the shuttle leaves.
            wholeAnimation.playSequentially(smokeAlphaAnimation, shuttleFlyAnimation);
            wholeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    doStateLossTransaction(() -> {
                        //传值
                        String[] memsize= DeviceMemoryInfo.formatMemSizeMas(size,1);
                        getFragmentManager().popBackStack();
                        getFragmentManager().beginTransaction().addToBackStack(null)
                                .replace(R.id.main_fragment, ResultFragment.newInstance("Clean", memsize[0], memsize[1], false))
                                .commitAllowingStateLoss();
                    });
                }
            });
        }
        return wholeAnimation;
    }

    /**
     * Builds a sequence with one child set per app; each set fades imgApps in, then drops it from
     * inside the smoke to its laid-out Y. The same ImageView is reused for every app.
     */
    private Animator createAppCleanAnimation() {
        List<Animator> appsAnimation = new ArrayList<>();
        AnimatorSet wholeAppsAnimation = new AnimatorSet();
        imgSmoke.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        BaseInterpolator interpolator = new AccelerateInterpolator(1.2f);
        float endAppY = imgApps.getY();
        if (mApps != null && !mApps.isEmpty()) {
            for (final PackageInfo app : mApps) {
                AnimatorSet oneAnimation = new AnimatorSet();
                Animator alpha = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0f, 1f);
                alpha.setDuration(200);
                // The start point uses integer division before the multiply: for a smoke height of
                // 100, 100/3*2 gives 66, not 66.67.
                Animator enterAnimation = ObjectAnimator.ofFloat(imgApps, View.TRANSLATION_Y, imgSmoke.getY() + imgSmoke.getMeasuredHeight() / 3 * 2, endAppY);
                // Each app takes about 700 ms (200 ms fade, a 200 ms delay, 300 ms drop), so three
                // apps take about 2.1 s.
                enterAnimation.setStartDelay(200);
                enterAnimation.setDuration(300);
                enterAnimation.setInterpolator(interpolator);
                oneAnimation.playSequentially(alpha, enterAnimation);
                oneAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Alpha is reset because the previous app's set left the shared view fully
                        // opaque.
                        imgApps.setAlpha(0f);
                        imgApps.setVisibility(View.VISIBLE);
                        try {
                            Drawable icon = imgApps.getContext().getPackageManager().getApplicationIcon(app.packageName);
                            imgApps.setImageDrawable(icon);
                        } catch (PackageManager.NameNotFoundException e) {
                            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
                        }
                        // The position comes from indexOf, so the counter counts up as each app's
                        // set starts.
                        tvAppCount.setText("Freeing Up " + (mApps.indexOf(app) + 1) + "/" + mApps.size());
                        if(size==0){
                            tvAppsTotalSize.setText("");
                        }else{
                            tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                        }
                    }
                });
                appsAnimation.add(oneAnimation);
            }
        }
        // This interpolator is set on the whole sequence, not on a single app's drop.
        interpolator = new AccelerateInterpolator(1.8f);
        wholeAppsAnimation.setInterpolator(interpolator);
        wholeAppsAnimation.playSequentially(appsAnimation);
        wholeAppsAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // With no apps the sequence has no children and the counter views keep their
                // inflated state.
                if (mApps == null || mApps.isEmpty()) {
                    return;
                }
                tvAppCount.setVisibility(View.VISIBLE);
                tvAppsTotalSize.setVisibility(View.VISIBLE);
                tvAppCount.setText("Freeing Up 1/" + mApps.size());
                if(size==0){
                    tvAppsTotalSize.setText("");
                }else{
                    tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                }
                // These 100 ms fade-ins are started on their own and are not part of the returned
                // set, so cancelling ufoAnimation does not stop them.
                ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0f, 1f).setDuration(100).start();
                ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0f, 1f).setDuration(100).start();
            }
        });

        return wholeAppsAnimation;
    }
}
