/*
 * Wires SopCatalogActivity's list and title fields to layout views and routes btn_back clicks to
 * its onClick. The one-argument constructor searches from the window's decor view. unbind clears
 * the fields and removes the back button's listener, and it may run only once.
 */
package com.mitaren.armeeting.activity.sop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class SopCatalogActivity_ViewBinding implements Unbinder {
  private SopCatalogActivity target;

  private View view7f090099;

  @UiThread
  public SopCatalogActivity_ViewBinding(SopCatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SopCatalogActivity_ViewBinding(final SopCatalogActivity target, View source) {
    this.target = target;

    View view;
    // This throws if rv_sopCatalog is missing or is not a RecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_sopCatalog, "field 'mListView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f090099 = view;
    // Rapid repeat taps are ignored before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SopCatalogActivity target = this.target;
    // target is set to null on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tvTitle = null;

    // Removing the listener ends the back button's reference to the activity.
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
