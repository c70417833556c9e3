/*
 * Binds the activity's views and click handling. The two-argument constructor finds each required
 * view under source by id, casts it and stores it in the target's field. Clickable views also get
 * a DebouncingOnClickListener that forwards to target.onClick, and each such view is kept in a
 * private field. The one-argument form uses the window's decor view as the root. unbind undoes all
 * of this and throws if called a second time.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class TaskVideoPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private TaskVideoPhotoActivity target;

  /**
   * These references exist only so unbind can detach the listeners it installed.
   */
  private View viewBack;
  private View viewRetake;
  private View viewRetakeVideo;
  private View viewPic;
  private View viewPicLan;
  private View viewPhotoTab;
  private View viewVideoTab;
  private View viewTake;
  private View viewDelete;
  private View viewDeleteVideo;
  private View viewVideoLan;
  private View viewVideoPo;

  public TaskVideoPhotoActivity_ViewBinding(TaskVideoPhotoActivity target) {
    // The decor view must already hold the content layout, so this form works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TaskVideoPhotoActivity_ViewBinding(final TaskVideoPhotoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is absent or the view has
    // a different type. A missing view is caught at binding time, not on a later null access.
    target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_no_data, "field 'clNoData'", ConstraintLayout.class);
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    target.clPhoto = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'clPhoto'", ConstraintLayout.class);
    // Views that are both a field and a click target are looked up once and then cast, so the same
    // instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.im_pic, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.im_pic, "field 'imageView'", ImageView.class);
    viewPic = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_pic_lan, "field 'ivLan' and method 'onClick'");
    target.ivLan = Utils.castView(view, R.id.im_pic_lan, "field 'ivLan'", ImageView.class);
    viewPicLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_photo, "field 'ctvPhoto' and method 'onClick'");
    target.ctvPhoto = Utils.castView(view, R.id.ctv_photo, "field 'ctvPhoto'", CheckedTextView.class);
    viewPhotoTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_video, "field 'ctvVideo' and method 'onClick'");
    target.ctvVideo = Utils.castView(view, R.id.ctv_video, "field 'ctvVideo'", CheckedTextView.class);
    viewVideoTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video_po, "field 'clVideoPo' and method 'onClick'");
    target.clVideoPo = Utils.castView(view, R.id.cl_video_po, "field 'clVideoPo'", ConstraintLayout.class);
    viewVideoPo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video_lan, "field 'clVideoLan' and method 'onClick'");
    target.clVideoLan = Utils.castView(view, R.id.cl_video_lan, "field 'clVideoLan'", ConstraintLayout.class);
    viewVideoLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The thumbnails get no listener; taps on them are handled by the clickable video containers
    // around them.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.ivThumbLan = Utils.findRequiredViewAsType(source, R.id.iv_thumb_lan, "field 'ivThumbLan'", ImageView.class);
    // These ids are bound only for clicks and have no field on the target.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "method 'onClick'");
    viewRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake_video, "method 'onClick'");
    viewRetakeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onClick'");
    viewTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_video, "method 'onClick'");
    viewDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskVideoPhotoActivity target = this.target;
    // Guards against a second call, since the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields releases its references to the views.
    target.clNoData = null;
    target.clVideo = null;
    target.clPhoto = null;
    target.imageView = null;
    target.ivLan = null;
    target.ctvPhoto = null;
    target.ctvVideo = null;
    target.clVideoPo = null;
    target.clVideoLan = null;
    target.ivThumb = null;
    target.ivThumbLan = null;

    // Each listener is detached before its view reference is dropped, so later clicks no longer
    // reach the target.
    viewPic.setOnClickListener(null);
    viewPic = null;
    viewPicLan.setOnClickListener(null);
    viewPicLan = null;
    viewPhotoTab.setOnClickListener(null);
    viewPhotoTab = null;
    viewVideoTab.setOnClickListener(null);
    viewVideoTab = null;
    viewVideoPo.setOnClickListener(null);
    viewVideoPo = null;
    viewVideoLan.setOnClickListener(null);
    viewVideoLan = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRetake.setOnClickListener(null);
    viewRetake = null;
    viewRetakeVideo.setOnClickListener(null);
    viewRetakeVideo = null;
    viewTake.setOnClickListener(null);
    viewTake = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDeleteVideo.setOnClickListener(null);
    viewDeleteVideo = null;
  }
}
