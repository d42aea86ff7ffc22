/*
 * Connects WhatsAppMainActivity's fields and handlers to the views of its layout, and later breaks
 * those links. The constructor looks up every id under one root view. It stores the plain widgets
 * (progress bars and text views) in the activity's fields. It attaches a checked-change listener
 * to each of the eight check boxes and a debounced click listener to the button and to the back
 * and category rows. Views that got a listener are also kept in this object's own fields. unbind
 * later clears the activity's fields, detaches those listeners, and can run only once per binding.
 */
package com.zalsabex.cosmic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsabex.cosmic.R;

/**
 * Holds the links between one activity instance and its views. The activity's fields stay usable
 * only between construction and unbind.
 */
public class WhatsAppMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null and then checks it, so a second
   * unbind call is detected.
   */
  private WhatsAppMainActivity target;

  /**
   * Every view that gets a listener is remembered in one of these fields so unbind can remove that
   * listener. Views with no listener, such as the progress bars, are not kept here.
   */
  private View checkDatabasesView;
  private View checkImagesView;
  private View checkAudiosView;
  private View checkVideosView;
  private View checkProfileView;
  private View checkWallpapersView;
  private View checkVoicesView;
  private View checkDocumentsView;
  private View whatsappButtonView;
  private View backView;
  private View imagesView;
  private View audiosView;
  private View videosView;
  private View profileView;
  private View wallpapersView;
  private View voicesView;
  private View documentsView;

  @UiThread
  public WhatsAppMainActivity_ViewBinding(WhatsAppMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsAppMainActivity_ViewBinding(final WhatsAppMainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a listener.
    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a ProgressBar. The
    // quoted text names the field in that error message.
    target.prDatabases = Utils.findRequiredViewAsType(source, R.id.pr_databases, "field 'prDatabases'", ProgressBar.class);
    target.prImages = Utils.findRequiredViewAsType(source, R.id.pr_images, "field 'prImages'", ProgressBar.class);
    target.prAudios = Utils.findRequiredViewAsType(source, R.id.pr_audios, "field 'prAudios'", ProgressBar.class);
    target.prVideos = Utils.findRequiredViewAsType(source, R.id.pr_videos, "field 'prVideos'", ProgressBar.class);
    target.prProfile = Utils.findRequiredViewAsType(source, R.id.pr_profile, "field 'prProfile'", ProgressBar.class);
    target.prWallpapers = Utils.findRequiredViewAsType(source, R.id.pr_wallpapers, "field 'prWallpapers'", ProgressBar.class);
    target.prVoices = Utils.findRequiredViewAsType(source, R.id.pr_voices, "field 'prVoices'", ProgressBar.class);
    target.prDocuments = Utils.findRequiredViewAsType(source, R.id.pr_documents, "field 'prDocuments'", ProgressBar.class);
    // The lookup and the cast are done separately because the raw view is also stored and given a
    // listener. The description names both the field and the method so a failure points at both.
    view = Utils.findRequiredView(source, R.id.check_databases, "field 'checkDatabases' and method 'changeChecked'");
    target.checkDatabases = Utils.castView(view, R.id.check_databases, "field 'checkDatabases'", CheckBox.class);
    checkDatabasesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam turns the CompoundButton back into a CheckBox for changeChecked. The strings
        // and zeros name the callback, the handler and argument position 0 for the error message
        // if that cast fails. All eight boxes call the same handler, so changeChecked must tell
        // them apart by this first argument.
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    // Same pattern as the databases box, for the images box.
    view = Utils.findRequiredView(source, R.id.check_images, "field 'checkImages' and method 'changeChecked'");
    target.checkImages = Utils.castView(view, R.id.check_images, "field 'checkImages'", CheckBox.class);
    checkImagesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_audios, "field 'checkAudios' and method 'changeChecked'");
    target.checkAudios = Utils.castView(view, R.id.check_audios, "field 'checkAudios'", CheckBox.class);
    checkAudiosView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_videos, "field 'checkVideos' and method 'changeChecked'");
    target.checkVideos = Utils.castView(view, R.id.check_videos, "field 'checkVideos'", CheckBox.class);
    checkVideosView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_profile, "field 'checkProfile' and method 'changeChecked'");
    target.checkProfile = Utils.castView(view, R.id.check_profile, "field 'checkProfile'", CheckBox.class);
    checkProfileView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_wallpapers, "field 'checkWallpapers' and method 'changeChecked'");
    target.checkWallpapers = Utils.castView(view, R.id.check_wallpapers, "field 'checkWallpapers'", CheckBox.class);
    checkWallpapersView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_voices, "field 'checkVoices' and method 'changeChecked'");
    target.checkVoices = Utils.castView(view, R.id.check_voices, "field 'checkVoices'", CheckBox.class);
    checkVoicesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_documents, "field 'checkDocuments' and method 'changeChecked'");
    target.checkDocuments = Utils.castView(view, R.id.check_documents, "field 'checkDocuments'", CheckBox.class);
    checkDocumentsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeChecked(Utils.castParam(p0, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), p1);
      }
    });
    // Plain text fields with no handler, so they are not remembered in this object.
    target.tvDatabaseFiles = Utils.findRequiredViewAsType(source, R.id.tv_databases_files, "field 'tvDatabaseFiles'", TextView.class);
    target.tvImagesFiles = Utils.findRequiredViewAsType(source, R.id.tv_images_files, "field 'tvImagesFiles'", TextView.class);
    target.tvAudiosFiles = Utils.findRequiredViewAsType(source, R.id.tv_audios_files, "field 'tvAudiosFiles'", TextView.class);
    target.tvVideosFiles = Utils.findRequiredViewAsType(source, R.id.tv_videos_files, "field 'tvVideosFiles'", TextView.class);
    target.tvProfileFiles = Utils.findRequiredViewAsType(source, R.id.tv_profile_files, "field 'tvProfileFiles'", TextView.class);
    target.tvWallpapersFiles = Utils.findRequiredViewAsType(source, R.id.tv_wallpapers_files, "field 'tvWallpapersFiles'", TextView.class);
    target.tvVoicesFiles = Utils.findRequiredViewAsType(source, R.id.tv_voices_files, "field 'tvVoicesFiles'", TextView.class);
    target.tvDocumentsFiles = Utils.findRequiredViewAsType(source, R.id.tv_documents_files, "field 'tvDocumentsFiles'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    // The field countFilesFound is filled from the view with id selected, not from an id of the
    // same name.
    target.countFilesFound = Utils.findRequiredViewAsType(source, R.id.selected, "field 'countFilesFound'", TextView.class);
    // Bound as a plain View with no type check, since only a View is required.
    target.selectedLayout = Utils.findRequiredView(source, R.id.selected_layout, "field 'selectedLayout'");
    // This view is both stored on the activity as a TextView and given a click handler, so the
    // description names the field and clean.
    view = Utils.findRequiredView(source, R.id.whatsapp_button, "field 'whatsappButton' and method 'clean'");
    target.whatsappButton = Utils.castView(view, R.id.whatsapp_button, "field 'whatsappButton'", TextView.class);
    whatsappButtonView = view;
    // DebouncingOnClickListener ignores a repeat click that comes before the previous one is
    // handled, so a quick double tap calls clean once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored because clean takes no arguments.
        target.clean();
      }
    });
    // Bound only for its click handler; the activity has no field for it, so backView is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each of the seven category rows from here on opens its own screen through a separate
    // no-argument method on the activity.
    view = Utils.findRequiredView(source, R.id.ll_images, "method 'openImagesActivity'");
    imagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audios, "method 'openAudiosActivity'");
    audiosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAudiosActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_videos, "method 'openVideosActivity'");
    videosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideosActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profile, "method 'openProfileActivity'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfileActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallpapers, "method 'openWallpapersActivity'");
    wallpapersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWallpapersActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voices, "method 'openVoicesActivity'");
    voicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVoicesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_documents, "method 'openDocumentsActivity'");
    documentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDocumentsActivity();
      }
    });
  }

  /**
   * Must be called at most once per binding and on the UI thread. It reverses what the constructor
   * set up.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field. The activity's fields can still be
    // cleared, and a second call finds null and throws.
    WhatsAppMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null drops its references to the views, so it no longer
    // points at the old view tree.
    target.prDatabases = null;
    target.prImages = null;
    target.prAudios = null;
    target.prVideos = null;
    target.prProfile = null;
    target.prWallpapers = null;
    target.prVoices = null;
    target.prDocuments = null;
    target.checkDatabases = null;
    target.checkImages = null;
    target.checkAudios = null;
    target.checkVideos = null;
    target.checkProfile = null;
    target.checkWallpapers = null;
    target.checkVoices = null;
    target.checkDocuments = null;
    target.tvDatabaseFiles = null;
    target.tvImagesFiles = null;
    target.tvAudiosFiles = null;
    target.tvVideosFiles = null;
    target.tvProfileFiles = null;
    target.tvWallpapersFiles = null;
    target.tvVoicesFiles = null;
    target.tvDocumentsFiles = null;
    target.tvPackage = null;
    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.countFilesFound = null;
    target.selectedLayout = null;
    target.whatsappButton = null;

    ((CompoundButton) checkDatabasesView).setOnCheckedChangeListener(null);
    checkDatabasesView = null;
    ((CompoundButton) checkImagesView).setOnCheckedChangeListener(null);
    checkImagesView = null;
    ((CompoundButton) checkAudiosView).setOnCheckedChangeListener(null);
    checkAudiosView = null;
    ((CompoundButton) checkVideosView).setOnCheckedChangeListener(null);
    checkVideosView = null;
    ((CompoundButton) checkProfileView).setOnCheckedChangeListener(null);
    checkProfileView = null;
    ((CompoundButton) checkWallpapersView).setOnCheckedChangeListener(null);
    checkWallpapersView = null;
    ((CompoundButton) checkVoicesView).setOnCheckedChangeListener(null);
    checkVoicesView = null;
    ((CompoundButton) checkDocumentsView).setOnCheckedChangeListener(null);
    checkDocumentsView = null;
    // Click listeners are cleared the same way for the button and for the back and category views.
    whatsappButtonView.setOnClickListener(null);
    whatsappButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    imagesView.setOnClickListener(null);
    imagesView = null;
    audiosView.setOnClickListener(null);
    audiosView = null;
    videosView.setOnClickListener(null);
    videosView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    wallpapersView.setOnClickListener(null);
    wallpapersView = null;
    voicesView.setOnClickListener(null);
    voicesView = null;
    documentsView.setOnClickListener(null);
    documentsView = null;
  }
}
