/*
 * Prompts for usage-access permission inside the activity's layout and reports the outcome through
 * PermissionEvent on the default EventBus. When the view is created, it writes the Android major
 * version into two text views for API levels 23 to 27. Grant removes the fragment and posts the
 * event with isSucces set to true. "Not now" logs the refusal, removes the fragment, posts the
 * event without the flag, and shows FragmentForPermissions for "permission_1" in main_fragment.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.Logger;
import com.zalsabex.cosmic.helper.events.PermissionEvent;
import com.zalsabex.cosmic.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogPermission extends Fragment {

    /**
     * Both fields are filled by the binding during ButterKnife.bind and set to null again on
     * unbind.
     */
    @BindView(R.id.version)
    protected TextView version;

    @BindView(R.id.version_2)
    protected TextView version2;


    public DialogPermission() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_usagestats, container, false);
        ButterKnife.bind(this, view);
        // This has to run after bind, or version is still null. Worked example: on API 26 or 27,
        // version shows "8" and version2 shows "8."; on API 24 or 25 they show "7" and "7.". Below
        // 23 or above 27 no case matches, and the layout's own text stays.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.O_MR1:
            case Build.VERSION_CODES.O:
                version.setText("8");
                version2.setText("8.");
                break;

            case Build.VERSION_CODES.N_MR1:
            case Build.VERSION_CODES.N:
                version.setText("7");
                version2.setText("7.");
                break;

            case Build.VERSION_CODES.M:
                version.setText("6");
                version2.setText("6.");
                break;
        }
        return view;
    }

    @OnClick(R.id.not_now)
    void onLaterClick() {

        Logger.logFacebookEvent("denyUsageAccessPermission");

        // The fragment removes itself first, allowing state loss, then announces the refusal.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(DialogPermission.this);
        transaction.commitAllowingStateLoss();
        PermissionEvent permissionEvent = new PermissionEvent();
        EventBus.getDefault().post(permissionEvent);

        // The replacement uses commit(), which throws IllegalStateException when called after the
        // activity's state is saved, while the removal above uses commitAllowingStateLoss.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

// starting new Fragment by replacing previous
        fragmentTransaction.replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_1"));
        fragmentTransaction.commit();
    }

    @OnClick(R.id.grant)
    void onGrantClick() {
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(DialogPermission.this);
        transaction.commitAllowingStateLoss();

        PermissionEvent permissionEvent =  new PermissionEvent();
        // The success flag is set only here; the "not now" path posts the same event type without
        // it.
        permissionEvent.isSucces = true;
        EventBus.getDefault().post(permissionEvent);
    }
}
