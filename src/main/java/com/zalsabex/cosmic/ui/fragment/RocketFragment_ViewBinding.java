/*
 * Connects a RocketFragment to its inflated layout. The constructor looks up the rocket row, the
 * smoke image and the optimize label by id and assigns them to the fragment's fields. It also
 * sends debounced clicks on the back area to the fragment's back method, and unbind undoes all of
 * it.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class RocketFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private RocketFragment target;

  private View viewBack;

  @UiThread
  public RocketFragment_ViewBinding(final RocketFragment target, View source) {
    this.target = target;

    View view;
    target.llRocket = Utils.findRequiredViewAsType(source, R.id.ll_rocket, "field 'llRocket'", LinearLayout.class);
    target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
    target.tvOptimize = Utils.findRequiredViewAsType(source, R.id.tv_optimize, "field 'tvOptimize'", TextView.class);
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
    // Copying the target into a local lets the field be cleared first, so the instance counts as
    // unbound while its views are still being nulled; a second call fails at the check below.
    RocketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRocket = null;
    target.imgSmoke = null;
    target.tvOptimize = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, which the back
    // view would otherwise keep alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
