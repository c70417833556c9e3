/*
 * Connects FlowQuitActivity's three annotated fields to the close icon, cancel text and OK text,
 * and routes clicks on all three to onViewClick. Each view is found once by id, cast to its
 * field's declared type, assigned to the activity, and saved in its own private field here. Each
 * of these views gets a debouncing listener that forwards the clicked view to target.onViewClick,
 * which tells them apart by id. unbind must run at most once: it clears the target reference, the
 * three activity fields and the three listeners, and a second call throws IllegalStateException.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class FlowQuitActivity_ViewBinding implements Unbinder {
  private FlowQuitActivity target;

  private View view7f0901e8;

  private View view7f0901e9;

  private View view7f0901eb;

  @UiThread
  public FlowQuitActivity_ViewBinding(FlowQuitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowQuitActivity_ViewBinding(final FlowQuitActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves both a field and the click method, which is why both names appear in
    // the message shown if the id is missing.
    view = Utils.findRequiredView(source, R.id.flow_quit_iv_close, "field 'ivClose' and method 'onViewClick'");
    // castView checks that the found view is an ImageView and throws with the field name if it is
    // not.
    target.ivClose = Utils.castView(view, R.id.flow_quit_iv_close, "field 'ivClose'", ImageView.class);
    // The view is kept so that unbind can remove this listener without searching the layout again.
    view7f0901e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_quit_tv_cancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.flow_quit_tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0901e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_quit_tv_ok, "field 'tvOk' and method 'onViewClick'");
    target.tvOk = Utils.castView(view, R.id.flow_quit_tv_ok, "field 'tvOk'", TextView.class);
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowQuitActivity target = this.target;
    // Nulling target first means a repeated call fails at the check above instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvCancel = null;
    target.tvOk = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f0901e8.setOnClickListener(null);
    view7f0901e8 = null;
    view7f0901e9.setOnClickListener(null);
    view7f0901e9 = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
  }
}
