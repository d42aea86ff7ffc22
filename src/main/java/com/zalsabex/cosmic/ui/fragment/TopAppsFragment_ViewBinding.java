/*
 * Connects TopAppsFragment to its inflated layout. The constructor looks up the apps list,
 * progress bar and empty-list label by id and stores them in the fragment's fields. It also makes
 * the back row call back() through a debouncing click listener. unbind() undoes this once: it
 * clears those fields and the listener so the views no longer reach the fragment, and a second
 * call throws.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class TopAppsFragment_ViewBinding implements Unbinder {
  private TopAppsFragment target;

  /**
   * Kept only so unbind() can detach the back-row listener, which captures the fragment.
   */
  private View rlBackView;

  @UiThread
  public TopAppsFragment_ViewBinding(final TopAppsFragment target, View source) {
    this.target = target;

    View view;
    target.appsRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_apps, "field 'appsRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.noAppsTextView = Utils.findRequiredViewAsType(source, R.id.txt_no_apps, "field 'noAppsTextView'", TextView.class);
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
    TopAppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsRecyclerView = null;
    target.progressBar = null;
    target.noAppsTextView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
