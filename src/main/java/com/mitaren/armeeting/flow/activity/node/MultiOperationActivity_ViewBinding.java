/*
 * Binds the MultiOperationActivity layout to the activity with ButterKnife. The constructor looks
 * up fifteen views by id, stores each one on the activity, and attaches a debouncing click
 * listener to eleven views, each of which forwards the click to the activity's single onViewClick.
 * The quit and exit-select views have a click handler but no activity field, so they are held only
 * in this object's own fields, where unbind can detach them later. The binding has to be built
 * after the content view is set, because every lookup is required, and unbind can succeed only
 * once.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class MultiOperationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as released,
   * which unbind uses to reject a second call.
   */
  private MultiOperationActivity target;

  /**
   * Each view that received a listener is kept here so unbind can detach it; views bound only as
   * fields need no entry.
   */
  private View btnBackView;
  private View btnSelectView;
  private View btnSopView;
  private View btnPhotoView;
  private View btnCallView;
  private View ctvSelectAllView;
  private View btnErrorView;
  private View btnNormalView;
  private View btnNextView;
  private View quitView;
  private View exitSelectView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have its content
   * view in place or the required lookups throw.
   */
  public MultiOperationActivity_ViewBinding(MultiOperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiOperationActivity_ViewBinding(final MultiOperationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the field and method so the error shows which binding broke. castView then checks that
    // the found view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.multiOpt_iv_back, "field 'btnBack' and method 'onViewClick'");
    target.btnBack = Utils.castView(view, R.id.multiOpt_iv_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Every listener calls the same onViewClick with the clicked view, so the view passed in is
    // the only thing that tells the buttons apart. The debouncing base class drops repeated clicks
    // that arrive before it re-enables input.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Containers, text views and lists that need no click handling are found and cast in one step
    // and are not kept in this object.
    target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.multiOpt_layout_normal, "field 'layoutNormal'", ConstraintLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.multiOpt_tv_title, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_multi, "field 'btnSelect' and method 'onViewClick'");
    target.btnSelect = Utils.castView(view, R.id.multiOpt_tv_multi, "field 'btnSelect'", TextView.class);
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_sop, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.multiOpt_tv_sop, "field 'btnSop'", TextView.class);
    btnSopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_photo, "field 'btnPhoto' and method 'onViewClick'");
    target.btnPhoto = Utils.castView(view, R.id.multiOpt_tv_photo, "field 'btnPhoto'", TextView.class);
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.multiOpt_tv_call, "field 'btnCall'", TextView.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.multiOpt_rv_normal, "field 'rvNormal'", RecyclerView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.multiOpt_layout_select, "field 'layoutSelect'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.multiOpt_ctv_select_all, "field 'ctvSelectAll' and method 'onViewClick'");
    target.ctvSelectAll = Utils.castView(view, R.id.multiOpt_ctv_select_all, "field 'ctvSelectAll'", CheckedTextView.class);
    ctvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.multiOpt_tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.rvSelect = Utils.findRequiredViewAsType(source, R.id.multiOpt_rv_select, "field 'rvSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_error, "field 'btnError' and method 'onViewClick'");
    target.btnError = Utils.castView(view, R.id.multiOpt_tv_error, "field 'btnError'", TextView.class);
    btnErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_normal, "field 'btnNormal' and method 'onViewClick'");
    target.btnNormal = Utils.castView(view, R.id.multiOpt_tv_normal, "field 'btnNormal'", TextView.class);
    btnNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.multiOpt_tv_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Quit has no activity field, only a click handler, so the description mentions just the
    // method and no cast is done; exit-select below works the same way.
    view = Utils.findRequiredView(source, R.id.multiOpt_iv_quit, "method 'onViewClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiOpt_tv_exit_select, "method 'onViewClick'");
    exitSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so a repeated unbind sees null and
    // throws instead of clearing everything a second time.
    MultiOperationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.btnBack = null;
    target.layoutNormal = null;
    target.tvSubTitle = null;
    target.btnSelect = null;
    target.btnSop = null;
    target.btnPhoto = null;
    target.btnCall = null;
    target.rvNormal = null;
    target.layoutSelect = null;
    target.ctvSelectAll = null;
    target.tvSelectCount = null;
    target.rvSelect = null;
    target.btnError = null;
    target.btnNormal = null;
    target.btnNext = null;

    // Removing each listener cuts the link from the view back to the activity, and clearing the
    // stored view then drops this object's own reference. These calls dereference every stored
    // view without a null check, so they rely on the constructor having completed.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSopView.setOnClickListener(null);
    btnSopView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    ctvSelectAllView.setOnClickListener(null);
    ctvSelectAllView = null;
    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
    btnNormalView.setOnClickListener(null);
    btnNormalView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    exitSelectView.setOnClickListener(null);
    exitSelectView = null;
  }
}
