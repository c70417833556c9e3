/*
 * Generated ButterKnife binding for ChatPhotoLandscapeActivity. The constructor finds iv_pic in
 * the window's decor view, stores it in the activity's ivPic field and forwards its clicks to
 * onClick. unbind clears that field and removes the listener.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.view.ZoomImageView;

public class ChatPhotoLandscapeActivity_ViewBinding implements Unbinder {
  private ChatPhotoLandscapeActivity target;

  /**
   * The bound view is kept here so unbind can remove its click listener.
   */
  private View view7f0902c5;

  public ChatPhotoLandscapeActivity_ViewBinding(ChatPhotoLandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with the given description when the layout has no iv_pic, so the
   * activity's layout must contain it.
   */
  public ChatPhotoLandscapeActivity_ViewBinding(final ChatPhotoLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ZoomImageView.class);
    view7f0902c5 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatPhotoLandscapeActivity target = this.target;
    // unbind works only once; a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
  }
}
