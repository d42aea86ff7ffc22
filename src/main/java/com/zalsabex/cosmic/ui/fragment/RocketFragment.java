/*
 * Shows the freed size passed as "size", then plays the smoke fading in for 500 ms followed by the
 * rocket rising a screen height in 1500 ms, speeding up. When the set ends, the fragment pops
 * itself and opens the result with the same size. Back and onDetach stop the set after removing
 * its listeners, so leaving early never opens the result.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.PlatformHelper;

/**
 * Speed up: the rocket leaves on its smoke while the freed amount shows, then the result follows.
 */
public class RocketFragment extends BaseFragment {

    @BindView(R.id.ll_rocket)
    LinearLayout llRocket;
    @BindView(R.id.img_smoke)
    ImageView imgSmoke;
    @BindView(R.id.tv_optimize)
    TextView tvOptimize;

    private AnimatorSet animatorSet;
    private long size;

    public static RocketFragment newInstance(long size) {
        Bundle args = new Bundle();
        args.putLong("size", size);
        RocketFragment fragment = new RocketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rocket, container, false);
        ButterKnife.bind(this, view);
        // Kept in a field for the end listener, which shows it again on the result.
        size = getArguments().getLong("size");
        tvOptimize.setText(DeviceMemoryInfo.formatMemSize(size, 1, " "));
        return view;
    }

    @Override
    public void onStart() {
        // Built anew on every start, including a return from another app.
        super.onStart();
        Animator smoke = ObjectAnimator.ofFloat(imgSmoke, View.ALPHA, 0f, 1f).setDuration(500);
        // Runs from 0 to minus the display height, which carries the rocket off the top of the
        // screen.
        Animator rocket = ObjectAnimator.ofFloat(llRocket, View.TRANSLATION_Y, 0, -PlatformHelper.getDisplayHeight(getContext()));
        rocket.setDuration(1500);
        rocket.setInterpolator(new AccelerateInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(smoke, rocket);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The pop is queued before showResult's transaction, so the rocket leaves the back
                // stack and back from the result goes to the screen beneath it.
                doStateLossTransaction(() -> {
                    getFragmentManager().popBackStack();
                    showResult(getString(R.string.boost), size);
                });
            }
        });
        animatorSet.start();
    }

    @OnClick(R.id.rl_back)
    void back() {
        stopAnimation();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Covers ways of leaving other than rl_back, such as the system back.
        stopAnimation();
    }

    /**
     * Listeners go first, since cancel also ends the set and would open the result.
     */
    private void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }
}
