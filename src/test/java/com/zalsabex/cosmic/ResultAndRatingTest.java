/*
 * Drives the app under Robolectric through the end of a clean and through the home screen's rating
 * and ad views, using AppDriver to start MainActivity, click views and wait for pending work.
 * start seeds one installed package with 3 MB of cache on a single mounted volume, so the clean
 * has a known size to report. cleanToResult is the shared path from the boost screen to the result
 * fragment, and it hands back that fragment's child rate dialog. Each test then checks which
 * activity launch, visibility change or toast a tap produces. letThePoolEnd runs a latch task on
 * the shared executor and waits for it before the shadows reset.
 */
package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.cosmic.device.helper.ExecutorController;
import com.zalsabex.cosmic.ui.activity.MainActivity;
import com.zalsabex.cosmic.ui.fragment.MainFragment;
import com.zalsabex.cosmic.ui.fragment.ResultFragment;
import com.zalsabex.cosmic.ui.fragment.dialogs.RateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 11 and 13: the result screen of a clean with its rate dialog, and the home's ad panel and
 * rating stars.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultAndRatingTest {

    /**
     * Both the rate dialog and the five-star rating are expected to open this store address; the
     * tests compare it with the started intent's data string.
     */
    private static final String STORE = "market://details?id=com.zalsabex.cosmic";

    private MainActivity activity;

    /**
     * One user app holding 3 MB of cache on one volume.
     */
    @Before
    public void start() {
        // 4L << 30 is 4,294,967,296 bytes (4 GiB).
        AppDriver.setMemory(4L << 30, 0);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Registering the package with the shadow package manager makes it appear as installed to
        // package-manager queries in this test.
        shadowOf(AppDriver.context().getPackageManager()).installPackage(app);
        // A null fsUuid marks the default volume, which is why the stats below are filed under
        // StorageManager.UUID_DEFAULT.
        shadowOf(AppDriver.context().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid(null).build());
        StorageStats stats = new StorageStats();
        // 3L << 20 is 3,145,728 bytes, which the result screen is expected to show as "3.0 MB".
        stats.cacheBytes = 3L << 20;
        shadowOf(AppDriver.context().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle(), stats);
        // The activity is started last so the package, volume and stats already exist when it
        // comes up.
        activity = AppDriver.start();
    }

    /**
     * The cache scan may still be on the pool after its report: it ends before the shadows reset.
     */
    @After
    public void letThePoolEnd() throws InterruptedException {
        // await returns after the countdown or after five seconds, whichever comes first, and its
        // boolean result is ignored, so a stuck pool delays teardown rather than failing it.
        CountDownLatch done = new CountDownLatch(1);
        ExecutorController.getInstance().execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    /**
     * From the boost screen (MainFragment): clean, the trash animation, then the result.
     */
    private RateFragment cleanToResult() {
        // Assumes MainFragment is showing; callers first click optimize_boost, or are already back
        // on it, to get here.
        AppDriver.click(activity, R.id.ll_clean);
        AppDriver.waitUntil(() -> AppDriver.shown(activity) instanceof ResultFragment);
        // Runs pending main-thread work so the child fragment tagged "rate" can be found.
        AppDriver.idle();
        // Yields null if no fragment has the tag, and throws ClassCastException if the tag holds
        // another type, so callers' getView calls depend on the dialog really being there.
        return (RateFragment) AppDriver.shown(activity).getChildFragmentManager().findFragmentByTag("rate");
    }

    @Test
    public void cleanEndsOnItsResultWhoseRateDialogOpensTheStore() {
        AppDriver.click(activity, R.id.optimize_boost);
        RateFragment rate = cleanToResult();
        View result = AppDriver.shown(activity).getView();
        // The three text views are joined with spaces: "Clean", "3.0" and "MB" come from tv_title,
        // tv_size and tv_sign, matching the 3,145,728 bytes seeded in start.
        assertEquals("Clean 3.0 MB", text(result, R.id.tv_title) + " " + text(result, R.id.tv_size) + " " + text(result, R.id.tv_sign));
        RecyclerView list = result.findViewById(R.id.rv_result);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("AdMob", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ad_view).getVisibility());

        // The rate button is expected to start a view of STORE and remove the dialog.
        rate.getView().findViewById(R.id.rate_btn).performClick();
        AppDriver.idle();
        // getNextStartedActivity pops the next recorded launch and returns null when nothing was
        // started, which the second test relies on.
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isAdded());
    }

    @Test
    public void rateDialogTapOutsideGoesBackAndCloseDismissesIt() {
        AppDriver.click(activity, R.id.optimize_boost);
        RateFragment rate = cleanToResult();
        // A click on the dialog's outer parent view is expected to go all the way back to the
        // boost screen, not just close the dialog.
        rate.getView().findViewById(R.id.parent).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.shown(activity) instanceof MainFragment);

        // Already on MainFragment again, so a second clean runs without another optimize_boost
        // click.
        rate = cleanToResult();
        rate.getView().findViewById(R.id.close_ad).performClick();
        AppDriver.idle();
        assertFalse(rate.isAdded());
        assertTrue(AppDriver.shown(activity) instanceof ResultFragment);
        // Null means closing the dialog launched no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void threeStarsFillThreeAndHideTheRatingWithThanks() {
        AppDriver.click(activity, R.id.star3);
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < stars.length; i++) {
            ImageView star = activity.findViewById(stars[i]);
            // Indexes 0 to 2 (star1 to star3) must show the full drawable and 3 to 4 the empty
            // one; getCreatedFromResId reports which resource each drawable came from.
            assertEquals(i < 3 ? R.drawable.star_full : R.drawable.star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.view_rate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rate_black_overlay).getVisibility());
        // A three-star rating ends with a thank-you toast and no store launch.
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fiveStarsOpenTheStoreAndLaterHidesTheRating() {
        // Five stars must start an ACTION_VIEW intent for STORE; the rating view stays up until
        // close_rating is clicked.
        AppDriver.click(activity, R.id.star5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        AppDriver.click(activity, R.id.close_rating);
        assertEquals(View.GONE, activity.findViewById(R.id.view_rate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rate_black_overlay).getVisibility());
    }

    @Test
    public void giftShowsTheAdPanelDroppingInAndCloseHidesIt() {
        // Fragment 0 of the activity's manager is taken as the home screen whose views are
        // checked.
        View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        View box = home.findViewById(R.id.box_layout);
        activity.findViewById(R.id.ad_tree).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.black_overlay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_container).getVisibility());
        // Before idle the drop-in animation has not run, so the box is still offset upward.
        assertTrue(box.getTranslationY() < 0); // the box starts above the screen
        AppDriver.idle();
        // A delta of 0 demands an exact float match, so the animation must have ended.
        assertEquals(0, box.getTranslationY(), 0);
        // isShown holds only if the view and every ancestor are visible and attached, so this
        // checks that the panel's contents are really on screen.
        assertTrue(home.findViewById(R.id.adMobView).isShown() && home.findViewById(R.id.parachute_view).isShown());

        home.findViewById(R.id.close_ad).performClick();
        AppDriver.idle();
        assertEquals(View.GONE, home.findViewById(R.id.black_overlay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad_container).getVisibility());
    }

    /**
     * Throws NullPointerException if no view has the id under root, and ClassCastException if it
     * is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
