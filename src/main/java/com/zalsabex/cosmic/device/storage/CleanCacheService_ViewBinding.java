/*
 * Butter Knife binding for CleanCacheService: the constructor looks up each required view by id in
 * the inflated source and writes it into the service's fields, and unbind sets those fields back
 * to null. findRequiredViewAsType fails when a view is absent or of the wrong type, so the layout
 * must contain every listed id. The binding holds its target only until unbind, and a second
 * unbind throws.
 */
package com.zalsabex.cosmic.device.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class CleanCacheService_ViewBinding implements Unbinder {
  private CleanCacheService target;

  @UiThread
  public CleanCacheService_ViewBinding(CleanCacheService target, View source) {
    this.target = target;

    target.shuttleLayout = Utils.findRequiredViewAsType(source, R.id.shuttle_layout, "field 'shuttleLayout'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.imgShuttle = Utils.findRequiredViewAsType(source, R.id.img_shuttle, "field 'imgShuttle'", ImageView.class);
    target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
    target.imgForrest = Utils.findRequiredViewAsType(source, R.id.img_forrest, "field 'imgForrest'", ImageView.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    // The list keeps circles 1 to 5 in order, matching the order of the BindViews annotation.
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
    // The target is copied to a local and the field is cleared before the views are released, so a
    // repeated call reaches the IllegalStateException check.
    CleanCacheService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuttleLayout = null;
    target.root = null;
    target.imgShuttle = null;
    target.imgSmoke = null;
    target.imgForrest = null;
    target.imgApps = null;
    target.tvAppCount = null;
    target.rlBack = null;
    target.tvAppsTotalSize = null;
    target.circleViews = null;
  }
}
