package com.zalsabex.cosmic.helper;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationFactory {

    /**
     * Moves the view up from height pixels below its place into its place.
     */
    public static ObjectAnimator slideUp(View view, float height, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height, 0);
        animator.setDuration(duration);
        return animator;
    }
}
