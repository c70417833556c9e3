/*
 * Binds PhotoActivity's iv_pic into its ivPic field and routes debounced clicks on that view to
 * the activity's onClick. unbind clears the field and removes the listener, and it throws if
 * called a second time.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.view.ZoomImageView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View view2131296648;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup and cast fail at bind time if iv_pic is missing or is not a
    // ZoomImageView.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ZoomImageView.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;

    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
