/*
 * Wires a ShuttleAnimationsFragment to its layout. The constructor looks up eight views by id,
 * assigns each to the matching fragment field, and attaches a debounced click listener on the back
 * area that calls the fragment's back method. unbind undoes both, so neither the fragment nor the
 * listener keeps the views, and it may run only once.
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

public class ShuttleAnimationsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as finished.
   */
  private ShuttleAnimationsFragment target;

  private View viewBack;

  @UiThread
  public ShuttleAnimationsFragment_ViewBinding(final ShuttleAnimationsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if source has no view with that id or, for typed
    // lookups, if the view is of another class; shineView is taken as a plain View.
    target.shuttleLayout = Utils.findRequiredViewAsType(source, R.id.shuttle_layout, "field 'shuttleLayout'", RelativeLayout.class);
    target.imgShuttle = Utils.findRequiredViewAsType(source, R.id.img_shuttle, "field 'imgShuttle'", ImageView.class);
    target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
    target.imgForrest = Utils.findRequiredViewAsType(source, R.id.img_forrest, "field 'imgForrest'", ImageView.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.shineView = Utils.findRequiredView(source, R.id.shine_view, "field 'shineView'");
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuttleAnimationsFragment target = this.target;
    // A null target means a previous call already cleared everything, so a repeat call fails here
    // instead of touching the null viewBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuttleLayout = null;
    target.imgShuttle = null;
    target.imgSmoke = null;
    target.imgForrest = null;
    target.imgApps = null;
    target.shineView = null;
    target.tvAppCount = null;
    target.tvAppsTotalSize = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the back
    // view would otherwise keep.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
