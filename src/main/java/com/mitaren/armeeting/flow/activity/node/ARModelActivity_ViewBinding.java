/*
 * Connects ARModelActivity to its layout. The constructor finds each view by id, stores those the
 * activity keeps as fields, and routes clicks on seven views to onViewClick through debouncing
 * listeners. unbind reverses this, clearing the fields and listeners so the activity and views can
 * be released.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class ARModelActivity_ViewBinding implements Unbinder {
  private ARModelActivity target;

  private View view7f09006c;

  private View view7f09006b;

  private View view7f090072;

  private View view7f090074;

  private View view7f09006f;

  private View view7f090073;

  private View view7f09006d;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this binding
   * is created.
   */
  public ARModelActivity_ViewBinding(ARModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing or has the wrong type; the description
   * string names the field or method in that error.
   */
  public ARModelActivity_ViewBinding(final ARModelActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; each one is also kept in its own field so unbind can remove
    // its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.arModel_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.arModel_tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arModel_iv_picture, "field 'ivPhoto' and method 'onViewClick'");
    target.ivPhoto = Utils.castView(view, R.id.arModel_iv_picture, "field 'ivPhoto'", ImageView.class);
    view7f09006c = view;
    // DebouncingOnClickListener ignores more clicks until the main thread runs its posted
    // re-enable, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.arModel_tv_modelName, "field 'tvModelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arModel_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.arModel_tv_next, "field 'btnNext'", TextView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arModel_tv_sop, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.arModel_tv_sop, "field 'btnSop'", TextView.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arModel_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.arModel_tv_call, "field 'btnCall'", TextView.class);
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back, quit and photo views have no field in the activity; only their listener references
    // are kept.
    view = Utils.findRequiredView(source, R.id.arModel_iv_back, "method 'onViewClick'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arModel_iv_quit, "method 'onViewClick'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arModel_tv_photo, "method 'onViewClick'");
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ARModelActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views after unbinding.
    target.tvTitle = null;
    target.tvContent = null;
    target.ivPhoto = null;
    target.tvModelName = null;
    target.btnNext = null;
    target.btnSop = null;
    target.btnCall = null;

    // Each listener is removed before its reference is dropped, so those views stop calling into
    // the released activity.
    view7f09006c.setOnClickListener(null);
    view7f09006c = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
  }
}
