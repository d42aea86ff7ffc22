/*
 * Holds a list of AppInfo entries and renders each one by kind, checked in order: AdMob first,
 * then a native ad, otherwise the link text. Rows that have a link get a click handler that calls
 * the listener set with setOnAppClickListener. removeAd drops a single row by position and
 * animates its removal.
 */
package com.zalsabex.cosmic.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.web.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries under a result: a loaded native ad, the AdMob entry, or a linked app that the click
 * listener opens.
 */
public class ResultInfoAdapter extends RecyclerView.Adapter<ResultInfoAdapter.ViewHolder> {

    public interface OnAppClickListener {
        void onAppClick(AppInfo appInfo);
    }

    /**
     * Starts empty, so getItemCount is 0 before setAppInfos. setAppInfos then swaps in the
     * caller's list by reference without calling notify.
     */
    private List<AppInfo> appInfos = new ArrayList<>();
    private OnAppClickListener onAppClickListener;
    private boolean flagForPermission;

    public ResultInfoAdapter() {
    }

    /**
     * The permission screen is dark, so its entries get light text.
     */
    public void setFlagForPermission(boolean flagForPermission) {
        this.flagForPermission = flagForPermission;
    }

    public void setOnAppClickListener(OnAppClickListener onAppClickListener) {
        this.onAppClickListener = onAppClickListener;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public void removeAd(int position) {
        // Positions at or past the end are ignored rather than throwing.
        if (position < appInfos.size()) {
            appInfos.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppInfo appInfo = appInfos.get(position);
        // The color is set on every bind, since a recycled holder keeps the previous one.
        holder.title.setTextColor(flagForPermission ? Color.WHITE : Color.BLACK);
        // The ad view shows only for the AdMob entry and is hidden for every other row.
        holder.adView.setVisibility(appInfo.isAdmob ? View.VISIBLE : View.GONE);
        if (appInfo.isAdmob) {
            holder.title.setText("AdMob");
        } else if (appInfo.nativeAd != null) {
            holder.title.setText("Sponsored");
        } else {
            holder.title.setText(appInfo.link);
        }
        // A null listener for link-less rows clears any click left on a recycled holder.
        // onAppClickListener is read at click time, so setting it after binding still works.
        holder.itemView.setOnClickListener(appInfo.link == null ? null : v -> {
            if (onAppClickListener != null) {
                onAppClickListener.onAppClick(appInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View adView;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }
}
