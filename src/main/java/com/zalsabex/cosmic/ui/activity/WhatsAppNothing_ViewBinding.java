/*
 * Connects WhatsAppNothing's ad list and ad panel fields to their views and clears them on unbind.
 * Either lookup fails if its id is missing or has the wrong type. unbind may be called only once.
 */
package com.zalsabex.cosmic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class WhatsAppNothing_ViewBinding implements Unbinder {
  private WhatsAppNothing target;

  @UiThread
  public WhatsAppNothing_ViewBinding(WhatsAppNothing target) {
    // Searches the whole window content, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsAppNothing_ViewBinding(WhatsAppNothing target, View source) {
    this.target = target;

    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsAppNothing target = this.target;
    // A binding that was already cleared throws here instead of clearing its fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAd = null;
    target.llAds = null;
  }
}
