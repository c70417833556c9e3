/*
 * Connects the landscape room-info activity to its layout. The constructor finds the tab layout
 * and pager by id and sends clicks on the hide view to the activity's onClick through a debouncing
 * listener. unbind reverses this and may run only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.google.android.material.tabs.TabLayout;

public class RoomInfoLandscapeActivity_ViewBinding implements Unbinder {
  private RoomInfoLandscapeActivity target;

  private View layoutHideView;

  public RoomInfoLandscapeActivity_ViewBinding(RoomInfoLandscapeActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RoomInfoLandscapeActivity_ViewBinding(final RoomInfoLandscapeActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.roomInfo_landscape_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.roomInfo_landscape_viewpager, "field 'viewPager2'", ViewPager2.class);
    // findRequiredView throws if the layout lacks this id. The error message names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.roomInfo_landscape_layout_hide, "method 'onClick'");
    layoutHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomInfoLandscapeActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    layoutHideView.setOnClickListener(null);
    layoutHideView = null;
  }
}
