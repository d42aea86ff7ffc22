/*
 * Connects JunkAnimationsFragment to its inflated view. The constructor assigns the size, sign,
 * processing and list views to the fragment and routes clicks on rl_back to back() through a
 * debouncing listener. unbind clears those fields and the listener; calling it a second time
 * throws IllegalStateException.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class JunkAnimationsFragment_ViewBinding implements Unbinder {
  private JunkAnimationsFragment target;

  /**
   * Held only so that unbind can remove the back button's listener.
   */
  private View view2131362273;

  @UiThread
  public JunkAnimationsFragment_ViewBinding(final JunkAnimationsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing from the layout or the view
    // has a different type.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362273 = view;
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
    JunkAnimationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.rvSelected = null;

    view2131362273.setOnClickListener(null);
    view2131362273 = null;
  }
}
