/*
 * A RecyclerView adapter over a list it shares with its caller. addApp appends a find, remove
 * drops the head one at a time and reports through the callback, and removeAll empties the list.
 * Each change is followed by the matching notify call so the RecyclerView updates just those rows.
 * The size field is only lowered here, by remove and removeAll.
 */
package com.zalsabex.cosmic.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;
import com.zalsabex.cosmic.ui.fragment.JunkAnimationsFragment;

import java.io.File;
import java.util.List;

/**
 * Junk finds with their type icon, name and size; size is the running total of the listed finds.
 */
public class JunkAdapter extends RecyclerView.Adapter<JunkAdapter.ViewHolder> {

    /**
     * Held by reference, so changes made here are seen by whoever passed the list in, and the
     * reverse.
     */
    private final List<JunkFilesEvent> items;
    public long size;
    /**
     * Applied to every row as the item view's selected state.
     */
    public boolean isSelected;

    public JunkAdapter(List<JunkFilesEvent> items, boolean isSelected) {
        this.items = items;
        this.isSelected = isSelected;
    }

    /**
     * Takes the first find off the list and its size off the total.
     */
    public void remove(JunkAnimationsFragment.RemoveCallBack callBack) {
        // On an empty list the callback is not called.
        if (items.isEmpty()) {
            return;
        }
        // Subtracts the removed find's own size: a total of 3000 with a 1000 byte head leaves
        // 2000.
        size -= items.remove(0).size;
        notifyItemRemoved(0);
        callBack.onSuccess();
    }

    public void removeAll() {
        // The count is read before clear, since notifyItemRangeRemoved needs the number of rows
        // removed.
        int count = items.size();
        items.clear();
        size = 0;
        notifyItemRangeRemoved(0, count);
    }

    public void addApp(JunkFilesEvent junkFilesEvent) {
        items.add(junkFilesEvent);
        // The new item sits at the last index, so only that row is reported as inserted. size is
        // left unchanged.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JunkFilesEvent item = items.get(position);
        holder.itemView.setSelected(isSelected);
        holder.name.setText(new File(item.path).getName());
        holder.size.setText(DeviceMemoryInfo.formatMemSize(item.size, 1, " "));
        // Each of the four Type values has its own icon. EMPTY folders show their size as "0.0 B".
        switch (item.type) {
            case APK:
                holder.icon.setImageResource(R.drawable.apk_files);
                break;
            case LOG:
                holder.icon.setImageResource(R.drawable.log_files2);
                break;
            case JS:
                holder.icon.setImageResource(R.drawable.ads_files);
                break;
            case EMPTY:
                holder.icon.setImageResource(R.drawable.empty_directories);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.tv_name);
            size = itemView.findViewById(R.id.tv_size);
        }
    }
}
