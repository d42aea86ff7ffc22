/*
 * Binds BoosterService's view fields to the views found by id in a given root, and clears them
 * again. The constructor fills each field and fails with an exception when an id is absent or has
 * the wrong type. unbind nulls every field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalsabex.cosmic.device.ram;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

public class BoosterService_ViewBinding implements Unbinder {
	private BoosterService target;

	@UiThread
	public BoosterService_ViewBinding(final BoosterService target, final View source) {
		this.target = target;

		// Each description string names the field in the exception message when the view cannot be
		// found.
		target.shuttleLayout = Utils.findRequiredViewAsType(source, R.id.shuttle_layout, "field 'shuttleLayout'", RelativeLayout.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
		target.imgShuttle = Utils.findRequiredViewAsType(source, R.id.img_shuttle, "field 'imgShuttle'", ImageView.class);
		target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
		target.imgForrest = Utils.findRequiredViewAsType(source, R.id.img_forrest, "field 'imgForrest'", ImageView.class);
		target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
		// shineView is typed only as View, so no type check is made.
		target.shineView = Utils.findRequiredView(source, R.id.shine_view, "field 'shineView'");
		target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
		target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
		target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading target into a local and nulling the field first is what makes a repeated call
		// fail at the null check.
		final BoosterService target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.shuttleLayout = null;
		target.root = null;
		target.imgShuttle = null;
		target.imgSmoke = null;
		target.imgForrest = null;
		target.imgApps = null;
		target.shineView = null;
		target.tvAppCount = null;
		target.rlBack = null;
		target.tvAppsTotalSize = null;
	}
}
