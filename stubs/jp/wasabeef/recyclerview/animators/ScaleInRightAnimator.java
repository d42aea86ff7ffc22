// Stand-in for wasabeef's recyclerview-animators ScaleInRightAnimator, written for this project:
// removed items shrink to nothing towards their right edge, added items grow from it, moved items
// slide back to their place; changes are finished at once.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ScaleInRightAnimator extends SimpleItemAnimator {

    private static final int REMOVE = 0;
    private static final int ADD = 1;
    private static final int MOVE = 2;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningMoves = new ArrayList<>();

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Starts from where the view is drawn now, including a translation still in progress.
        float startX = fromX + view.getTranslationX();
        float startY = fromY + view.getTranslationY();
        endAnimation(holder);
        float deltaX = toX - startX;
        float deltaY = toY - startY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveStarting(holder);
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        dispatchChangeStarting(oldHolder, true);
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            endAnimation(newHolder);
            dispatchChangeStarting(newHolder, false);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            start(holder, REMOVE, 0);
        }
        pendingRemovals.clear();
        // Moves follow the removals, additions follow both.
        long moveDelay = removals ? getRemoveDuration() : 0;
        for (RecyclerView.ViewHolder holder : pendingMoves) {
            start(holder, MOVE, moveDelay);
        }
        pendingMoves.clear();
        long addDelay = moveDelay + (moves ? getMoveDuration() : 0);
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            start(holder, ADD, addDelay);
        }
        pendingAdditions.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final int kind, long delay) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        final List<RecyclerView.ViewHolder> running;
        if (kind == MOVE) {
            running = runningMoves;
            animation.translationX(0).translationY(0).setDuration(getMoveDuration());
        } else {
            running = kind == REMOVE ? runningRemovals : runningAdditions;
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight() / 2f);
            float scale = kind == REMOVE ? 0 : 1;
            animation.scaleX(scale).scaleY(scale)
                    .setDuration(kind == REMOVE ? getRemoveDuration() : getAddDuration());
        }
        running.add(holder);
        animation.setStartDelay(delay).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean started;

                    @Override
                    public void onAnimationStart(Animator animator) {
                        started = true;
                        dispatch(holder, kind, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Also called on cancel, even before a delayed start.
                        animation.setListener(null);
                        if (!started) {
                            onAnimationStart(animator);
                        }
                        reset(view);
                        running.remove(holder);
                        dispatch(holder, kind, true);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void dispatch(RecyclerView.ViewHolder holder, int kind, boolean finished) {
        if (kind == REMOVE) {
            if (finished) {
                dispatchRemoveFinished(holder);
            } else {
                dispatchRemoveStarting(holder);
            }
        } else if (kind == ADD) {
            if (finished) {
                dispatchAddFinished(holder);
            } else {
                dispatchAddStarting(holder);
            }
        } else if (finished) {
            dispatchMoveFinished(holder);
        } else {
            dispatchMoveStarting(holder);
        }
    }

    private static void reset(View view) {
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /** Ends a queued, not yet started animation of holder; false if none was queued. */
    private boolean endPending(RecyclerView.ViewHolder holder, List<RecyclerView.ViewHolder> pending, int kind) {
        if (!pending.remove(holder)) {
            return false;
        }
        reset(holder.itemView);
        dispatch(holder, kind, false);
        dispatch(holder, kind, true);
        return true;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        // A started animation ends through its listener, which dispatches the finish.
        holder.itemView.animate().cancel();
        boolean ended = endPending(holder, pendingRemovals, REMOVE);
        ended |= endPending(holder, pendingAdditions, ADD);
        ended |= endPending(holder, pendingMoves, MOVE);
        if (ended) {
            dispatchFinishedWhenDone();
        }
    }

    @Override
    public void endAnimations() {
        if (!isRunning()) {
            return;
        }
        endAllPending(pendingRemovals, REMOVE);
        endAllPending(pendingAdditions, ADD);
        endAllPending(pendingMoves, MOVE);
        if (!isRunning()) {
            dispatchAnimationsFinished();
            return;
        }
        // Each cancel removes its holder from its list; the last one dispatches the end.
        cancelAll(runningRemovals);
        cancelAll(runningMoves);
        cancelAll(runningAdditions);
    }

    private void endAllPending(List<RecyclerView.ViewHolder> pending, int kind) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            endPending(pending.get(i), pending, kind);
        }
    }

    private static void cancelAll(List<RecyclerView.ViewHolder> running) {
        for (int i = running.size() - 1; i >= 0; i--) {
            running.get(i).itemView.animate().cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !runningRemovals.isEmpty() || !runningAdditions.isEmpty() || !runningMoves.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
