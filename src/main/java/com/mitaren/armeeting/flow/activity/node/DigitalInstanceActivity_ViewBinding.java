/*
 * Binds the digital-instance screen's views to the activity's fields with ButterKnife and routes
 * four clickable views to the activity's single onViewClick method. The constructor looks up each
 * view by resource id, stores the typed ones on the activity and keeps the clickable ones in its
 * own fields. unbind undoes both and can succeed only once per binding.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.google.android.material.tabs.TabLayout;

public class DigitalInstanceActivity_ViewBinding implements Unbinder {
  private DigitalInstanceActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; back and quit have no
   * field on the activity, so this is the only reference to them.
   */
  private View viewNext;

  private View viewCall;

  private View viewBack;

  private View viewQuit;

  public DigitalInstanceActivity_ViewBinding(DigitalInstanceActivity target) {
    // The window's decor view is the search root, so every id below must exist in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalInstanceActivity_ViewBinding(final DigitalInstanceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, and the quoted text names the field
    // in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.digitalInstance_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.digitalInstance_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.digitalInstance_tv_next, "field 'btnNext'", TextView.class);
    viewNext = view;
    // Debounced so that rapid repeat taps are collapsed; each listener captures target, which is
    // why unbind removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digitalInstance_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.digitalInstance_tv_call, "field 'btnCall'", TextView.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.digitalInstance_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.digitalInstance_viewpager, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.digitalInstance_iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digitalInstance_iv_quit, "method 'onViewClick'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DigitalInstanceActivity target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnNext = null;
    target.btnCall = null;
    target.tabLayout = null;
    target.viewPager2 = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
  }
}
