/*
 * Connects WatchTaskVideoActivity's views and clicks. The constructor looks up each required view
 * in the source view, stores two containers and two thumbnails into the activity's fields, and
 * routes clicks on six views to the activity's onClick. It also keeps references to the six
 * clickable views so that unbind can clear their listeners and the activity's fields again.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class WatchTaskVideoActivity_ViewBinding implements Unbinder {
  private WatchTaskVideoActivity target;

  private View clVideo;

  private View clVideoLan;

  private View tvUpload;

  private View tvRetake;

  private View btnBack;

  private View tvDelete;

  @UiThread
  public WatchTaskVideoActivity_ViewBinding(WatchTaskVideoActivity target) {
    // With no source given, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchTaskVideoActivity_ViewBinding(final WatchTaskVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a layout without any of these views fails here at bind time.
    view = Utils.findRequiredView(source, R.id.cl_video, "field 'clVideo' and method 'onClick'");
    target.clVideo = Utils.castView(view, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    clVideo = view;
    // Every click goes through a debouncing listener, which drops rapid repeated taps before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video_lan, "field 'clVideoLan' and method 'onClick'");
    target.clVideoLan = Utils.castView(view, R.id.cl_video_lan, "field 'clVideoLan'", ConstraintLayout.class);
    clVideoLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'imageView'", ImageView.class);
    target.ivLan = Utils.findRequiredViewAsType(source, R.id.iv_thumb_lan, "field 'ivLan'", ImageView.class);
    // Upload, retake, back and delete have no field in the activity; they are kept here only so
    // their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    tvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "method 'onClick'");
    tvRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchTaskVideoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clVideo = null;
    target.clVideoLan = null;
    target.imageView = null;
    target.ivLan = null;

    // Removing each listener drops the inner classes' hold on the activity before the view
    // references are cleared.
    clVideo.setOnClickListener(null);
    clVideo = null;
    clVideoLan.setOnClickListener(null);
    clVideoLan = null;
    tvUpload.setOnClickListener(null);
    tvUpload = null;
    tvRetake.setOnClickListener(null);
    tvRetake = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
    tvDelete.setOnClickListener(null);
    tvDelete = null;
  }
}
