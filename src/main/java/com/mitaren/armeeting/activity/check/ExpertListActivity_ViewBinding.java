/*
 * Connects ExpertListActivity to its layout. It assigns the contacts RecyclerView into listView
 * and sends back button clicks, debounced, to the activity's onClick. unbind clears both and
 * throws if called a second time.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class ExpertListActivity_ViewBinding implements Unbinder {
  private ExpertListActivity target;

  private View btnBackView;

  public ExpertListActivity_ViewBinding(ExpertListActivity target) {
    // Looks views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ExpertListActivity_ViewBinding(final ExpertListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.rl_contacts, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // Held only so unbind can remove this listener.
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
    ExpertListActivity target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
