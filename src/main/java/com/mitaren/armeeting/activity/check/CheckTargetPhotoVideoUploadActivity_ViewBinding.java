/*
 * Connects CheckTargetPhotoVideoUploadActivity's two RecyclerView fields to views in a layout and
 * sends clicks on three views (a hide view, cancel and confirm) to its single onClick. unbind
 * clears the fields and the listeners, and a second call throws. Lookups are required, so the
 * layout must contain all five ids.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class CheckTargetPhotoVideoUploadActivity_ViewBinding implements Unbinder {
  private CheckTargetPhotoVideoUploadActivity target;

  /**
   * The three clickable views are held here only so unbind can detach their listeners.
   */
  private View view2131297179;

  private View view2131297188;

  private View view2131297189;

  @UiThread
  public CheckTargetPhotoVideoUploadActivity_ViewBinding(
      CheckTargetPhotoVideoUploadActivity target) {
    // The decor view serves as the search root when the activity itself is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTargetPhotoVideoUploadActivity_ViewBinding(
      final CheckTargetPhotoVideoUploadActivity target, View source) {
    this.target = target;

    View view;
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.checkTargetPV_gridview_photo, "field 'gridViewPhoto'", RecyclerView.class);
    target.gridViewVideo = Utils.findRequiredViewAsType(source, R.id.checkTargetPV_gridview_video, "field 'gridViewVideo'", RecyclerView.class);
    // The hide view has a listener but no field, so it is kept only in the holder above.
    view = Utils.findRequiredView(source, R.id.checkTargetPV_view_hide, "method 'onClick'");
    view2131297179 = view;
    // All three listeners call the same onClick with the clicked view, leaving the activity to
    // choose the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkTargetPV_tv_cancel, "method 'onClick'");
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkTargetPV_tv_confirm, "method 'onClick'");
    view2131297189 = view;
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
    CheckTargetPhotoVideoUploadActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewPhoto = null;
    target.gridViewVideo = null;

    view2131297179.setOnClickListener(null);
    view2131297179 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
  }
}
