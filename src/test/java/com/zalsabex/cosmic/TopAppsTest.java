/*
 * Checks the top-apps list from two entry points, with BoostTest.RunningApps as the shadow that
 * supplies running processes. setUp empties that shadow and grants usage access, overlay and
 * accessibility, so each test starts from the same permission state. The first test holds the
 * listing on a latch to see the loading state, then releases it and checks that rows come sorted
 * by RAM. The second starts with no apps and expects the empty message.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.fragment.MainFragment;
import com.zalsabex.cosmic.ui.fragment.MainFragment2;
import com.zalsabex.cosmic.ui.fragment.TopAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Job 9: the top apps, from the home and from the phone-boost screen, the most RAM first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.RunningApps.class)
public class TopAppsTest {

    @Before
    public void setUp() {
        // The shadow's app list is reached statically, so it is emptied here; otherwise a test
        // could see apps added by an earlier one.
        BoostTest.RunningApps.clear();
        AppDriver.grantUsageAccess(true);
        AppDriver.grantOverlay(true);
        AppDriver.grantAccessibility(true);
    }

    @Test
    public void homeTopAppsListsTheRunningAppsMostRamFirst() {
        // The last values, 200, 100 and 300, match the MB figures asserted below, so Game sorts
        // first and Mail last.
        BoostTest.RunningApps.run("com.example.chat", "Chat", 0, 101, 200);
        BoostTest.RunningApps.run("com.example.mail", "Mail", 0, 102, 100);
        BoostTest.RunningApps.run("com.example.game", "Game", 0, 103, 300);
        // Set before the app starts, this latch keeps the listing blocked so the progress view and
        // the still-null adapter can be checked; countDown lets it finish.
        BoostTest.RunningApps.hold = new CountDownLatch(1);
        MainActivity activity = AppDriver.start();

        AppDriver.click(activity, R.id.top_apps_ll);
        assertTrue(AppDriver.shown(activity) instanceof TopAppsFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        RecyclerView list = activity.findViewById(R.id.list_apps);
        assertNull(list.getAdapter());
        BoostTest.RunningApps.hold.countDown();
        // Waiting for three children as well as an adapter makes sure the rows are bound before
        // they are read.
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);

        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_apps).getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertNotNull(((ImageView) row.findViewById(R.id.img_icon)).getDrawable());
            rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_ram));
        }
        // Apps were added as Chat, Mail, Game; this order shows the list is sorted by RAM, highest
        // first.
        assertEquals(Arrays.asList("Game 300.0 MB", "Chat 200.0 MB", "Mail 100.0 MB"), rows);
        AppDriver.click(activity, R.id.rl_back);
        assertTrue(AppDriver.shown(activity) instanceof MainFragment2);
    }

    @Test
    public void boostScreenTopAppsTellsWhenNoneRun() {
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.optimize_boost);

        AppDriver.click(activity, R.id.ll_top_apps);
        // Waits on the progress view rather than on rows, since an empty result has no rows to
        // wait for.
        AppDriver.waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_apps).getVisibility());
        // The adapter is expected to be set even with no apps; a null one would throw here.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_apps)).getAdapter().getItemCount());
        AppDriver.click(activity, R.id.rl_back);
        assertTrue(AppDriver.shown(activity) instanceof MainFragment);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
