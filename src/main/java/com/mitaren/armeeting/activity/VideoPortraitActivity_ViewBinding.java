/*
 * Binds VideoPortraitActivity's views and clicks. vv_video and iv_capture are located and stored
 * in the activity's fields, and clicks on them, iv_close and cl_video all go to the activity's
 * OnClick. unbind undoes this and may run only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class VideoPortraitActivity_ViewBinding implements Unbinder {
  private VideoPortraitActivity target;

  private View videoViewView;
  private View ivCaptureView;
  private View ivCloseView;
  private View clVideoView;

  public VideoPortraitActivity_ViewBinding(VideoPortraitActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPortraitActivity_ViewBinding(final VideoPortraitActivity target, View source) {
    this.target = target;

    View view;
    // Throws if vv_video is missing, with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.vv_video, "field 'videoView' and method 'OnClick'");
    target.videoView = Utils.castView(view, R.id.vv_video, "field 'videoView'", VideoView.class);
    videoViewView = view;
    // Debouncing drops repeat clicks until the main thread runs again, so one burst of taps gives
    // one OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'ivPic' and method 'OnClick'");
    target.ivPic = Utils.castView(view, R.id.iv_capture, "field 'ivPic'", ImageView.class);
    ivCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This id and cl_video are click-only, so only their views are kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video, "method 'OnClick'");
    clVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPortraitActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivPic = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    videoViewView.setOnClickListener(null);
    videoViewView = null;
    ivCaptureView.setOnClickListener(null);
    ivCaptureView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    clVideoView.setOnClickListener(null);
    clVideoView = null;
  }
}
