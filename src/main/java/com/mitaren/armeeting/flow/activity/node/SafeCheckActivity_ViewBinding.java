/*
 * Binds SafeCheckActivity's three view fields with ButterKnife and routes clicks from four views
 * (photo, next, back and quit) to the activity's onViewClick through debouncing listeners. Every
 * view is required, so a missing id or a wrong type makes the constructor throw. unbind clears the
 * fields and listeners and throws if it is called a second time.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class SafeCheckActivity_ViewBinding implements Unbinder {
  private SafeCheckActivity target;

  private View photoView;
  private View nextView;
  private View backView;
  private View quitView;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public SafeCheckActivity_ViewBinding(SafeCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeCheckActivity_ViewBinding(final SafeCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sopGuide_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_photo, "field 'ivPhoto' and method 'onViewClick'");
    target.ivPhoto = Utils.castView(view, R.id.sopGuide_iv_photo, "field 'ivPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.sopGuide_tv_next, "field 'btnNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Back and quit have no activity field, so they are only found, not cast, and are kept here so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_quit, "method 'onViewClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail with the illegal-state error instead
    // of touching views that were already released.
    this.target = null;

    target.tvTitle = null;
    target.ivPhoto = null;
    target.btnNext = null;

    photoView.setOnClickListener(null);
    photoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
