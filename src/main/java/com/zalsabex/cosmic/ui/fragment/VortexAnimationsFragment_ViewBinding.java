/*
 * Binds VortexAnimationsFragment's annotated fields to views found in the inflated layout, and
 * routes the rl_back click to back(). The constructor does all lookups at once, and unbind later
 * clears the fields and the click listener.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class VortexAnimationsFragment_ViewBinding implements Unbinder {
  private VortexAnimationsFragment target;

  private View viewRlBack;

  @UiThread
  public VortexAnimationsFragment_ViewBinding(final VortexAnimationsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.shuttleLayout = Utils.findRequiredViewAsType(source, R.id.shuttle_layout, "field 'shuttleLayout'", RelativeLayout.class);
    target.imgShuttle = Utils.findRequiredViewAsType(source, R.id.img_shuttle, "field 'imgShuttle'", ImageView.class);
    target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
    target.imgForrest = Utils.findRequiredViewAsType(source, R.id.img_forrest, "field 'imgForrest'", ImageView.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    // The back view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    viewRlBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so back() is
    // not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The list keeps the id order given in the annotation, circle 1 through 5.
    target.circleViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_ufo_circle_1, "field 'circleViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_ufo_circle_2, "field 'circleViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_ufo_circle_3, "field 'circleViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_ufo_circle_4, "field 'circleViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_ufo_circle_5, "field 'circleViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    VortexAnimationsFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuttleLayout = null;
    target.imgShuttle = null;
    target.imgSmoke = null;
    target.imgForrest = null;
    target.imgApps = null;
    target.tvAppCount = null;
    target.tvAppsTotalSize = null;
    target.circleViews = null;

    // Clearing the listener drops the view's reference to the fragment held by the click callback.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
