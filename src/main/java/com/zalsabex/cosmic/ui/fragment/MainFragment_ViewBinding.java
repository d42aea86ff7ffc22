/*
 * Binds MainFragment to its layout in the same pattern. Seven views are stored in fragment fields,
 * and five controls get debounced click listeners that forward to the fragment. btn_speed_up also
 * gets a touch listener, so it is the one view with two handlers to undo. unbind reverses all of
 * this and may be called only once.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zalsabex.cosmic.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainFragment target;

  /**
   * Views kept only so unbind can detach their listeners; none of these five is stored on the
   * fragment.
   */
  private View view2131296408;

  private View view2131296415;

  private View view2131296411;

  private View view2131296413;

  private View view2131296412;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes each lookup throw IllegalStateException, with the
    // quoted description in the message.
    target.rlForScale = Utils.findRequiredViewAsType(source, R.id.rl_for_scale, "field 'rlForScale'", RelativeLayout.class);
    target.imgCircleRocket = Utils.findRequiredViewAsType(source, R.id.img_circle_rocket, "field 'imgCircleRocket'", ImageView.class);
    target.imRocketMain = Utils.findRequiredViewAsType(source, R.id.img_rocket_main, "field 'imRocketMain'", ImageView.class);
    target.imgTriangle = Utils.findRequiredViewAsType(source, R.id.img_triangle, "field 'imgTriangle'", ImageView.class);
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_main, "field 'arcProgress'", ArcProgress.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.tvPercents = Utils.findRequiredViewAsType(source, R.id.tv_percents, "field 'tvPercents'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_boost, "method 'boost'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boost();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "method 'clean'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    // btn_speed_up is bound to two handlers, and the description names both for the missing-view
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_speed_up, "method 'speedUp' and method 'touchSpeedUp'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedUp();
      }
    });
    // The touch listener runs before the view's own touch handling. If touchSpeedUp returns true,
    // the event is consumed and the view's default handling is skipped, including the click that
    // would reach speedUp.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchSpeedUp(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_apps, "method 'topApps'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tasks, "method 'tasks'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tasks();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A repeated unbind fails here rather than touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old hierarchy be collected while the fragment instance
    // persists.
    target.rlForScale = null;
    target.imgCircleRocket = null;
    target.imRocketMain = null;
    target.imgTriangle = null;
    target.arcProgress = null;
    target.tvRam = null;
    target.tvPercents = null;

    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    // btn_speed_up carries both a click and a touch listener, and both capture target, so both are
    // cleared before the field is nulled.
    view2131296411.setOnClickListener(null);
    view2131296411.setOnTouchListener(null);
    view2131296411 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
