// Stand-in for wasabeef's recyclerview-animators ScaleInRightAnimator, written for this project:
// removed items shrink to nothing towards their right edge, then the items below slide up into the
// gap; additions and changes are finished at once.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ScaleInRightAnimator extends SimpleItemAnimator {

    private Interpolator interpolator;
    private final List<ViewHolder> running = new ArrayList<>();

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateRemove(ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setPivotX(holder.itemView.getWidth());
        start(holder, holder.itemView.animate().scaleX(0).scaleY(0).setDuration(getRemoveDuration()).setStartDelay(0));
        return false;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        endAnimation(holder);
        holder.itemView.setTranslationX(fromX - toX);
        holder.itemView.setTranslationY(fromY - toY);
        // Waits for the removals, since rows move only into a removed row's place.
        start(holder, holder.itemView.animate().translationX(0).translationY(0).setDuration(getMoveDuration())
                .setStartDelay(getRemoveDuration()));
        return false;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    private void start(final ViewHolder holder, final ViewPropertyAnimator animation) {
        running.add(holder);
        animation.setInterpolator(interpolator).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Also called on cancel, even before a delayed start.
                animation.setListener(null);
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
                holder.itemView.setTranslationX(0);
                holder.itemView.setTranslationY(0);
                running.remove(holder);
                dispatchAnimationFinished(holder);
                if (running.isEmpty()) {
                    dispatchAnimationsFinished();
                }
            }
        }).start();
    }

    @Override
    public void runPendingAnimations() {
        // Each animation has started as soon as it was asked for.
    }

    @Override
    public void endAnimation(ViewHolder holder) {
        holder.itemView.animate().cancel();
    }

    @Override
    public void endAnimations() {
        for (ViewHolder holder : new ArrayList<>(running)) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !running.isEmpty();
    }
}
