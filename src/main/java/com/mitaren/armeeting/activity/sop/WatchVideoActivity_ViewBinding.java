/*
 * Binds views from a WatchVideoActivity layout into the activity's fields and sends clicks on six
 * of them to the activity's single onClick, then undoes both in unbind. The one-argument
 * constructor searches the window's decor view. The two-argument constructor does the lookups
 * against whatever root it is given. Each view that gets a listener is also kept in a private
 * field, so unbind can detach listeners even for the back button, which has no activity field.
 * unbind may run only once; a second call throws.
 */
package com.mitaren.armeeting.activity.sop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class WatchVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value marks the bindings as already released.
   */
  private WatchVideoActivity target;

  /**
   * Private handles to every view that gets a click listener, so unbind can detach the listeners
   * without reading the activity's fields.
   */
  private View clVideoView;
  private View clVideoLanView;
  private View tvUploadView;
  private View tvRetakeView;
  private View tvDeleteView;
  private View btnBackView;

  @UiThread
  public WatchVideoActivity_ViewBinding(WatchVideoActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchVideoActivity_ViewBinding(final WatchVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.cl_video, "field 'clVideo' and method 'onClick'");
    target.clVideo = Utils.castView(view, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    clVideoView = view;
    // All six listeners call the same onClick, which must tell the views apart by the View
    // argument it receives.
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
    // The two thumbnail views get no listener, so no private handle is kept for them and unbind
    // only nulls the activity fields.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'imageView'", ImageView.class);
    target.ivLan = Utils.findRequiredViewAsType(source, R.id.iv_thumb_lan, "field 'ivLan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'tvRetake' and method 'onClick'");
    target.tvRetake = Utils.castView(view, R.id.tv_retake, "field 'tvRetake'", TextView.class);
    tvRetakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is only found so it can get a listener; nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    WatchVideoActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it stops referring to the bound views after unbinding.
    target.clVideo = null;
    target.clVideoLan = null;
    target.imageView = null;
    target.ivLan = null;
    target.tvUpload = null;
    target.tvRetake = null;
    target.tvDelete = null;

    // Detaches each listener before dropping the handle, so the views no longer refer back to the
    // activity through onClick.
    clVideoView.setOnClickListener(null);
    clVideoView = null;
    clVideoLanView.setOnClickListener(null);
    clVideoLanView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvRetakeView.setOnClickListener(null);
    tvRetakeView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
