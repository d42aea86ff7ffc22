/*
 * Binds RateFragment's three click targets with debounced listeners: close_ad runs onLaterClick,
 * rate_btn runs onRateClick and parent runs onOutDialogClicked. It keeps each view so unbind can
 * detach its listener and release it.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class RateFragment_ViewBinding implements Unbinder {
  private RateFragment target;

  /**
   * Holds close_ad; the next two fields hold rate_btn and parent, in that order.
   */
  private View view2131361945;

  private View view2131362264;

  private View view2131362214;

  @UiThread
  public RateFragment_ViewBinding(final RateFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if its id is missing, naming the method to bind in the message.
    view = Utils.findRequiredView(source, R.id.close_ad, "method 'onLaterClick'");
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_btn, "method 'onRateClick'");
    view2131362264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'onOutDialogClicked'");
    view2131362214 = view;
    // Like the other two, this listener drops a click that arrives before the previous debounced
    // click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutDialogClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131362264.setOnClickListener(null);
    view2131362264 = null;
    view2131362214.setOnClickListener(null);
    view2131362214 = null;
  }
}
