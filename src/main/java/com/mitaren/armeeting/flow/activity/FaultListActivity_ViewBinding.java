/*
 * Connects FaultListActivity's annotated fields and click handler to views in its window. The
 * constructor finds the RecyclerView and the no-data TextView and assigns them directly to the
 * activity's package-visible fields. It attaches a debouncing listener to the back button, which
 * forwards to target.onClick. unbind reverses this exactly once: it clears both fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class FaultListActivity_ViewBinding implements Unbinder {
  private FaultListActivity target;

  private View view7f090047;

  @UiThread
  public FaultListActivity_ViewBinding(FaultListActivity target) {
    // With only an activity, the window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultListActivity_ViewBinding(final FaultListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, and
    // uses the quoted field name in the message.
    target.faultRev = Utils.findRequiredViewAsType(source, R.id.fault_rev, "field 'faultRev'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addressSign_iv_back, "method 'onClick'");
    view7f090047 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the first one, so a double tap calls finish only once.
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
    FaultListActivity target = this.target;
    // target is nulled first, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faultRev = null;
    target.tvNoData = null;

    view7f090047.setOnClickListener(null);
    view7f090047 = null;
  }
}
