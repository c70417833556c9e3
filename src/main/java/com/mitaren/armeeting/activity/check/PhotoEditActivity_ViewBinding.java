/*
 * Assigns the source and edited ImageViews of PhotoEditActivity from its layout by id, and nulls
 * them again on unbind, which may run only once.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class PhotoEditActivity_ViewBinding implements Unbinder {
  private PhotoEditActivity target;

  public PhotoEditActivity_ViewBinding(PhotoEditActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoEditActivity_ViewBinding(PhotoEditActivity target, View source) {
    this.target = target;

    target.ivSource = Utils.findRequiredViewAsType(source, R.id.iv_source, "field 'ivSource'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoEditActivity target = this.target;
    // Throws on a repeat call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSource = null;
    target.ivEdit = null;
  }
}
