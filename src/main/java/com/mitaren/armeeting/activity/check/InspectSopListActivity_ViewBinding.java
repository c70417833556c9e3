/*
 * Binds the RecyclerView and title TextView of InspectSopListActivity into its fields and sends
 * back button clicks, debounced, to the activity's onClick. unbind nulls the fields and detaches
 * the listener. It throws on a second call because the first call clears target.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class InspectSopListActivity_ViewBinding implements Unbinder {
  private InspectSopListActivity target;

  private View btnBackView;

  public InspectSopListActivity_ViewBinding(InspectSopListActivity target) {
    // Uses the decor view, so setContentView must already have inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public InspectSopListActivity_ViewBinding(final InspectSopListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_produre, "field 'mListView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // Held only so unbind can clear its listener.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InspectSopListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tvTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
