/*
 * Binds the views of VideoPhotoActivity's layout to its fields and sends taps on twelve views to
 * its single onClick(View) method through ButterKnife's Utils lookups. The constructor needs the
 * activity's layout to be in place already, because each required lookup throws
 * IllegalStateException when its id is absent or the view has the wrong type. Every view that gets
 * a listener is also kept in a private field so unbind() can detach it later. unbind() then nulls
 * the activity fields and those references, and it may run only once.
 */
package com.mitaren.armeeting.activity.sop;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class VideoPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set to null in unbind(), which is how a second
   * unbind() call is detected.
   */
  private VideoPhotoActivity target;

  /**
   * Each View field from here on pairs with one setOnClickListener call in the constructor and
   * exists only so unbind() can remove that listener again.
   */
  private View imPicView;

  private View imPicLanView;

  private View ctvPhotoView;

  private View ctvVideoView;

  private View clVideoPoView;

  private View clVideoLanView;

  private View btnBackView;

  private View tvRetakeView;

  private View tvDeleteView;

  private View tvDeleteVideoView;

  private View tvRetakeVideoView;

  private View tvTakeView;

  /**
   * Uses the window's decor view as the lookup root, so the whole view tree of the activity is
   * searched; this only finds the ids once setContentView has run.
   */
  public VideoPhotoActivity_ViewBinding(VideoPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each view, the code finds it, casts it into the activity field where the activity has one,
   * and gives it a listener that forwards to target.onClick. The activity then tells the views
   * apart by id.
   */
  public VideoPhotoActivity_ViewBinding(final VideoPhotoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so that the same found instance is both cast into the
    // activity field and stored for unbind().
    View view;
    // Views without a click method are found and cast in one step; the quoted text is used only in
    // the error message when the id is missing or the type differs.
    target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_no_data, "field 'clNoData'", ConstraintLayout.class);
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    target.clPhoto = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'clPhoto'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.im_pic, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.im_pic, "field 'imageView'", ImageView.class);
    imPicView = view;
    // DebouncingOnClickListener drops a tap that follows too closely on an earlier one, so a quick
    // double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_pic_lan, "field 'ivLan' and method 'onClick'");
    target.ivLan = Utils.castView(view, R.id.im_pic_lan, "field 'ivLan'", ImageView.class);
    imPicLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_photo, "field 'ctvPhoto' and method 'onClick'");
    target.ctvPhoto = Utils.castView(view, R.id.ctv_photo, "field 'ctvPhoto'", CheckedTextView.class);
    ctvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_video, "field 'ctvVideo' and method 'onClick'");
    target.ctvVideo = Utils.castView(view, R.id.ctv_video, "field 'ctvVideo'", CheckedTextView.class);
    ctvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clMenu = Utils.findRequiredViewAsType(source, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_video_po, "field 'clVideoPo' and method 'onClick'");
    target.clVideoPo = Utils.castView(view, R.id.cl_video_po, "field 'clVideoPo'", ConstraintLayout.class);
    clVideoPoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video_lan, "field 'clVideoLan' and method 'onClick'");
    target.clVideoLan = Utils.castView(view, R.id.cl_video_lan, "field 'clVideoLan'", ConstraintLayout.class);
    clVideoLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.ivThumbLan = Utils.findRequiredViewAsType(source, R.id.iv_thumb_lan, "field 'ivThumbLan'", ImageView.class);
    // These five views have no activity field, so only the listener and the private reference are
    // set.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "method 'onClick'");
    tvRetakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_video, "method 'onClick'");
    tvDeleteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake_video, "method 'onClick'");
    tvRetakeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onClick'");
    tvTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a second call because target is cleared first. The activity fields are nulled so the
   * activity stops holding the views.
   */
  @Override
  public void unbind() {
    VideoPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clNoData = null;
    target.clVideo = null;
    target.clPhoto = null;
    target.imageView = null;
    target.ivLan = null;
    target.ctvPhoto = null;
    target.ctvVideo = null;
    target.clMenu = null;
    target.clVideoPo = null;
    target.clVideoLan = null;
    target.ivThumb = null;
    target.ivThumbLan = null;

    // Each listener's anonymous class refers to target, so it is removed before its view reference
    // is dropped; the private field is the only handle to that view here.
    imPicView.setOnClickListener(null);
    imPicView = null;
    imPicLanView.setOnClickListener(null);
    imPicLanView = null;
    ctvPhotoView.setOnClickListener(null);
    ctvPhotoView = null;
    ctvVideoView.setOnClickListener(null);
    ctvVideoView = null;
    clVideoPoView.setOnClickListener(null);
    clVideoPoView = null;
    clVideoLanView.setOnClickListener(null);
    clVideoLanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRetakeView.setOnClickListener(null);
    tvRetakeView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteVideoView.setOnClickListener(null);
    tvDeleteVideoView = null;
    tvRetakeVideoView.setOnClickListener(null);
    tvRetakeVideoView = null;
    tvTakeView.setOnClickListener(null);
    tvTakeView = null;
  }
}
