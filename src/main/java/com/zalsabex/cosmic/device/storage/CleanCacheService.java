/*
 * Drives an on-screen cleaning animation: a shuttle image flies in, an icon for each queued
 * application rises toward it, and the shuttle flies out after the last one. onCreate inflates the
 * layout and binds the views; cleanSetup and onAppStopReceived depend on those views, so they must
 * run after it. The inherited applications list is read from its end, and its last element is the
 * app whose icon, size and details screen are shown. The measured start and end positions are
 * shared between setup and the per-app icon animation. Local clients bind through BoosterBinder to
 * reach the service instance.
 */
package com.zalsabex.cosmic.device.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cleaner.com.accessibilitycorelib.CacheCleanerService;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.Utils;

import java.util.ArrayList;
import java.util.List;

public class CleanCacheService extends CacheCleanerService {

  /**
   * One binder instance is created per service and returned to every client that binds.
   */
  private final IBinder iBinder = new BoosterBinder();

  /**
   * The five circles are bound in order 1 to 5, and getUfoAnimation fades them all with the same
   * timing.
   */
  @BindViews({R.id.img_ufo_circle_1, R.id.img_ufo_circle_2, R.id.img_ufo_circle_3, R.id.img_ufo_circle_4, R.id.img_ufo_circle_5})
  List<ImageView> circleViews;
  @BindView(R.id.rl_back)
  protected RelativeLayout rlBack;
  @BindView(R.id.root)
  protected RelativeLayout root;
  @BindView(R.id.shuttle_layout)
  protected RelativeLayout shuttleLayout;
  @BindView(R.id.img_shuttle)
  protected ImageView imgShuttle;
  @BindView(R.id.img_apps)
  protected ImageView imgApps;
  @BindView(R.id.img_smoke)
  protected ImageView imgSmoke;
  @BindView(R.id.img_forrest)
  protected ImageView imgForrest;
  @BindView(R.id.tv_app_count)
  protected TextView tvAppCount;
  @BindView(R.id.tv_total_size)
  protected TextView tvAppsTotalSize;

  /**
   * Holds the most recently built shuttle animation; it is replaced whenever a new one is built.
   */
  private AnimatorSet appCleanAnimation;
  private AnimatorSet animationset;
  /**
   * Start and end of the icon's vertical slide, computed from measured views in cleanSetup and
   * onCreate.
   */
  private float imgEndPos;
  private float imgStartPos;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return iBinder;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The system is not asked to recreate the service with this intent if its process is killed.
    return START_NOT_STICKY;
  }

  @Override
  protected void cleanSetup(){
    // Builds the fly-in animation: the shuttle enters from off screen while the forest and circles
    // fade in, then the smoke fades in.
    animationset = getUfoAnimation(false);
    // A measure spec of 0 is UNSPECIFIED, so each view reports its natural size without a layout
    // pass.
    imgApps.measure(0, 0);
    imgSmoke.measure(0, 0);
    imgStartPos = imgApps.getY();
    // Division happens before multiplication on ints: a smoke height of 100 gives 100 / 3 = 33,
    // then 66, so the end sits 66 px below the smoke's top.
    imgEndPos = imgSmoke.getY() + (imgSmoke.getMeasuredHeight() / 3 * 2);
    animationset.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {

        imgShuttle.setVisibility(View.VISIBLE);
        imgForrest.setVisibility(View.VISIBLE);
        tvAppCount.setVisibility(View.VISIBLE);
        tvAppsTotalSize.setVisibility(View.VISIBLE);
        // The two labels fade in over 100 ms at the same moment the shuttle starts moving.
        ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0f, 1f).setDuration(100).start();
        ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0f, 1f).setDuration(100).start();
        setAppImageDrawable();
        tvAppsTotalSize.setText("");
        // With size 5 and index 3 this reads "Cleaning 2/5".
        tvAppCount.setText("Cleaning " + (size - index) + "/" + size );
      }
    });
    animationset.start();
  }



  @Override
  protected void onAppStopReceived() {
    // Each stop report plays one icon animation; all further work waits for its end.
    Animator animator = createAppCleanAnimation();
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        imgApps.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // onAppStopped runs before the emptiness check, so any change it makes to applications is
        // seen by that check.
        onAppStopped();
        if (applications.isEmpty()) {
          imgApps.setVisibility(View.GONE);
          // No apps are left, so the shuttle plays the reverse fly-out, and lastAppStopped is
          // called only after that animation finishes.
          animationset = getUfoAnimation(true);
          animationset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              lastAppStopped();
            }
          });
          animationset.start();
        } else {
          // The icon is moved back to its resting offset before the next animation plays, and the
          // labels then describe the new last element of the list.
          setAppImageDrawable();
          imgApps.setTranslationY(0);
          tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(applications.get(applications.size() - 1).getSize(), 1, ""));
          tvAppCount.setText("Cleaning " + (size - index) + "/" + size );
          // Opens the system details screen for the app now at the end of the list.
          startActivity(Utils.AppDetailsIntent(applications.get(applications.size() - 1).getPackageName()));
        }
      }
    });
    animator.start();
  }

  @Override
  protected void setAppImageDrawable() {
    try {
      // Requires a non-empty applications list, because the index is size() - 1.
      Drawable drawable = imgApps.getContext().getPackageManager().getApplicationIcon(applications.get(applications.size() - 1).getPackageName());
      imgApps.setImageDrawable(drawable);
    } catch (PackageManager.NameNotFoundException e) {
      // A package that is no longer installed shows the platform's default app icon.
      imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
    }
  }

  /**
   * Returns the enclosing service itself, so code that binds in the same process can call its
   * methods directly.
   */
  public class BoosterBinder extends Binder {
    public CleanCacheService getService() {
      return CleanCacheService.this;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The layout is inflated without a parent, and ButterKnife.bind fills every annotated field
    // from it; any later view access depends on this order.
    view = LayoutInflater.from(this).inflate(R.layout.fragment_ufo, null );
    ButterKnife.bind(this, view);
    initUiParams();
    // Converts 25 dp to pixels and rounds up: at density 2.75, 25 × 2.75 = 68.75 becomes 69 px of
    // top padding.
    int px = (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    root.setPadding(0, px, 0, 0);
    animationset = getUfoAnimation(false);
    imgApps.measure(0, 0);
    imgSmoke.measure(0, 0);
    imgStartPos = imgApps.getY();
    imgEndPos = imgSmoke.getY() + (imgSmoke.getMeasuredHeight() / 3 * 2);
    animationset.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {

        imgShuttle.setVisibility(View.VISIBLE);
        imgForrest.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {

        imgApps.setVisibility(View.VISIBLE);
      }
    });
    setBackView(rlBack);
  }

  /**
   * Builds the shuttle animation; reverse runs every part backwards and swaps the order so that
   * the smoke leads instead of trailing.
   */
  private AnimatorSet getUfoAnimation(boolean reverse) {
    float imgFromXPos;
    float imgToXPos;
    float imgFromYPos;
    float imgToYPos;
    float transFormFrom;
    float transFormTo;
    float alphaFrom;
    float alphaTo;

    BaseInterpolator xPosInterpolator;
    BaseInterpolator alphaInterpolator;

    DisplayMetrics dm = getResources().getDisplayMetrics();

    if (!reverse) {
      xPosInterpolator = new DecelerateInterpolator(1.2f);
      alphaInterpolator = new AccelerateInterpolator(0.75f);

      transFormFrom = 0.6f;
      transFormTo = 1f;
      // The shuttle starts one own width beyond the right edge: with a 1080 px wide screen and a
      // 200 px shuttle, X starts at 1280.
      imgFromXPos = dm.widthPixels + imgShuttle.getMeasuredWidth();
      imgToXPos = shuttleLayout.getX();
      // Starting at minus twice its height places the shuttle fully above the top edge.
      imgFromYPos = -(imgShuttle.getMeasuredHeight() * 2);
      imgToYPos = shuttleLayout.getY();
      alphaFrom = 0;
      alphaTo = 1;
    } else {
      xPosInterpolator = new AccelerateInterpolator(1.2f);
      alphaInterpolator = new DecelerateInterpolator(0.75f);

      transFormFrom = 1f;
      transFormTo = 0.6f;
      // The fly-out starts from the shuttle's current translation, so it continues smoothly from
      // wherever the fly-in stopped.
      imgFromXPos = imgShuttle.getTranslationX();
      imgToXPos = dm.widthPixels + imgShuttle.getMeasuredWidth();
      imgFromYPos = imgShuttle.getTranslationY();
      imgToYPos = -(imgShuttle.getMeasuredHeight() * 2);
      alphaFrom = 1;
      alphaTo = 0;
    }

    AnimatorSet xyScaleSet = new AnimatorSet();
    Animator imgShuttleScaleX = ObjectAnimator.ofFloat(imgShuttle, View.SCALE_X, transFormFrom, transFormTo);
    Animator imgShuttleScaleY = ObjectAnimator.ofFloat(imgShuttle, View.SCALE_Y, transFormFrom, transFormTo);

    imgShuttleScaleX.setDuration(1000);
    imgShuttleScaleX.setInterpolator(xPosInterpolator);
    imgShuttleScaleY.setDuration(1000);
    imgShuttleScaleY.setInterpolator(xPosInterpolator);

    Animator imgShuttleAnimationX = ObjectAnimator.ofFloat(imgShuttle, View.TRANSLATION_X, imgFromXPos, imgToXPos);
    imgShuttleAnimationX.setDuration(1000);
    imgShuttleAnimationX.setInterpolator(xPosInterpolator);
    Animator imgShuttleAnimationY = ObjectAnimator.ofFloat(imgShuttle, View.TRANSLATION_Y, imgFromYPos, imgToYPos);
    imgShuttleAnimationY.setDuration(1000);
    imgShuttleAnimationY.setInterpolator(xPosInterpolator);

    // Position and scale run together for 1000 ms and share the same interpolator, so the shuttle
    // grows as it arrives.
    xyScaleSet.playTogether(imgShuttleAnimationX, imgShuttleAnimationY, imgShuttleScaleX, imgShuttleScaleY);

    Animator imgForestAlphaAnimation = ObjectAnimator.ofFloat(imgForrest, View.ALPHA, alphaFrom, alphaTo);
    imgForestAlphaAnimation.setDuration(1000);
    imgForestAlphaAnimation.setInterpolator(alphaInterpolator);
    Animator imgSmokeAlphaAnimation = ObjectAnimator.ofFloat(imgSmoke, View.ALPHA, alphaFrom, alphaTo);
    imgSmokeAlphaAnimation.setDuration(500);
    imgSmokeAlphaAnimation.setInterpolator(alphaInterpolator);

    AnimatorSet ufoCirclesAnimations = new AnimatorSet();
    List<Animator> animators = new ArrayList<>();
    for (View v : circleViews) {
      Animator imgCircleAlphaAnimation = ObjectAnimator.ofFloat(v, View.ALPHA, alphaFrom, alphaTo);
      imgCircleAlphaAnimation.setDuration(1000);
      imgCircleAlphaAnimation.setInterpolator(alphaInterpolator);
      animators.add(imgCircleAlphaAnimation);
    }
    ufoCirclesAnimations.playTogether(animators);

    AnimatorSet imgsAnimationSet = new AnimatorSet();
    // playTogether starts all members at once, so the different argument order makes no difference
    // to the timing.
    if (!reverse) {
      imgsAnimationSet.playTogether(xyScaleSet, imgForestAlphaAnimation, ufoCirclesAnimations);
    } else {
      imgsAnimationSet.playTogether(ufoCirclesAnimations, imgForestAlphaAnimation, xyScaleSet);
    }
    imgsAnimationSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The end listener reads reverse, so after fly-out the smoke and circles become GONE, and
        // after fly-in they stay VISIBLE.
        int visibility = reverse?View.GONE:View.VISIBLE;
        imgSmoke.setVisibility(visibility);
        for (View v : circleViews) {
          v.setVisibility(visibility);
        }
      }
    });

    AnimatorSet animationset = new AnimatorSet();
    if (!reverse) {
      // Forward runs about 1000 ms of flight, then 500 ms of smoke fade-in; reverse fades the
      // smoke out first, then flies.
      animationset.playSequentially(imgsAnimationSet, imgSmokeAlphaAnimation);
    } else {
      animationset.playSequentially(imgSmokeAlphaAnimation, imgsAnimationSet);
    }
    return animationset;
  }

  private AnimatorSet createAppCleanAnimation() {
    // Builds the per-app icon animation: 200 ms fade-in, then after a 200 ms delay a 300 ms
    // accelerating rise, about 700 ms in total.
    AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.2f);

    AnimatorSet appCleanAnimations = new AnimatorSet();
    Animator appAlphaAnimation = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0, 1);
    appAlphaAnimation.setDuration(200);
    // The icon moves from imgEndPos near the smoke back up to imgStartPos, read as a translation
    // offset.
    Animator appYPosAnimation = ObjectAnimator.ofFloat(imgApps, View.TRANSLATION_Y, imgEndPos, imgStartPos);
    appYPosAnimation.setStartDelay(200);
    appYPosAnimation.setDuration(300);
    appYPosAnimation.setInterpolator(accelerateInterpolator);
    appCleanAnimations.playSequentially(appAlphaAnimation, appYPosAnimation);
    appCleanAnimations.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The icon is hidden at the end, and the caller's own end listener decides whether to show
        // the next app.
        imgApps.setVisibility(View.GONE);
      }
    });
    return appCleanAnimations;
  }
}
