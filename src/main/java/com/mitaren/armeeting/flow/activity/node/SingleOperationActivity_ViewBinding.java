/*
 * Builds the bindings for one SingleOperationActivity: the constructor looks up fifteen views by
 * id, stores them in the activity's fields and hooks twelve clickable views to the activity's
 * single onViewClick method. Each hooked view is also kept in a field here, so the binding holds
 * the only references unbind() needs. unbind() clears the activity's view fields and detaches
 * every listener. It must run at most once after construction, because it throws on a second call.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.view.FlowStatusButton;

/**
 * Binds SingleOperationActivity's views by id and sends the clicks of its twelve controls to
 * onViewClick. unbind() undoes both, and may run only once.
 */
public class SingleOperationActivity_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity until unbind() sets it to null; that null is how a second
   * unbind() is detected.
   */
  private SingleOperationActivity target;

  /**
   * Every view with a click listener is kept here, so unbind() can detach the listeners that hold
   * the activity.
   */
  private View ivBackView;

  private View tvCallView;

  private View ivQuitView;

  private View ivPictureView;

  private View ivPlayView;

  private View ivAudioPlayView;

  private View ivAudioPauseView;

  private View btnNormalView;

  private View btnErrorView;

  private View tvNextView;

  private View tvPhotoView;

  private View tvSopView;

  /**
   * Searches the activity's whole window, starting from its decor view, so the layout must already
   * be set.
   */
  public SingleOperationActivity_ViewBinding(SingleOperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root the ids are searched under; every lookup below needs its view inside it.
   */
  public SingleOperationActivity_ViewBinding(final SingleOperationActivity target, View source) {
    this.target = target;

    // Reused for each clickable control in turn; the control's own field keeps it for unbind().
    View view;
    // Each lookup throws if its id is absent from the layout; the quoted text names the field or
    // method in that error.
    view = Utils.findRequiredView(source, R.id.singleOpt_iv_picture, "field 'ivPhoto' and method 'onViewClick'");
    // Besides finding the view, castView fails with the quoted name if the view is not an
    // ImageView.
    target.ivPhoto = Utils.castView(view, R.id.singleOpt_iv_picture, "field 'ivPhoto'", ImageView.class);
    ivPictureView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // once more, so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every control calls the same method with the clicked view, so onViewClick has to tell
        // the controls apart by p0's id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_iv_audio_play, "field 'btnPlay' and method 'onViewClick'");
    target.btnPlay = Utils.castView(view, R.id.singleOpt_iv_audio_play, "field 'btnPlay'", ImageView.class);
    ivAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_iv_audio_pause, "field 'btnPause' and method 'onViewClick'");
    target.btnPause = Utils.castView(view, R.id.singleOpt_iv_audio_pause, "field 'btnPause'", ImageView.class);
    ivAudioPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_iv_play, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.singleOpt_iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These five views, and pbAudio below, are only displayed, so they get a field in the activity
    // but no listener.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.singleOpt_tv_content, "field 'tvContent'", TextView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.singleOpt_tv_audio_progress, "field 'tvAudioTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.singleOpt_tv_title, "field 'tvTitle'", TextView.class);
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.singleOpt_layout_file, "field 'layoutFile'", ConstraintLayout.class);
    target.singleOpt_layout_file_audio = Utils.findRequiredViewAsType(source, R.id.singleOpt_layout_file_audio, "field 'singleOpt_layout_file_audio'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.singleOpt_btn_normal, "field 'btnNormal' and method 'onViewClick'");
    // FlowStatusButton is a LinearLayout, so the cast checks the view against that class rather
    // than a plain button.
    target.btnNormal = Utils.castView(view, R.id.singleOpt_btn_normal, "field 'btnNormal'", FlowStatusButton.class);
    btnNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_btn_error, "field 'btnError' and method 'onViewClick'");
    target.btnError = Utils.castView(view, R.id.singleOpt_btn_error, "field 'btnError'", FlowStatusButton.class);
    btnErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pbAudio = Utils.findRequiredViewAsType(source, R.id.singleOpt_pb_audio_progress, "field 'pbAudio'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.singleOpt_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.singleOpt_tv_next, "field 'btnNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.singleOpt_tv_call, "field 'btnCall'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_tv_sop, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.singleOpt_tv_sop, "field 'btnSop'", TextView.class);
    tvSopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Back, quit and the photo text have no field in the activity; they are bound only so their
    // clicks reach onViewClick.
    view = Utils.findRequiredView(source, R.id.singleOpt_iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_iv_quit, "method 'onViewClick'");
    ivQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleOpt_tv_photo, "method 'onViewClick'");
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleOperationActivity target = this.target;
    // A second call, or a call after target was cleared, fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a call that fails partway still cannot be repeated.
    this.target = null;

    // Nulling the activity's fields stops it from keeping views after the bindings are released.
    target.ivPhoto = null;
    target.btnPlay = null;
    target.btnPause = null;
    target.ivPlay = null;
    target.tvContent = null;
    target.tvAudioTime = null;
    target.tvTitle = null;
    target.layoutFile = null;
    target.singleOpt_layout_file_audio = null;
    target.btnNormal = null;
    target.btnError = null;
    target.pbAudio = null;
    target.btnNext = null;
    target.btnCall = null;
    target.btnSop = null;

    // Each listener holds the activity, so it is detached and the view dropped. No null checks are
    // needed because the constructor set all twelve fields or threw.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    ivQuitView.setOnClickListener(null);
    ivQuitView = null;
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivAudioPlayView.setOnClickListener(null);
    ivAudioPlayView = null;
    ivAudioPauseView.setOnClickListener(null);
    ivAudioPauseView = null;
    btnNormalView.setOnClickListener(null);
    btnNormalView = null;
    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvSopView.setOnClickListener(null);
    tvSopView = null;
  }
}
