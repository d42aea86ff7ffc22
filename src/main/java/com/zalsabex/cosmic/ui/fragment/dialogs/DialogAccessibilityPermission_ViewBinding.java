/*
 * Links the allow and deny buttons of a DialogAccessibilityPermission view to its onGrantClick and
 * deny methods through debounced click listeners. It keeps both views so that unbind can detach
 * the listeners and drop every reference.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class DialogAccessibilityPermission_ViewBinding implements Unbinder {
  private DialogAccessibilityPermission target;

  /**
   * Holds the allow button and 103 holds the deny button, so unbind can reach them after the
   * constructor returns.
   */
  private View view2131361816;

  private View view2131361817;

  @UiThread
  public DialogAccessibilityPermission_ViewBinding(final DialogAccessibilityPermission target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.acceessibility_allow, "method 'onGrantClick'");
    view2131361816 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a quick double tap runs onGrantClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceessibility_deny, "method 'deny'");
    view2131361817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deny();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361816.setOnClickListener(null);
    view2131361816 = null;
    view2131361817.setOnClickListener(null);
    view2131361817 = null;
  }
}
