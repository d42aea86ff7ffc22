/*
 * Binds a list of PackageInfo to rows of icon, app name and RAM size. The list is held by
 * reference, so the caller's changes appear after a notify call.
 */
package com.zalsabex.cosmic.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.device.storage.PackageInfo;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;

import java.util.List;

/**
 * Running apps with their icon, name and RAM.
 */
public class TopAppsAdapter extends RecyclerView.Adapter<TopAppsAdapter.ViewHolder> {

    private final List<PackageInfo> apps;

    public TopAppsAdapter(List<PackageInfo> apps) {
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PackageInfo app = apps.get(position);
        // icon can be null, for example after a parcel trip. setImageDrawable(null) then clears
        // the image instead of leaving a recycled row's icon.
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.appName);
        // ramSize is in bytes: 5242880 shows as "5.0 MB".
        holder.ram.setText(DeviceMemoryInfo.formatMemSize(app.ramSize, 1, " "));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView ram;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.tv_name);
            ram = itemView.findViewById(R.id.tv_ram);
        }
    }
}
