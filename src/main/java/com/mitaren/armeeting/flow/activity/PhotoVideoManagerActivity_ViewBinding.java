/*
 * Connects PhotoVideoManagerActivity's two RecyclerView fields and its onClick handler to views in
 * its window. The constructor assigns the photo and video grids directly to the activity's fields.
 * It attaches debouncing listeners to three further views: the hide area, cancel and confirm. All
 * three forward to the single target.onClick, which tells them apart by the view passed in. Those
 * three views are held only so that unbind can detach their listeners. unbind clears the target,
 * both grid fields and all three listeners, and throws IllegalStateException if it has already
 * run.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class PhotoVideoManagerActivity_ViewBinding implements Unbinder {
  private PhotoVideoManagerActivity target;

  private View view7f0900eb;

  private View view7f0900e4;

  private View view7f0900e5;

  @UiThread
  public PhotoVideoManagerActivity_ViewBinding(PhotoVideoManagerActivity target) {
    // Without an explicit root, the activity's decor view is searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoVideoManagerActivity_ViewBinding(final PhotoVideoManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.checkTargetPV_gridview_photo, "field 'gridViewPhoto'", RecyclerView.class);
    target.gridViewVideo = Utils.findRequiredViewAsType(source, R.id.checkTargetPV_gridview_video, "field 'gridViewVideo'", RecyclerView.class);
    // The hide area, cancel and confirm views have no fields on the activity and are looked up
    // only for their click handlers.
    view = Utils.findRequiredView(source, R.id.checkTargetPV_view_hide, "method 'onClick'");
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkTargetPV_tv_cancel, "method 'onClick'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkTargetPV_tv_confirm, "method 'onClick'");
    view7f0900e5 = view;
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
    PhotoVideoManagerActivity target = this.target;
    // This guard allows exactly one unbind for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewPhoto = null;
    target.gridViewVideo = null;

    // Detaching each listener releases the captured target, so the activity is no longer reachable
    // through these views.
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
