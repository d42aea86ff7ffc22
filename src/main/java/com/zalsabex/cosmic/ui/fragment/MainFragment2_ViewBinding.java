/*
 * Connects MainFragment2 to its inflated layout. The constructor finds each required view under
 * the source view by resource id and stores it in a fragment field. It also attaches click
 * listeners that forward to the fragment's handler methods. Each view that gets a listener is also
 * kept in a private field here so that unbind can detach that listener later. The constructor must
 * run on the UI thread after the layout exists. unbind may be called only once, and afterwards the
 * fragment's bound view fields are null.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.zalsabex.cosmic.R;

public class MainFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which uses null as
   * its "already unbound" marker.
   */
  private MainFragment2 target;

  /**
   * Holds the close_ad view so unbind can remove its click listener. Each view field below plays
   * the same role for its own id, including ids such as whatsapp_ll that have no field on the
   * fragment.
   */
  private View view2131296447;

  private View view2131296627;

  private View view2131296628;

  private View view2131296629;

  private View view2131296630;

  private View view2131296631;

  private View view2131296653;

  private View view2131296302;

  private View view2131296261;

  private View view2131296255;

  private View view2131296583;

  private View view2131296254;

  private View view2131296586;

  @UiThread
  public MainFragment2_ViewBinding(final MainFragment2 target, View source) {
    this.target = target;

    // Scratch variable, reused for every view that needs both a fragment field and a listener, or
    // a listener alone.
    View view;
    target.usedStoragePercent = Utils.findRequiredViewAsType(source, R.id.used_storage_percents, "field 'usedStoragePercent'", TextView.class);
    target.romPercents = Utils.findRequiredViewAsType(source, R.id.rom_percents, "field 'romPercents'", TextView.class);
    target.ramPercents = Utils.findRequiredViewAsType(source, R.id.ram_percents, "field 'ramPercents'", TextView.class);
    target.romUsed = Utils.findRequiredViewAsType(source, R.id.tv_used_storage_value, "field 'romUsed'", TextView.class);
    target.ramUsed = Utils.findRequiredViewAsType(source, R.id.tv_used_ram_value, "field 'ramUsed'", TextView.class);
    // blackOverlay, viewRate and rateBlackOverlay are bound as plain View, so no cast is applied
    // to them.
    target.blackOverlay = Utils.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    target.adMain = Utils.findRequiredViewAsType(source, R.id.ad_main, "field 'adMain'", LinearLayout.class);
    target.adMainContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adMainContainer'", RelativeLayout.class);
    target.boxLayout = Utils.findRequiredViewAsType(source, R.id.box_layout, "field 'boxLayout'", RelativeLayout.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.curved_layout, "field 'circle'", ArcLayout.class);
    target.boxView = Utils.findRequiredViewAsType(source, R.id.box_view, "field 'boxView'", ImageView.class);
    target.parachuteView = Utils.findRequiredViewAsType(source, R.id.parachute_view, "field 'parachuteView'", ImageView.class);
    // close_ad is fetched once as a View for the listener and then cast to ImageView for the
    // field, so the field and the listener share one instance; the description names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.close_ad, "field 'closeAd' and method 'closeAd'");
    target.closeAd = Utils.castView(view, R.id.close_ad, "field 'closeAd'", ImageView.class);
    view2131296447 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls closeAd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd();
      }
    });
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", FrameLayout.class);
    target.viewRate = Utils.findRequiredView(source, R.id.view_rate, "field 'viewRate'");
    target.rateBlackOverlay = Utils.findRequiredView(source, R.id.rate_black_overlay, "field 'rateBlackOverlay'");
    view = Utils.findRequiredView(source, R.id.star1, "field 'star1' and method 'clickOnStars'");
    target.star1 = Utils.castView(view, R.id.star1, "field 'star1'", ImageView.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five stars route to the same clickOnStars handler. castParam turns the clicked View
        // into an ImageView, so the handler receives the tapped star itself and one method serves
        // all five.
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star2, "field 'star2' and method 'clickOnStars'");
    target.star2 = Utils.castView(view, R.id.star2, "field 'star2'", ImageView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star3, "field 'star3' and method 'clickOnStars'");
    target.star3 = Utils.castView(view, R.id.star3, "field 'star3'", ImageView.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star4, "field 'star4' and method 'clickOnStars'");
    target.star4 = Utils.castView(view, R.id.star4, "field 'star4'", ImageView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "field 'star5' and method 'clickOnStars'");
    target.star5 = Utils.castView(view, R.id.star5, "field 'star5'", ImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnStars(Utils.castParam(p0, "doClick", 0, "clickOnStars", 0, ImageView.class));
      }
    });
    // From here on the views get a listener but no fragment field. This class holds the only
    // reference to them that unbind can use.
    view = Utils.findRequiredView(source, R.id.whatsapp_ll, "method 'openWhatsAppActivity'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWhatsAppActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_rating, "method 'closeRateDialog'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_tree, "method 'showAd'");
    view2131296261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.optimize_boost, "method 'boost'");
    view2131296255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boost();
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_cache_files, "method 'junkCache'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.junkCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'clean'");
    view2131296254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_apps_ll, "method 'topApps'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topApps();
      }
    });
  }

  /**
   * Must be called at most once, after which this binding and the fragment's view fields are
   * unusable.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment2 target = this.target;
    // A second unbind throws instead of dereferencing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other cleanup, so the binding counts as spent even if a
    // later step throws.
    this.target = null;

    // Nulling the fragment's view fields lets a destroyed view hierarchy be garbage-collected
    // while the fragment object itself stays alive.
    target.usedStoragePercent = null;
    target.romPercents = null;
    target.ramPercents = null;
    target.romUsed = null;
    target.ramUsed = null;
    target.blackOverlay = null;
    target.adMain = null;
    target.adMainContainer = null;
    target.boxLayout = null;
    target.circle = null;
    target.boxView = null;
    target.parachuteView = null;
    target.closeAd = null;
    target.adMobView = null;
    target.viewRate = null;
    target.rateBlackOverlay = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;

    // Each anonymous listener captures target, so detaching it removes the view's reference back
    // to the fragment; the view field is then nulled as well.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296261.setOnClickListener(null);
    view2131296261 = null;
    view2131296255.setOnClickListener(null);
    view2131296255 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296254.setOnClickListener(null);
    view2131296254 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
