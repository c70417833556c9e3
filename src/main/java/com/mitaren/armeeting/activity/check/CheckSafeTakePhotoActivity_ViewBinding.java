/*
 * Binds CheckSafeTakePhotoActivity's annotated view fields to views found under a root view, and
 * sends clicks on the take and close buttons to its onClick. unbind undoes all of this. The
 * constructor must run after the activity's content view is set, because each required lookup
 * fails when the view is absent, and unbind may be called only once.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class CheckSafeTakePhotoActivity_ViewBinding implements Unbinder {
  private CheckSafeTakePhotoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners later.
   */
  private View view2131296479;

  private View view2131296472;

  @UiThread
  public CheckSafeTakePhotoActivity_ViewBinding(CheckSafeTakePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSafeTakePhotoActivity_ViewBinding(final CheckSafeTakePhotoActivity target,
      View source) {
    this.target = target;

    View view;
    target.previewView = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_preview, "field 'previewView'", PreviewView.class);
    // The take button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.checkSafe_takePhoto_tv_take, "field 'tvTakePhoto' and method 'onClick'");
    target.tvTakePhoto = Utils.castView(view, R.id.checkSafe_takePhoto_tv_take, "field 'tvTakePhoto'", TextView.class);
    view2131296479 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks and passes the clicked view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHatHint = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_tv_hat, "field 'tvHatHint'", TextView.class);
    target.tvUniformHint = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_tv_uniform, "field 'tvUniformHint'", TextView.class);
    target.layoutCheckHint = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_layout_hint, "field 'layoutCheckHint'", ConstraintLayout.class);
    target.layoutChecking = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_layout_checking, "field 'layoutChecking'", ConstraintLayout.class);
    target.viewAnim = Utils.findRequiredView(source, R.id.checkSafe_takePhoto_iv_anim, "field 'viewAnim'");
    target.tvCheckingHint = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_tv_checking_hint, "field 'tvCheckingHint'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.checkSafe_takePhoto_iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkSafe_takePhoto_iv_close, "method 'onClick'");
    view2131296472 = view;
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
    CheckSafeTakePhotoActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.tvTakePhoto = null;
    target.tvHatHint = null;
    target.tvUniformHint = null;
    target.layoutCheckHint = null;
    target.layoutChecking = null;
    target.viewAnim = null;
    target.tvCheckingHint = null;
    target.ivPhoto = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
