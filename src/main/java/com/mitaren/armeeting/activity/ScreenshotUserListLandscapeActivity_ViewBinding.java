/*
 * Connects the member-picker activity to its layout. It assigns the list view and sends clicks on
 * both the close icon and the hide view to the same onClick through debouncing listeners. unbind
 * clears the list view and both listeners, and a second call throws.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class ScreenshotUserListLandscapeActivity_ViewBinding implements Unbinder {
  private ScreenshotUserListLandscapeActivity target;

  private View closeView;

  private View hideView;

  public ScreenshotUserListLandscapeActivity_ViewBinding(ScreenshotUserListLandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from the layout under source.
   */
  public ScreenshotUserListLandscapeActivity_ViewBinding(final ScreenshotUserListLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.screenshot_userList_rv, "field 'rvUserList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.screenshot_userList_iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hide view shares the onClick handler with the close icon. The activity tells them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.screenshot_userList_view_hide, "method 'onClick'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScreenshotUserListLandscapeActivity target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserList = null;

    // Both listeners are removed so that neither view keeps the activity reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
