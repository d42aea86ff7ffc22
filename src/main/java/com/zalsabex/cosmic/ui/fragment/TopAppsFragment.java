/*
 * Lists the running apps that loadRunningApps gathers, with the most RAM first. The spinner shows
 * until they arrive, and the empty text shows when there are none.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.ui.adapters.TopAppsAdapter;

import java.util.Collections;

/**
 * The running apps, the most RAM first.
 */
public class TopAppsFragment extends BaseFragment {

    @BindView(R.id.list_apps)
    RecyclerView appsRecyclerView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.txt_no_apps)
    TextView noAppsTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_apps, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar.setVisibility(View.VISIBLE);
        // The callback arrives on the main thread and only while the fragment is added, so the
        // views are still bound when it runs.
        loadRunningApps(apps -> {
            // Compares second to first for descending order: 80 MB, 300 MB and 120 MB end up as
            // 300, 120, 80.
            Collections.sort(apps, (first, second) -> Long.compare(second.ramSize, first.ramSize));
            appsRecyclerView.setAdapter(new TopAppsAdapter(apps));
            progressBar.setVisibility(View.GONE);
            // An empty list still gets its adapter; only the text tells the user there is nothing.
            noAppsTextView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @OnClick(R.id.rl_back)
    void back() {
        getFragmentManager().popBackStack();
    }
}
