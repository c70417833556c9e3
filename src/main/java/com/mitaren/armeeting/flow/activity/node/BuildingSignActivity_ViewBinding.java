/*
 * Connects the layout's views to BuildingSignActivity. The constructor stores seven views in the
 * activity's fields, and clicks on five of them go to onViewClick through debouncing listeners
 * that drop rapid repeat taps. The five clickable views are kept so that unbind can remove their
 * listeners. After unbind has cleared the fields, a second call throws.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class BuildingSignActivity_ViewBinding implements Unbinder {
  private BuildingSignActivity target;

  private View btnNextView;
  private View tvTakePhotoView;
  private View tvRetryView;
  private View ivBackView;
  private View ivQuitView;

  public BuildingSignActivity_ViewBinding(BuildingSignActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the content that was
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public BuildingSignActivity_ViewBinding(final BuildingSignActivity target, View source) {
    this.target = target;

    // The required lookups fail at once if an id is missing or the view has another type.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.addressSign_tv_address, "field 'tvAddress'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.addressSign_tv_locating, "field 'tvHint'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.addressSign_iv_locating, "field 'ivHint'", ImageView.class);
    View view;
    // Next, photo and retry are stored in fields and also route their clicks. Back and quit only
    // get a listener.
    view = Utils.findRequiredView(source, R.id.addressSign_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.addressSign_tv_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSign_tv_photo, "field 'tvTakePhoto' and method 'onViewClick'");
    target.tvTakePhoto = Utils.castView(view, R.id.addressSign_tv_photo, "field 'tvTakePhoto'", TextView.class);
    tvTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSign_tv_retry, "field 'tvRetry' and method 'onViewClick'");
    target.tvRetry = Utils.castView(view, R.id.addressSign_tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.addressSign_layout_content, "field 'layoutContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.addressSign_iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSign_iv_quit, "method 'onViewClick'");
    ivQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingSignActivity target = this.target;
    // A null target means unbind has already run; it may only run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvHint = null;
    target.ivHint = null;
    target.btnNext = null;
    target.tvTakePhoto = null;
    target.tvRetry = null;
    target.layoutContent = null;

    // Listeners are removed before the views are dropped, so a detached view no longer calls into
    // the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvTakePhotoView.setOnClickListener(null);
    tvTakePhotoView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQuitView.setOnClickListener(null);
    ivQuitView = null;
  }
}
