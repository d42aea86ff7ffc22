/*
 * Connects FragmentForPermissions to its inflated view. The constructor looks up each bound view
 * by id, assigns it to the fragment's field, and attaches click listeners that call back,
 * grantAccess1, grantAccess2 and grantAccess3. The clicked views are kept in fields so that unbind
 * can later detach their listeners and clear every reference in one pass.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class FragmentForPermissions_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private FragmentForPermissions target;

  /**
   * The four click-source views are held here only so that unbind can remove their listeners.
   */
  private View view2131362273;

  private View view2131362029;

  private View view2131362030;

  private View view2131362031;

  @UiThread
  public FragmentForPermissions_ViewBinding(final FragmentForPermissions target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout or the view has another type, so a layout missing any of these ids fails at
    // bind time.
    target.rlBoost = Utils.findRequiredViewAsType(source, R.id.rl_boost, "field 'rlBoost'", RelativeLayout.class);
    target.versionDetected = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionDetected'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.permissionLayout1 = Utils.findRequiredViewAsType(source, R.id.permissions1, "field 'permissionLayout1'", RelativeLayout.class);
    target.permissionLayout2 = Utils.findRequiredViewAsType(source, R.id.permissions2, "field 'permissionLayout2'", RelativeLayout.class);
    target.permissionLayout3 = Utils.findRequiredViewAsType(source, R.id.permissions3, "field 'permissionLayout3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362273 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access1, "method 'grantAccess1'");
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess1();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access2, "method 'grantAccess2'");
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess2();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access3, "method 'grantAccess3'");
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentForPermissions target = this.target;
    // A second unbind call throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields and the listeners lets the old view tree be released
    // while the fragment object lives on.
    target.rlBoost = null;
    target.versionDetected = null;
    target.rvAd = null;
    target.llAds = null;
    target.tvRam = null;
    target.permissionLayout1 = null;
    target.permissionLayout2 = null;
    target.permissionLayout3 = null;

    view2131362273.setOnClickListener(null);
    view2131362273 = null;
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
  }
}
