/*
 * Binds PicActivity's back icon, title and zoomable image view to its layout, and routes back-icon
 * clicks through a debouncing listener to onClick. unbind clears all three fields and removes the
 * listener.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.view.ZoomImageView;

public class PicActivity_ViewBinding implements Unbinder {
  private PicActivity target;

  private View view7f0902a8;

  public PicActivity_ViewBinding(PicActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PicActivity_ViewBinding(final PicActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.iv_back, "field 'btnBack'", ImageView.class);
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ZoomImageView.class);
  }

  @Override
  public void unbind() {
    PicActivity target = this.target;
    // A second unbind call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvName = null;
    target.ivPic = null;

    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
  }
}
