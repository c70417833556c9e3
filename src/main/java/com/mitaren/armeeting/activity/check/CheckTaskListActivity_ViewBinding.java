/*
 * Binds CheckTaskListActivity's list and no-data fields to views found under a root view, and
 * sends back-button clicks to its onCLick. unbind clears both fields and the listener, and throws
 * on a second call. The required lookups fail if the layout lacks any of the three ids.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class CheckTaskListActivity_ViewBinding implements Unbinder {
  private CheckTaskListActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131296409;

  @UiThread
  public CheckTaskListActivity_ViewBinding(CheckTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTaskListActivity_ViewBinding(final CheckTaskListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.rl_inspect_list, "field 'listView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The back button is used only as a click target, so it gets no field of its own.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onCLick'");
    view2131296409 = view;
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
    CheckTaskListActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvNoData = null;

    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
