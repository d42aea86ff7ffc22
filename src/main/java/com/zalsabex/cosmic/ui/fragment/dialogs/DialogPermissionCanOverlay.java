/*
 * Prompts for the overlay permission inside the activity's layout and reports the result through
 * PermissionCanOverlyEvent on the default EventBus. Both buttons first remove this fragment. Allow
 * posts the event with isSucces set to true. Deny logs "denyOverlayPermission", posts the same
 * event type without the flag, and shows FragmentForPermissions for "permission_2" in
 * main_fragment. Because both outcomes use one event type, the flag is the only thing in the event
 * that separates them.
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
import com.zalsabex.cosmic.helper.events.PermissionCanOverlyEvent;
import com.zalsabex.cosmic.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogPermissionCanOverlay extends Fragment {

    public DialogPermissionCanOverlay() {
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
        final View view = inflater.inflate(R.layout.dialog_overlay, container, false);
        // This bind attaches onLaterClick to deny and onGrantClick to allow; it must run before
        // either button can work.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.deny)
    void onLaterClick() {

        Logger.logFacebookEvent("denyOverlayPermission");

        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(DialogPermissionCanOverlay.this);
        transaction.commitAllowingStateLoss();

        // This is the same event type as the grant path, but isSucces is left unset.
        PermissionCanOverlyEvent permissionEvent = new PermissionCanOverlyEvent();
        EventBus.getDefault().post(permissionEvent);

        // The fragment manager that holds this fragment does the replacement, and commit() throws
        // if the activity's state is already saved.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

// starting new Fragment by replacing previous
        fragmentTransaction.replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_2"));
        fragmentTransaction.commit();

    }

    @OnClick(R.id.allow)
    void onGrantClick() {

        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(DialogPermissionCanOverlay.this);
        transaction.commitAllowingStateLoss();

        PermissionCanOverlyEvent permissionEvent =  new PermissionCanOverlyEvent();
        // Setting this flag is what distinguishes a grant from the deny post of the same type.
        permissionEvent.isSucces = true;
        EventBus.getDefault().post(permissionEvent);
    }
}
