/*
 * Shows the outcome of a clean. Title, size and unit come from the arguments, are copied into
 * BaseFragment's result fields in onCreate and are set on the views in onViewCreated. The list
 * below them holds one entry flagged isAdmob. The rate dialog appears only when the "rate"
 * argument is true and the screen is new; its rate button opens the store page.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.ui.adapters.ResultInfoAdapter;
import com.zalsabex.cosmic.ui.fragment.dialogs.RateFragment;
import com.zalsabex.cosmic.web.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The end of every clean: its title, the freed size and unit, and the ad entries; it may offer
 * the rate dialog.
 */
public class ResultFragment extends BaseFragment implements RateFragment.RateDialogListener {

    public static ResultFragment newInstance(String title, String size, String unit) {
        // The short form offers the rating; BaseFragment.showResult uses the long form with false.
        return newInstance(title, size, unit, true);
    }

    public static ResultFragment newInstance(String title, String size, String unit, boolean offerRate) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("size", size);
        args.putString("unit", unit);
        args.putBoolean("rate", offerRate);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation, so the fields are refilled the same way after a restore.
        resultTitle = getArguments().getString("title");
        resultSize = getArguments().getString("size");
        resultUnit = getArguments().getString("unit");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(resultTitle);
        ((TextView) view.findViewById(R.id.tv_size)).setText(resultSize);
        ((TextView) view.findViewById(R.id.tv_sign)).setText(resultUnit);
        RecyclerView recyclerView = view.findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ResultInfoAdapter adapter = new ResultInfoAdapter();
        List<AppInfo> appInfos = new ArrayList<>();
        // The adapter gets no apps, only this one entry marked isAdmob.
        AppInfo admob = new AppInfo();
        admob.isAdmob = true;
        appInfos.add(admob);
        adapter.setAppInfos(appInfos);
        recyclerView.setAdapter(adapter);
        // savedInstanceState is null only on first creation, so a recreated screen does not add
        // the dialog a second time.
        if (savedInstanceState == null && getArguments().getBoolean("rate")) {
            RateFragment rateFragment = new RateFragment();
            rateFragment.setListener(this);
            rateFragment.show(getChildFragmentManager(), "rate");
        }
    }

    @Override
    public void onCloseClicked() {
    }

    @Override
    public void onRateClicked() {
        // Does nothing when no store app can take the link, since openStorePage catches that.
        openStorePage();
    }
}
