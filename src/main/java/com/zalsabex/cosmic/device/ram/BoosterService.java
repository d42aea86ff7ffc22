/*
 * Drives the full-screen boosting animation that goes with stopping apps one by one. onCreate
 * inflates and binds the layout, measures its views so heights are known before any layout pass,
 * and prepares the rocket launch set. boostSetup starts that set and shows the counters. Each
 * onAppStopReceived plays an icon drop, then moves on to the next app in the inherited
 * applications list, using its last element. Once the list is empty it instead plays the rocket
 * leaving and calls lastAppStopped. Clients reach the instance through BoosterBinder.
 */
package com.zalsabex.cosmic.device.ram;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.com.accessibilitycorelib.ForceStopService;
import cleaner.com.accessibilitycorelib.model.Application;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.Utils;

public class BoosterService extends ForceStopService {

	@BindView(R.id.img_smoke)
	protected ImageView imgSmoke;

	@BindView(R.id.img_shuttle)
	protected ImageView imgShuttle;

	@BindView(R.id.img_forrest)
	protected ImageView imgForrest;

	@BindView(R.id.img_apps)
	protected ImageView imgApps;

	@BindView(R.id.shuttle_layout)
	protected RelativeLayout shuttleLayout;

	@BindView(R.id.root)
	protected RelativeLayout root;

	@BindView(R.id.shine_view)
	protected View shineView;
	@BindView(R.id.tv_app_count)
	protected TextView tvAppCount;
	@BindView(R.id.rl_back)
	protected RelativeLayout rlBack;
	@BindView(R.id.tv_total_size)
	protected TextView tvAppsTotalSize;
	/**
	 * Holds the forward rocket set built in onCreate until the last app is handled, when it is
	 * replaced by the reverse set.
	 */
	private AnimatorSet animationset;
	private AnimatorSet appCleanAnimation;
	/**
	 * The icon drop animates TRANSLATION_Y from imgEndPos back to imgStartPos; both values are
	 * captured once in onCreate.
	 */
	private float imgStartPos;
	private float imgEndPos;
	private final IBinder iBinder = new BoosterBinder();

	public BoosterService() {
	}

	@Nullable
	@Override
	public IBinder onBind(final Intent intent) {
		return iBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The inflated root goes into the inherited view field and is the source from which
		// ButterKnife fills the @BindView fields.
		view = LayoutInflater.from(this).inflate(R.layout.fragment_shuttle, null);
		ButterKnife.bind(this, view);
		initUiParams(view);
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// 25 dp of top padding, rounded up to whole pixels: density 2.0 gives 50 px, and density
		// 1.5 gives 38 px (37.5 rounded up).
		int paddingTop = (int) Math.ceil(25 * scale);
		root.setPadding(0, paddingTop, 0, 0);
		// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight returns content sizes
		// although the tree is not laid out; getShuttleAnimation and imgEndPos rely on these
		// heights.
		imgShuttle.measure(0, 0);
		root.measure(0, 0);
		shuttleLayout.measure(0, 0);
		imgForrest.measure(0, 0);
		shineView.measure(0, 0);
		imgSmoke.measure(0, 0);
		animationset = getShuttleAnimation(false);
		imgStartPos = imgApps.getY();
		// Integer division happens first: a measured smoke height of 100 gives 100 / 3 = 33, times
		// 2 = 66 px added to the smoke's Y.
		imgEndPos = imgSmoke.getY() + imgSmoke.getMeasuredHeight() / 3 * 2;
		animationset = getShuttleAnimation(false);
		// The launch reveals the shuttle, forest and shine as it starts, and shows the app icon
		// only after the whole set, smoke included, has ended.
		animationset.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator animation) {
				imgShuttle.setVisibility(View.VISIBLE);
				imgForrest.setVisibility(View.VISIBLE);
				shineView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				imgApps.setVisibility(View.VISIBLE);
			}
		});
		setBackView(rlBack);

	}

	@Override
	protected void onAppStopReceived() {
		// The icon fade and drop plays first; the counters and the next app change only after it
		// ends.
		Animator animator = createAppCleanAnimation();
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				BoosterService.this.onAppStopped();
				// An empty list means the last app was handled: the icon is hidden and the reverse
				// rocket set plays, with lastAppStopped called when it ends.
				if (applications.isEmpty()) {
					animationset = getShuttleAnimation(true);
					animationset.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(final Animator animation) {
							BoosterService.this.lastAppStopped();
						}
					});
					imgApps.setVisibility(View.GONE);
					animationset.start();
				} else {
					setAppImageDrawable();
					imgApps.setTranslationY(0);
					// The list's last element is the next app; a size of 0 or less leaves the
					// previous size text in place.
					final long applicationSize = applications.get(applications.size() - 1).getSize();
					if (applicationSize > 0) {
						tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(applicationSize, 1, ""));
					}
					// With size 5 and index 2 this reads "Freeing Up 3/5".
					String appCount = "Freeing Up " + (size - index) + "/" + size;
					tvAppCount.setText(appCount);
					startActivity(Utils.AppDetailsIntent(applications.get(applications.size() - 1).getPackageName()));

				}
			}
		});
		animator.start();
	}

	@Override
	protected void boostSetup() {
		setAppImageDrawable();
		shuttleLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Starts the forward set built in onCreate, so boostSetup has to run after onCreate.
		animationset.start();
		tvAppCount.setVisibility(View.VISIBLE);
		tvAppsTotalSize.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0, 1).setDuration(100).start();
		ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0, 1).setDuration(100).start();
		// The size text starts empty and is filled only when a following app reports a positive
		// size.
		tvAppsTotalSize.setText("");
		String appCount = "Freeing Up " + (size - index) + "/" + size;
		tvAppCount.setText(appCount);
	}

	@Override
	protected void setAppImageDrawable() {
		try {
			// The last element of applications is the app shown; an unknown package falls back to
			// the platform's default app icon.
			Drawable appIcon = imgApps.getContext().getPackageManager().getApplicationIcon(applications.get(applications.size() - 1).getPackageName());
			imgApps.setImageDrawable(appIcon);
		} catch (final PackageManager.NameNotFoundException e) {
			imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
		}
	}

	/**
	 * Forward (reverse false): the shuttle slides from one shuttle height above its place to
	 * shuttleLayout's Y over 1000 ms, decelerating, while forest and shine fade in. When that
	 * group ends, the smoke is made visible and fades in over 500 ms, 1500 ms in all. Reverse: the
	 * smoke fades out first, then the shuttle rises from its current translation to two heights
	 * above, accelerating, as forest and shine fade out.
	 */
	private AnimatorSet getShuttleAnimation(final boolean reverse) {
		Animator shuttleAnimation;
		Animator forestAnimation;
		Animator shineAnimation;
		Animator smokeAnimation;
		float alphaStart = 1;
		float alphaEnd = 0;
		float start;
		float end;
		BaseInterpolator panelInterpolator;
		BaseInterpolator alphaInterpolator;
		if (!reverse) {
			start = -imgShuttle.getMeasuredHeight();
			end = shuttleLayout.getY();
			panelInterpolator = new DecelerateInterpolator(0.75f);
			alphaInterpolator = new AccelerateInterpolator(0.75f);
			alphaStart = 0;
			alphaEnd = 1;
		} else {
			// Starts from wherever the shuttle currently sits, so the climb continues from the
			// launch's end position.
			start = imgShuttle.getTranslationY();
			end = -imgShuttle.getMeasuredHeight() * 2;
			panelInterpolator = new AccelerateInterpolator(2f);
			alphaInterpolator = new DecelerateInterpolator(0.75f);
		}

		shuttleAnimation = ObjectAnimator.ofFloat(imgShuttle, View.TRANSLATION_Y, start, end);
		shuttleAnimation.setDuration(1000);
		shuttleAnimation.setInterpolator(panelInterpolator);

		forestAnimation = ObjectAnimator.ofFloat(imgForrest, View.ALPHA, alphaStart, alphaEnd);
		forestAnimation.setDuration(1000);
		forestAnimation.setInterpolator(alphaInterpolator);


		shineAnimation = ObjectAnimator.ofFloat(shineView, View.ALPHA, alphaStart, alphaEnd);
		shineAnimation.setDuration(1000);
		shineAnimation.setInterpolator(alphaInterpolator);

		smokeAnimation = ObjectAnimator.ofFloat(imgSmoke, View.ALPHA, alphaStart, alphaEnd);
		smokeAnimation.setDuration(500);
		smokeAnimation.setInterpolator(alphaInterpolator);

		final AnimatorSet rocketSet = new AnimatorSet();
		final AnimatorSet totalSet = new AnimatorSet();
		if (!reverse) {
			rocketSet.playTogether(shuttleAnimation, forestAnimation, shineAnimation);
			rocketSet.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(final Animator animation) {
					imgSmoke.setVisibility(View.VISIBLE);
				}
			});
			totalSet.playSequentially(rocketSet, smokeAnimation);
		} else {
			rocketSet.playTogether(shineAnimation, forestAnimation, shuttleAnimation);
			totalSet.playSequentially(smokeAnimation, rocketSet);
		}
		return totalSet;
	}

	/**
	 * The icon fades in over 200 ms, waits 200 ms more, then moves over 300 ms from imgEndPos to
	 * imgStartPos, about 700 ms in all; the set's interpolator is applied to both children.
	 */
	private AnimatorSet createAppCleanAnimation() {
		Animator fadeAnimator;
		Animator positionAnimator;
		AccelerateInterpolator interpolator = new AccelerateInterpolator(1.2f);

		AnimatorSet totalSet = new AnimatorSet();
		fadeAnimator = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0, 1);
		fadeAnimator.setDuration(200);

		positionAnimator = ObjectAnimator.ofFloat(imgApps, View.TRANSLATION_Y, imgEndPos, imgStartPos);
		positionAnimator.setStartDelay(200);
		positionAnimator.setDuration(300);
		positionAnimator.setInterpolator(interpolator);

		totalSet.playSequentially(fadeAnimator, positionAnimator);
		totalSet.setInterpolator(new AccelerateInterpolator(1.5f));

		return totalSet;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flag, final int startId) {
		// With START_NOT_STICKY the system does not recreate the service after killing it unless
		// new intents are pending; start commands do nothing else here.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Lets a client bound in the same process call the service's methods directly.
	 */
	public class BoosterBinder extends Binder {
		public BoosterService getService() {
			return BoosterService.this;
		}
	}
}
