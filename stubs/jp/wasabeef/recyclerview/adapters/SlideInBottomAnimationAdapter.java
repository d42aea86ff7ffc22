// Stand-in for wasabeef's recyclerview-animators SlideInBottomAnimationAdapter, written for this
// project: wraps an adapter, forwards its removals and slides each new item in from the bottom.
package jp.wasabeef.recyclerview.adapters;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class SlideInBottomAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int lastAnimatedPosition = -1;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SlideInBottomAnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator slide = ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y,
                    holder.itemView.getResources().getDisplayMetrics().heightPixels, 0);
            // A view bound again drops the slide it had for its previous position.
            slide.setAutoCancel(true);
            slide.setDuration(300).setInterpolator(new DecelerateInterpolator());
            slide.start();
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
