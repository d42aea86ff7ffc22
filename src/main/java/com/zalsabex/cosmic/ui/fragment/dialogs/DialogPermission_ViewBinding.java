/*
 * Binds DialogPermission to its view. It fills the version and version2 fields with the layout's
 * TextViews and links not_now to onLaterClick and grant to onGrantClick through debounced
 * listeners. unbind reverses all of this: it nulls the fragment's fields, detaches both listeners
 * and drops the stored views.
 */
package com.zalsabex.cosmic.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class DialogPermission_ViewBinding implements Unbinder {
  private DialogPermission target;

  /**
   * Holds the not_now button, and view2131362028 below holds the grant button, so unbind can reach
   * both.
   */
  private View view2131362199;

  private View view2131362028;

  @UiThread
  public DialogPermission_ViewBinding(final DialogPermission target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if either id is absent or the view found is not a TextView.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.version2 = Utils.findRequiredViewAsType(source, R.id.version_2, "field 'version2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.not_now, "method 'onLaterClick'");
    view2131362199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant, "method 'onGrantClick'");
    view2131362028 = view;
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
    // A local copy keeps the fragment reachable after this.target is nulled, so its view fields
    // can still be cleared.
    DialogPermission target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's version fields are null, so onCreateView's switch must not run
    // on an unbound fragment.
    target.version = null;
    target.version2 = null;

    view2131362199.setOnClickListener(null);
    view2131362199 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
