/*
 * Runs the junk-file cleaning animation, then opens the result screen with the total size.
 * onCreate reads the chosen entries from the selected argument, and onViewCreated totals them into
 * sizeAll before starting the schedule. startTrash posts createTrash every 300 ms; each call adds
 * an icon chosen by file type and adds that entry's size to the on-screen counter. After the last
 * slot the label shows the full total, and a second later ResultFragment replaces this screen.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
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
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.PlatformHelper;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;

import java.util.List;

public class TrashFragment2 extends BaseFragment {
    private static final String LIST_KEY = "list_key";

    private List<JunkFilesEvent> list;
    private int trashIndex = 0;
    /**
     * Running total of the entries animated so far, whereas sizeAll covers the whole list.
     */
    private long size = 0;

    @BindView(R.id.parent)
    protected RelativeLayout parent;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            getFragmentManager().popBackStack();
            return;
        }
        list = args.getParcelableArrayList("selected");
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
    long sizeAll = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Totals every entry, animated or not; for example, sizes 300, 500 and 200 make sizeAll
        // 1000.
        for (JunkFilesEvent filesEvent: list) {
            sizeAll = sizeAll + filesEvent.size;
        }
        // Starts from size, which is 0 until createTrash adds entries, so the counter climbs from
        // zero.
        tvSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, " "));

        startTrash();
    }

    private void startTrash() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                createTrash();
            }
        };
        // Large lists only animate a random number of icons
        int maxBombsCount;
        // Over 30 entries, a random 6 to 30 icons are animated, since nextInt(25) gives 0 to 24.
        // With 30 or fewer, every entry gets one icon.
        if (list.size() > 30) {
            maxBombsCount = random.nextInt(25) + 6;
        } else {
            maxBombsCount = list.size();
        }
        for (int i = 0; i < maxBombsCount; i++) {
            // The same runnable is posted at 0, 300, 600 ms and so on. Each run advances
            // trashIndex, so it shows the next entry.
            handler.postDelayed(runnable, i * 300);
        }
        // Fires right after the last slot; for example, 10 entries put icons at 0 to 2700 ms and
        // this at 3000 ms. It swaps the running count for the full total.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doStateLossTransaction(() -> {
                    tvSize.setText(DeviceMemoryInfo.formatMemSize(sizeAll, 1, " "));
                });
            }
        }, maxBombsCount * 300);
        // Fires one second after the total appears, at 4000 ms for 10 entries.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doStateLossTransaction(() -> {
                    // The total is split into two strings that become ResultFragment's second and
                    // third arguments, with the first fixed to Clean.
                    String[] mas = DeviceMemoryInfo.formatMemSizeMas(sizeAll, 1);
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_fragment,
                            ResultFragment.newInstance("Clean", mas[0], mas[1])).commitAllowingStateLoss();
                });
            }
        }, maxBombsCount * 300 + 1000);
    }

    /**
     * Adds one 45 dp icon for the entry at trashIndex, raises the running size and animates the
     * icon for 700 ms towards the centre. Once the list is used up, it returns before changing
     * anything visible.
     */
    private void createTrash() {
        // Back may have closed the screen before this scheduled call.
        if (!isAdded()) return;
        ImageView trash = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) PlatformHelper.convertDpToPixel(45, getContext()),
                (int) PlatformHelper.convertDpToPixel(45, getContext()));

        // Random horizontal start offset; the icon then flies towards the screen centre
        int offset = random.nextInt(2) * 200 + random.nextInt(3) * 100 + (random.nextInt(2) + 1) * 50 + random.nextInt(10);
        // The offset is 50 to 509 pixels. Pinned right, the icon moves by offset minus half the
        // width, for example -187 for 353 on a 1080-pixel display.
        ObjectAnimator positionX = ObjectAnimator.ofFloat(trash, View.TRANSLATION_X, trash.getTranslationX(),
                offset - PlatformHelper.getDisplayWidth(getContext()) / 2);
        // On the left side, the X motion is half the width minus offset minus 15 dp, moving the
        // icon right.
        if (random.nextBoolean()) {
            layoutParams.setMargins(offset, 0, 0, 0);
            positionX = ObjectAnimator.ofFloat(trash, View.TRANSLATION_X, trash.getTranslationX(),
                    PlatformHelper.getDisplayWidth(getContext()) / 2 - offset - PlatformHelper.convertDpToPixel(15, getContext()));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, offset, 0);
        }
        if (list.size() <= trashIndex) {
            return;
        }
        size += list.get(trashIndex).size;
        tvSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, " "));
        // A type outside these four leaves the view without a drawable. Context.getDrawable is
        // used from Lollipop on, and the Resources method before that.
        switch (list.get(trashIndex).type) {
            case APK:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) trash.setImageDrawable(getContext().getDrawable(R.drawable.apk_files));
                else trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apk_files));
                break;
            case LOG:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) trash.setImageDrawable(getContext().getDrawable(R.drawable.log_files2));
                else trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.log_files2));
                break;
            case JS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) trash.setImageDrawable(getContext().getDrawable(R.drawable.ads_files));
                else trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ads_files));
                break;
            case EMPTY:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) trash.setImageDrawable(getContext().getDrawable(R.drawable.empty_directories));
                else trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.empty_directories));
                break;
        }
        trash.setLayoutParams(layoutParams);
        parent.addView(trash);

        ObjectAnimator transitionAnimator = ObjectAnimator.ofFloat(trash, View.TRANSLATION_Y, trash.getTranslationY(),
                trash.getTranslationY() + (PlatformHelper.getDisplayHeight(getContext()) /2 - 100));
        transitionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the view alone if the fragment is no longer added when the animation
                // ends.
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
