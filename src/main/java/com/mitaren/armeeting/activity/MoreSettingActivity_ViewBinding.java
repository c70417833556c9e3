/*
 * Connects MoreSettingActivity to its layout. It assigns the two labels to the activity's fields
 * and attaches click listeners to five views, each forwarding the clicked view to the activity's
 * onClick. Each clicked view is held in a field so that unbind can detach its listener and drop
 * every reference.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  private View view7f0900d6;

  private View view7f09010e;

  private View view7f09010f;

  private View view7f0900fd;

  private View view7f0900cd;

  /**
   * Uses the window's decor view as the root, so the layout must already be set. Each required
   * lookup throws if an id is absent or, for the typed lookups, if the view is not a TextView.
   */
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvResolution = Utils.findRequiredViewAsType(source, R.id.moreSetting_tv_resolution, "field 'tvResolution'", TextView.class);
    target.tvFps = Utils.findRequiredViewAsType(source, R.id.moreSetting_tv_fps, "field 'tvFps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreSetting_iv_back, "method 'onClick'");
    view7f0900d6 = view;
    // Each of the five listeners passes the view to onClick, which picks a branch by its id. A
    // debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreSetting_layout_menu_video, "method 'onClick'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreSetting_layout_menu_web, "method 'onClick'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreSetting_layout_menu_resolution, "method 'onClick'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreSetting_layout_menu_fps, "method 'onClick'");
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    // The target is cleared first, so a second call to unbind fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResolution = null;
    target.tvFps = null;

    // The stored views exist so that their listeners can be removed here, releasing the anonymous
    // classes that hold the target.
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
  }
}
