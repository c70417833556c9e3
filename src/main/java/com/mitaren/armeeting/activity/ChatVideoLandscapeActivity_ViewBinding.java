/*
 * Generated ButterKnife binding for ChatVideoLandscapeActivity. The constructor looks up vv_video,
 * iv_capture, iv_close and cl_video. It stores the first two in the activity's videoView and ivPic
 * fields and routes clicks on all four to OnClick. unbind clears both fields and removes all four
 * listeners.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class ChatVideoLandscapeActivity_ViewBinding implements Unbinder {
  private ChatVideoLandscapeActivity target;

  /**
   * The four bound views are kept so unbind can detach their click listeners.
   */
  private View view7f0905bc;

  private View view7f0902af;

  private View view7f0902b1;

  private View view7f090105;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ChatVideoLandscapeActivity_ViewBinding(ChatVideoLandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView fails with its description if the id is missing, so the layout must
   * contain all four views.
   */
  public ChatVideoLandscapeActivity_ViewBinding(final ChatVideoLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vv_video, "field 'videoView' and method 'OnClick'");
    target.videoView = Utils.castView(view, R.id.vv_video, "field 'videoView'", VideoView.class);
    view7f0905bc = view;
    // Debounced listeners drop clicks that follow too quickly, so a fast double tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'ivPic' and method 'OnClick'");
    target.ivPic = Utils.castView(view, R.id.iv_capture, "field 'ivPic'", ImageView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_close and cl_video have no field, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view7f0902b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video, "method 'OnClick'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatVideoLandscapeActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivPic = null;

    // Each listener is removed and its reference dropped, so no view keeps the activity reachable.
    view7f0905bc.setOnClickListener(null);
    view7f0905bc = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
  }
}
