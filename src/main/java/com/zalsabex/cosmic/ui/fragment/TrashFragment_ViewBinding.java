/*
 * Connects TrashFragment to its layout. The constructor finds the parent container and size label
 * by id, stores them in the fragment's fields, and makes the back row call back() through a
 * debouncing click listener. unbind() may run once: it nulls those fields and removes the
 * listener, and a second call throws IllegalStateException.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class TrashFragment_ViewBinding implements Unbinder {
  private TrashFragment target;

  /**
   * Held so unbind() can remove the back-row listener, which captures the fragment.
   */
  private View rlBackView;

  @UiThread
  public TrashFragment_ViewBinding(final TrashFragment target, View source) {
    this.target = target;

    View view;
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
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
    TrashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.tvSize = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
