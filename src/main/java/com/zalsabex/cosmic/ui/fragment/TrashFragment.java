/*
 * Plays a short cleaning animation for packages picked for cache cleaning, then hands over to the
 * result screen. newInstance packs three result strings and the package list into the arguments,
 * and onCreate unpacks them into inherited fields and this list. Once the view exists, the cache
 * size of the selected packages is shown. One icon flies towards the centre at 500 ms, and at 2000
 * ms this screen is popped and replaced by ResultFragment built from the three strings.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.storage.PackageInfo;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.PlatformHelper;

import java.util.ArrayList;
import java.util.List;

public class TrashFragment extends BaseFragment {
    private static final String LIST_KEY = "list_key";

    /**
     * Only entries with selected set count towards the shown size, while createTrash takes icons
     * by position.
     */
    private List<PackageInfo> list;
    private int trashIndex = 0;

    @BindView(R.id.parent)
    protected RelativeLayout parent;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    /**
     * The keys title, size, unit and LIST_KEY written here must match the ones onCreate reads back.
     */
    public static TrashFragment newInstance(String title, String size, String unit, ArrayList<PackageInfo> list) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("size", size);
        args.putString("unit", unit);
        args.putParcelableArrayList(LIST_KEY, list);

        TrashFragment fragment = new TrashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }
        // A bundle without a title is not treated as coming from newInstance, and the fragment
        // removes itself from the back stack.
        if (args.containsKey("title")) {
            resultTitle = args.getString("title");
            resultSize = args.getString("size");
            resultUnit = args.getString("unit");
            list = args.getParcelableArrayList(LIST_KEY);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trash, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        long totalSize = 0;
        // Sums cacheSize over selected entries only. For example, selected entries of 1200 and 800
        // plus an unselected 5000 give 2000.
        for (PackageInfo packageInfo : list) {
            if (packageInfo.selected) {
                totalSize = totalSize + packageInfo.cacheSize;
            }
        }
        tvSize.setText(DeviceMemoryInfo.formatMemSize(totalSize, 1, " "));

        startTrash();
    }

    private void startTrash() {
        // Created in onViewCreated on the UI thread, so both runnables run there, the second 1500
        // ms after the first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createTrash();
            }
        }, 500);
        // Once the animation is over, replace this screen with the result screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pop and the replace run inside doStateLossTransaction.
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                doStateLossTransaction(() -> {
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_fragment,
                            ResultFragment.newInstance(resultTitle, resultSize, resultUnit)).commitAllowingStateLoss();
                });
            }
        }, 2000);
    }

    /**
     * Adds one 45 dp icon for the package at trashIndex and animates it for 700 ms towards the
     * centre, hiding it at the end. Because startTrash posts it once, only the first entry is
     * shown.
     */
    private void createTrash() {
        // Back may have closed the screen before this scheduled call.
        if (!isAdded()) return;
        ImageView trash = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) PlatformHelper.convertDpToPixel(45, getContext()),
                (int) PlatformHelper.convertDpToPixel(45, getContext()));

        // Random horizontal start offset; the icon then flies towards the screen centre
        int offset = random.nextInt(2) * 200 + random.nextInt(3) * 100 + (random.nextInt(2) + 1) * 50 + random.nextInt(10);
        // The offset ranges from 50 to 509 pixels; for example, 200 + 100 + 50 + 3 = 353. This
        // default X motion is for an icon pinned right: offset minus half the width is negative,
        // so on a 1080-pixel display it moves left by 187.
        ObjectAnimator positionX = ObjectAnimator.ofFloat(trash, View.TRANSLATION_X, trash.getTranslationX(),
                offset - PlatformHelper.getDisplayWidth(getContext()) / 2);
        // On the left side the margin switches sides, and X motion becomes half the width minus
        // offset minus 15 dp, a rightward move.
        if (random.nextBoolean()) {
            layoutParams.setMargins(offset, 0, 0, 0);
            positionX = ObjectAnimator.ofFloat(trash, View.TRANSLATION_X, trash.getTranslationX(),
                    PlatformHelper.getDisplayWidth(getContext()) / 2 - offset - PlatformHelper.convertDpToPixel(15, getContext()));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, offset, 0);
        }
        // Checked before the view is added, so an exhausted list leaves nothing on screen.
        if (list.size() <= trashIndex) {
            return;
        }
        trash.setImageDrawable(list.get(trashIndex).icon);
        trash.setLayoutParams(layoutParams);
        parent.addView(trash);

        // Drops the icon by half the display height minus 100 pixels, which is 860 on a 1920-pixel
        // display.
        ObjectAnimator transitionAnimator = ObjectAnimator.ofFloat(trash, View.TRANSLATION_Y, trash.getTranslationY(),
                trash.getTranslationY() + (PlatformHelper.getDisplayHeight(getContext()) /2 - 100));
        transitionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) return;
                trash.setVisibility(View.GONE);

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(700);
        animatorSet.playTogether(transitionAnimator, positionX);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();

        trashIndex++;
    }
}
