/*
 * Binds CloudFileListActivity's views: the constructor stores the RecyclerView and the empty-state
 * text into the activity and routes back-button clicks to onCLick through a debouncing listener.
 * unbind clears those fields and the listener.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class CloudFileListActivity_ViewBinding implements Unbinder {
  private CloudFileListActivity target;

  private View btnBack;

  @UiThread
  public CloudFileListActivity_ViewBinding(CloudFileListActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudFileListActivity_ViewBinding(final CloudFileListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.rl_file_list, "field 'listView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onCLick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudFileListActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvNoData = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
