/*
 * Keeps the two buttons found in the overlay prompt's view so unbind can later detach their
 * debounced listeners. Clearing target first makes a second unbind fail at once.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

/**
 * Binds deny to onLaterClick and allow to onGrantClick.
 */
public class DialogPermissionCanOverlay_ViewBinding implements Unbinder {
  private DialogPermissionCanOverlay target;

  /**
   * Holds the allow button, while view2131361989 below holds the deny button, even though deny is
   * looked up first.
   */
  private View view2131361856;

  private View view2131361989;

  @UiThread
  public DialogPermissionCanOverlay_ViewBinding(final DialogPermissionCanOverlay target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if deny is missing from the layout, naming onLaterClick in the
    // message.
    view = Utils.findRequiredView(source, R.id.deny, "method 'onLaterClick'");
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow, "method 'onGrantClick'");
    view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the first unbind target is null, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131361856.setOnClickListener(null);
    view2131361856 = null;
  }
}
