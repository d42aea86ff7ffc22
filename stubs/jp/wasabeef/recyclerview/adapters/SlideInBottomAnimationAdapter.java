// Stand-in for wasabeef's recyclerview-animators SlideInBottomAnimationAdapter, written for this
// project: wraps another adapter, forwards its data and change notifications, and slides each item
// in from the bottom the first time its position is bound.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideInBottomAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final long DURATION = 300;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final Map<View, Animator> running = new HashMap<>();
    private RecyclerView recyclerView;
    private int lastAnimatedPosition = -1;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SlideInBottomAnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only reports moves of a single item.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        slideIn(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        slideIn(holder.itemView, position);
    }

    private void slideIn(final View view, int position) {
        Animator previous = running.remove(view);
        if (previous != null) {
            previous.cancel();
        }
        if (position <= lastAnimatedPosition) {
            view.setTranslationY(0);
            return;
        }
        lastAnimatedPosition = position;
        float from = view.getMeasuredHeight();
        if (from <= 0 && recyclerView != null) {
            from = recyclerView.getHeight();
        }
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0);
        slide.setDuration(DURATION);
        slide.setInterpolator(new DecelerateInterpolator());
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(view);
            }
        });
        running.put(view, slide);
        slide.start();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
