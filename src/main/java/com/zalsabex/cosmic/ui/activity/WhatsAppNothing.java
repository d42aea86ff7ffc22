/*
 * Shows a screen with a toolbar and an ad list that slides up from the bottom edge. onCreate sets
 * the layout, binds the views, sets up the toolbar, and then runs init and loadAd in that order.
 * init builds the adapter and places the ad panel one display height down, out of sight. loadAd
 * asks AdManager for a native ad; success and failure both end in setupAd, which fills the adapter
 * and animates the panel into view. onDestroy disposes the ad subscription and releases the
 * bindings.
 */
package com.zalsabex.cosmic.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.NativeAd;
import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.ads.AdManager;
import com.zalsabex.cosmic.helper.AnimationFactory;
import com.zalsabex.cosmic.helper.PlatformHelper;
import com.zalsabex.cosmic.ui.adapters.ResultInfoAdapter;
import com.zalsabex.cosmic.web.model.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppNothing extends AppCompatActivity {

    private Unbinder unbinder;
    private Toolbar mToolbar;
    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;
    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;

    private ResultInfoAdapter mResultInfoAdapter;

    /**
     * Passed to AnimationFactory.slideUp as the length of the slide-in animation.
     */
    private static final long SLIDE_DURATION = 400;

    /**
     * Holds the ad subscription so onDestroy can dispose it and stop setupAd from running on a
     * destroyed screen.
     */
    private CompositeDisposable disposable = new CompositeDisposable();


    /**
     * Invoked, when the activity is called
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_nothing);

        /** If android verison > 5.0 - set notification bar color */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#2661ba"));
        }

        // Must run before init, which uses rvAd and llAds.
        unbinder = ButterKnife.bind(this);

        /** Init the toolbar */
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle("Whatsapp Cleaner");
            // Context.getColor exists only from API 23; older versions go through
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mToolbar.setTitleTextColor(getColor(R.color.colorWarningTextOne));
            } else {
                mToolbar.setTitleTextColor(getResources().getColor(R.color.colorWarningTextOne));
            }
            setSupportActionBar(mToolbar);
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
        }
        init();
        // Runs after init because setupAd uses the adapter. Without a loaded ad, only the AdMob
        // entry is shown.
        loadAd();
    }

    /**
     * Invoked after selecting a menu item; handles the "back" item
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lambda given to loadFbAd removes adapter position 1 when AdManager invokes it, so the
     * adapter must already exist. The error branch passes null to setupAd, so a failed load still
     * shows the AdMob entry.
     */
    private void loadAd() {
        disposable.add(AdManager
                .getInstance(this).loadFbAd(() ->
                this.mResultInfoAdapter.removeAd(1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupAd,
                        throwable -> setupAd(null)));
    }

    /**
     * Builds the list passed to the adapter. The native ad is added only when it is non-null and
     * already loaded, and the AdMob entry always comes last. With a loaded ad the list is [native,
     * AdMob]; with null or an unloaded ad it is [AdMob].
     */
    private void setupAd(NativeAd nativeAd) {
        List<AppInfo> ads = new ArrayList<>();
        if (nativeAd != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;
            if (nativeAd.isAdLoaded()) {
                ads.add(appInfo);
            }
        }
        AppInfo admodData = new AppInfo();
        admodData.isAdmob = true;
        ads.add(admodData);
        mResultInfoAdapter.setAppInfos(ads);
        mResultInfoAdapter.notifyDataSetChanged();
        // Moves the panel back below the screen before animating, so the slide always starts from
        // the bottom.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
        doSlideAd();
    }

    /**
     * Init RView for showing ads
     */
    private void init() {
        // Creating a compact linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvAd.setLayoutManager(llm);
        // Apps display settings
        rvAd.setHasFixedSize(false);

        mResultInfoAdapter = new ResultInfoAdapter();
        // Opens the item's link with ACTION_VIEW. If resolveActivity finds no app that can handle
        // it, a toast is shown instead of calling startActivity.
        mResultInfoAdapter.setOnAppClickListener(item -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
            if (intent.resolveActivity(WhatsAppNothing.this.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(WhatsAppNothing.this,
                        "No Intent available to handle action",
                        Toast.LENGTH_LONG).show();
            }
        });
        rvAd.setAdapter(mResultInfoAdapter);
        // Starts the panel one display height down, so it stays hidden until setupAd slides it in.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
    }

    private void doSlideAd() {
        final ObjectAnimator yTransitionAnimation = AnimationFactory.
                slideUp(llAds, PlatformHelper.getDisplayHeight(this), SLIDE_DURATION);
        // An accelerating interpolator makes the panel start slowly and speed up as it rises.
        yTransitionAnimation.setInterpolator(new AccelerateInterpolator());
        yTransitionAnimation.start();
    }

    /**
     * Disposes subscriptions and removes binding classes
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops the ad subscription so setupAd cannot run against the views that unbind
        // then clears.
        if (disposable != null) {
            this.disposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
