/*
 * Opens the home fragment and, when a permission is missing, lays a single prompt fragment over
 * it. The prompt's answer comes back as an EventBus event, and the matching handler opens the
 * system settings screen where that permission is granted. The activity is on the bus from
 * onCreate to onDestroy, so answers are handled only while it lives.
 */
package com.zalsabex.cosmic.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.Utils;
import com.zalsabex.cosmic.helper.events.PermissionCanOverlyEvent;
import com.zalsabex.cosmic.helper.events.PermissionEvent;
import com.zalsabex.cosmic.helper.events.PermissionGrantAccessibilityServiceEvent;
import com.zalsabex.cosmic.ui.fragment.FragmentForPermissions;
import com.zalsabex.cosmic.ui.fragment.MainFragment2;
import com.zalsabex.cosmic.ui.fragment.dialogs.DialogAccessibilityPermission;
import com.zalsabex.cosmic.ui.fragment.dialogs.DialogPermission;
import com.zalsabex.cosmic.ui.fragment.dialogs.DialogPermissionCanOverlay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The start: hosts every screen in main_fragment, opens on the home and asks for the first
 * missing permission over it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        // On recreation the fragment manager restores the fragments itself, and adding them again
        // here would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment2()).commit();
            Fragment prompt = getPermissionPrompt();
            if (prompt != null) {
                // The prompt is added rather than replaced, so the home fragment stays beneath it.
                getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, prompt).commit();
            }
        }
    }

    /**
     * The prompt of the first missing permission: usage access, overlay, then accessibility.
     */
    private Fragment getPermissionPrompt() {
        // The checks run in this order and the first one that fails decides, so at most one prompt
        // shows per fresh start. The later permissions are only checked on a fresh start after the
        // earlier ones are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FragmentForPermissions.hasUsageStatsPermission(this)) {
            return new DialogPermission();
        }
        // Settings.canDrawOverlays exists only from API 23, hence the version guard. Below that,
        // only the accessibility check can prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return new DialogPermissionCanOverlay();
        }
        if (!Utils.checkIsAccessibilitySet(this)) {
            return new DialogAccessibilityPermission();
        }
        return null;
    }

    /**
     * No thread mode is given, so EventBus calls these handlers on the posting thread. A false
     * isSucces does nothing.
     */
    @Subscribe
    public void onPermissionEvent(PermissionEvent event) {
        if (event.isSucces) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    @Subscribe
    public void onPermissionCanOverlyEvent(PermissionCanOverlyEvent event) {
        if (event.isSucces) {
            // The package URI opens this app's own entry in the overlay settings instead of the
            // full list.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
    }

    @Subscribe
    public void onPermissionGrantAccessibilityServiceEvent(PermissionGrantAccessibilityServiceEvent event) {
        if (event.isSucces) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
