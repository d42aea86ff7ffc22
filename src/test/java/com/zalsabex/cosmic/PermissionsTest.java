/*
 * Tests the permission flow of MainActivity under Robolectric: the prompt shown at start for the
 * first missing grant among usage access, overlay and accessibility, the permissions screen with a
 * panel per grant, and the storage prompt that guards jobs on the home. start sets the three
 * grants through AppDriver, destroys any activity still running and builds a new one, so each case
 * runs on a fresh start. Settings screens and permission requests are checked as the intents the
 * activity starts. answer feeds the system's permission reply back to the activity.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.activity.WhatsAppMainActivity;
import com.zalsabex.cosmic.ui.fragment.FragmentForPermissions;
import com.zalsabex.cosmic.ui.fragment.MainFragment2;
import com.zalsabex.cosmic.ui.fragment.dialogs.DialogAccessibilityPermission;
import com.zalsabex.cosmic.ui.fragment.dialogs.DialogPermission;
import com.zalsabex.cosmic.ui.fragment.dialogs.DialogPermissionCanOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 1 and 12: the start's permission prompts, the permissions screen and the storage prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * The overlay settings action. Its row in the case table holds this very reference, which the
     * == compare in the grant test relies on.
     */
    private static final String OVERLAY = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Controller of the activity now running, or null when none; start and destroy keep at most
     * one alive.
     */
    private ActivityController<MainActivity> current;

    @Before
    public void device() {
        AppDriver.setMemory(4L << 30, 1L << 30);
    }

    /** Destroyed, so that it leaves the shared EventBus to the next start. */
    @After
    public void destroy() {
        if (current != null) {
            current.pause().stop().destroy();
            current = null;
        }
    }

    private ActivityController<MainActivity> start(boolean usage, boolean overlay, boolean accessibility) {
        AppDriver.grantUsageAccess(usage);
        AppDriver.grantOverlay(overlay);
        AppDriver.grantAccessibility(accessibility);
        // The previous activity is destroyed first, so two activities are never alive at once.
        destroy();
        current = Robolectric.buildActivity(MainActivity.class).setup();
        return current;
    }

    @Test
    public void grantOfEachPromptOpensItsSettingsOverTheHome() {
        // Each row holds: usage granted, overlay granted, the prompt expected at start, its grant
        // button and the settings action it opens. Accessibility is never granted, and the prompt
        // asks for the first missing grant in that order.
        Object[][] cases = {
                {false, false, DialogPermission.class, R.id.grant, Settings.ACTION_USAGE_ACCESS_SETTINGS},
                {true, false, DialogPermissionCanOverlay.class, R.id.allow, OVERLAY},
                {true, true, DialogAccessibilityPermission.class, R.id.acceessibility_allow, Settings.ACTION_ACCESSIBILITY_SETTINGS}};
        for (Object[] c : cases) {
            MainActivity activity = start((Boolean) c[0], (Boolean) c[1], false).get();
            assertEquals(c[2], AppDriver.shown(activity).getClass());
            AppDriver.click(activity, (Integer) c[3]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[4], intent.getAction());
            // Only the overlay row matches; its intent must also carry this app's package as data.
            if (c[4] == OVERLAY) {
                assertEquals("package:" + activity.getPackageName(), intent.getDataString());
            }
            // Granting leaves the home under the settings screen.
            assertTrue(AppDriver.shown(activity) instanceof MainFragment2);
        }
    }

    @Test
    public void denyOfEachPromptShowsThePanelsOfTheMissingPermissionsOnly() {
        // Each row holds: the two grants, the deny button, the title argument of the permissions
        // screen, and the expected visibility of the usage and overlay panels. The accessibility
        // panel is visible in every row because accessibility is never granted.
        Object[][] cases = {
                {false, false, R.id.not_now, "permission_1", View.VISIBLE, View.VISIBLE},
                {true, false, R.id.deny, "permission_2", View.GONE, View.VISIBLE},
                {true, true, R.id.acceessibility_deny, "permission_3", View.GONE, View.GONE}};
        for (Object[] c : cases) {
            MainActivity activity = start((Boolean) c[0], (Boolean) c[1], false).get();
            AppDriver.click(activity, (Integer) c[2]);
            Fragment shown = AppDriver.shown(activity);
            assertEquals(FragmentForPermissions.class, shown.getClass());
            assertEquals(c[3], shown.getArguments().getString("title"));
            assertEquals(c[4], activity.findViewById(R.id.permissions1).getVisibility());
            assertEquals(c[5], activity.findViewById(R.id.permissions2).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.permissions3).getVisibility());
            // Denying opens no settings screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void permissionsScreenOpensSettingsAndReturnsHomeWhenAllHoldOrOnBack() {
        ActivityController<MainActivity> controller = start(false, false, false);
        MainActivity activity = controller.get();
        // not now, then the screen: RAM available/total, the version label
        AppDriver.click(activity, R.id.not_now);
        // Available over total RAM from setMemory, 1 GB of 4 GB, written without spaces.
        assertEquals("1.0GB/4.0GB", text(activity, R.id.tv_ram));
        assertFalse(text(activity, R.id.version).trim().isEmpty());
        int[] buttons = {R.id.grant_access1, R.id.grant_access2, R.id.grant_access3};
        String[] actions = {Settings.ACTION_USAGE_ACCESS_SETTINGS, OVERLAY, Settings.ACTION_ACCESSIBILITY_SETTINGS};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.click(activity, buttons[i]);
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }

        // back from the settings with two of three: the screen stays, the granted panels hide
        AppDriver.grantUsageAccess(true);
        AppDriver.grantAccessibility(true);
        // Pause and resume stand for coming back from the settings. The screen picks up the new
        // grants on resume.
        controller.pause().resume();
        AppDriver.idle();
        assertTrue(AppDriver.shown(activity) instanceof FragmentForPermissions);
        assertEquals(View.GONE, activity.findViewById(R.id.permissions1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissions2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.permissions3).getVisibility());

        AppDriver.grantOverlay(true);
        controller.pause().resume();
        AppDriver.idle();
        assertTrue(AppDriver.shown(activity) instanceof MainFragment2);

        // A second start with only usage granted: deny on the overlay prompt, then back from the
        // permissions screen must return home.
        MainActivity other = start(true, false, false).get();
        AppDriver.click(other, R.id.deny);
        AppDriver.click(other, R.id.rl_back);
        assertTrue(AppDriver.shown(other) instanceof MainFragment2);
    }

    @Test
    public void storagePromptRequestsThePermissionAndTheJobRunsOnceGranted() {
        MainActivity activity = start(true, true, true).get();
        String whatsApp = WhatsAppMainActivity.class.getName();

        // close: the home stays, nothing asked, nothing run
        AppDriver.click(activity, R.id.junk_cache_files);
        // Closing the prompt removes it, with no request made and no job started.
        clickIn(prompt(activity), R.id.btn_close);
        assertNull(prompt(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppDriver.shown(activity) instanceof MainFragment2);

        // positive, then denied: nothing runs
        AppDriver.click(activity, R.id.whatsapp_ll);
        clickIn(prompt(activity), R.id.btn_positive);
        assertNull(prompt(activity));
        // answer consumes the request intent, so a null next activity afterwards means no job
        // started.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // positive, then granted: the WhatsApp cleaner starts; later taps need no prompt
        AppDriver.click(activity, R.id.whatsapp_ll);
        clickIn(prompt(activity), R.id.btn_positive);
        // The shadow grant comes before the answer, so later permission checks find it held.
        shadowOf((Application) AppDriver.context()).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(whatsApp, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the permission already held, the next tap starts the cleaner directly.
        AppDriver.click(activity, R.id.whatsapp_ll);
        assertNull(prompt(activity));
        assertEquals(whatsApp, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promptsAnswerAfterTheStateIsSavedAndARestoredStoragePromptCloses() {
        // deny once the app has gone to the background: the permissions screen still opens
        MainActivity activity = start(true, true, false).get();
        // Pausing and saving state before the deny means the activity is past its saved state when
        // the permissions screen is added.
        current.pause().saveInstanceState(new Bundle());
        AppDriver.click(activity, R.id.acceessibility_deny);
        assertTrue(AppDriver.shown(activity) instanceof FragmentForPermissions);

        // the system restores the storage prompt after the process was gone: its job is lost too
        activity = start(true, true, true).get();
        AppDriver.click(activity, R.id.junk_cache_files);
        Bundle state = new Bundle();
        current.pause().saveInstanceState(state);
        destroy();
        // Setup with the saved bundle recreates the activity and its fragments from that state,
        // the storage prompt among them.
        current = Robolectric.buildActivity(MainActivity.class).setup(state);
        AppDriver.idle();
        assertTrue(AppDriver.shown(current.get()) instanceof MainFragment2);
        assertNull(prompt(current.get()));
    }

    private static DialogFragment prompt(MainActivity activity) {
        // The storage prompt sits in the child fragment manager of the shown fragment under the
        // tag storage; the result is null when none is there.
        return (DialogFragment) AppDriver.shown(activity).getChildFragmentManager().findFragmentByTag("storage");
    }

    private static void clickIn(DialogFragment prompt, int id) {
        prompt.getDialog().findViewById(id).performClick();
        // Idling lets the click's fragment changes and posted work run before the caller checks.
        AppDriver.idle();
    }

    /** The system's permission screen, asked for the storage permission, answers. */
    private static void answer(MainActivity activity, int result) {
        // The next started activity must be the platform permission request for exactly the
        // storage permission. The reply carries the names with one result each, in the shape the
        // platform returns them.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, screen.getAction());
        String[] names = screen.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{STORAGE}, names);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        AppDriver.idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
