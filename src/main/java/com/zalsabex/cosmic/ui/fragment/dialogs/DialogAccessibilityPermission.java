/*
 * Shows an in-layout prompt for the accessibility service and reports the user's choice on the
 * default EventBus. ButterKnife wires its two buttons, and both handlers first remove this
 * fragment from the activity. Grant posts a PermissionGrantAccessibilityServiceEvent with isSucces
 * set to true. Deny logs the refusal, posts a plain PermissionEvent, and puts
 * FragmentForPermissions for "permission_3" into the main_fragment container.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.Logger;
import com.zalsabex.cosmic.helper.events.PermissionEvent;
import com.zalsabex.cosmic.helper.events.PermissionGrantAccessibilityServiceEvent;
import com.zalsabex.cosmic.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogAccessibilityPermission extends Fragment {

    public DialogAccessibilityPermission() {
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
        final View view = inflater.inflate(R.layout.dialog_accessibility, container, false);
        // This bind attaches onGrantClick and deny to their buttons, so it must run on the freshly
        // inflated view; without it neither button reacts.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.acceessibility_allow)
    void onGrantClick() {
        // Removal goes through the activity's support fragment manager, and
        // commitAllowingStateLoss lets it run even after the activity has saved its state, at the
        // cost that the change can be lost on restore.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(DialogAccessibilityPermission.this);
        transaction.commitAllowingStateLoss();

        PermissionGrantAccessibilityServiceEvent event = new PermissionGrantAccessibilityServiceEvent();
        // Only this path sets isSucces to true, and the deny path posts a different event type, so
        // subscribers can tell the two outcomes apart.
        event.isSucces = true;
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.acceessibility_deny)
    void deny() {
        Logger.logFacebookEvent("denyAccessibilityPermission");

        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(DialogAccessibilityPermission.this);
        transaction.commitAllowingStateLoss();

        // The event is posted without setting isSucces, unlike the grant path.
        PermissionEvent permissionEvent = new PermissionEvent();
        EventBus.getDefault().post(permissionEvent);

        // getFragmentManager() is the manager that holds this fragment, which need not be the
        // activity's manager used for the removal above.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

// starting new Fragment by replacing previous
        fragmentTransaction.replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_3"));
        fragmentTransaction.commitAllowingStateLoss();

    }
}
