/*
 * Shows a rating prompt as a dialog and reports the choice to an optional RateDialogListener. The
 * close and rate buttons call onCloseClicked or onRateClicked, then dismiss. A tap on the parent
 * view passes a back press to the activity. The listener comes from setListener and is cleared in
 * onDetach.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;

public class RateFragment extends DialogFragment {

    private RateDialogListener mListener;

    public RateFragment() {
    }

    /**
     * Call this before the user taps a button; with no listener, each button still dismisses but
     * reports nothing.
     */
    public void setListener(RateDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach, so a fragment that is attached again has no listener
        // until setListener is called again.
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_rate, container, false);
        ButterKnife.bind(this, view);
        // Removes the dialog's title bar; this request has to come before the window's content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @OnClick(R.id.close_ad)
    void onLaterClick() {
        if (mListener != null) {
            mListener.onCloseClicked();
        }
        // Dismiss runs after the callback whether or not a listener is set.
        dismiss();
    }

    @OnClick(R.id.rate_btn)
    void onRateClick() {
        if (mListener != null) {
            mListener.onRateClicked();
        }
        dismiss();
    }

    @OnClick(R.id.parent)
    void onOutDialogClicked() {
        // This hands a back press to the activity instead of calling dismiss() or the listener, so
        // what happens depends on the activity's back handling.
        getActivity().onBackPressed();
    }

    public interface RateDialogListener {
        void onCloseClicked();

        void onRateClicked();
    }
}
