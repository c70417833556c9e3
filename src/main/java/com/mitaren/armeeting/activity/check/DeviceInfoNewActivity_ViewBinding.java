/*
 * Connects a DeviceInfoNewActivity to its layout. The constructor finds the tab strip and the
 * pager by id and assigns them into the activity's fields. It also routes close button clicks to
 * the activity's onClick through a debouncing listener. unbind reverses all of this and may run
 * only once per binding.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.google.android.material.tabs.TabLayout;

public class DeviceInfoNewActivity_ViewBinding implements Unbinder {
  private DeviceInfoNewActivity target;

  private View btnCloseView;

  public DeviceInfoNewActivity_ViewBinding(DeviceInfoNewActivity target) {
    // The one-argument form searches the whole window decor view, so the content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoNewActivity_ViewBinding(final DeviceInfoNewActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.deviceInfo_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.deviceInfo_viewpager, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.deviceInfo_btn_close, "method 'onClick'");
    // The close button is held in a field only so unbind can detach its listener later.
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoNewActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
