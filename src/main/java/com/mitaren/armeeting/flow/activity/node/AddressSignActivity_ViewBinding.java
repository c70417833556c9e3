/*
 * Binds the views of an AddressSignActivity layout to the activity's fields and sends clicks on
 * five of them to its onViewClick method. The constructors look up each required view by id under
 * a root view and store it on the target. They keep the clickable views in private fields so that
 * unbind can detach their listeners. unbind works once: it clears the target reference first, so a
 * second call throws.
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

public class AddressSignActivity_ViewBinding implements Unbinder {
  private AddressSignActivity target;

  private View view2131230899;

  private View view2131231210;

  private View view2131231244;

  private View view2131231248;

  private View view2131230848;

  public AddressSignActivity_ViewBinding(AddressSignActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view, otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSignActivity_ViewBinding(final AddressSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.addressSign_iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.addressSign_iv_back, "field 'ivBack'", ImageView.class);
    view2131230899 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step; these views get no listener, so nothing
    // is kept here for unbind.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.addressSign_tv_address, "field 'tvAddress'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.addressSign_tv_locating, "field 'tvHint'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.addressSign_iv_locating, "field 'ivHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addressSign_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.addressSign_tv_next, "field 'btnNext'", TextView.class);
    view2131231210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSign_tv_photo, "field 'tvTakePhoto' and method 'onViewClick'");
    target.tvTakePhoto = Utils.castView(view, R.id.addressSign_tv_photo, "field 'tvTakePhoto'", TextView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSign_tv_retry, "field 'tvRetry' and method 'onViewClick'");
    target.tvRetry = Utils.castView(view, R.id.addressSign_tv_retry, "field 'tvRetry'", TextView.class);
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.addressSign_layout_content, "field 'layoutContent'", ConstraintLayout.class);
    // The quit view has a click handler but no field on the target, so this private field is the
    // only reference unbind can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.addressSign_iv_quit, "method 'onViewClick'");
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and nulled before any field is cleared, so a repeated unbind fails fast
    // with IllegalStateException.
    AddressSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAddress = null;
    target.tvHint = null;
    target.ivHint = null;
    target.btnNext = null;
    target.tvTakePhoto = null;
    target.tvRetry = null;
    target.layoutContent = null;

    // Removing the listeners drops the anonymous classes' hold on target, so a view that outlives
    // the activity does not keep it reachable.
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
