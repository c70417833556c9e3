/*
 * Binds the activity's ShowModelView field to its layout view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view, so it only works after
 * setContentView, and a missing view makes findRequiredViewAsType throw. Calling unbind a second
 * time throws because the target is already null.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dyman.easyshow3d.view.ShowModelView;
import com.mitaren.armeeting.R;

public class ARModelDetailActivity_ViewBinding implements Unbinder {
  private ARModelDetailActivity target;

  public ARModelDetailActivity_ViewBinding(ARModelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ARModelDetailActivity_ViewBinding(ARModelDetailActivity target, View source) {
    this.target = target;

    target.showModelView = Utils.findRequiredViewAsType(source, R.id.arModelDetail_modeView, "field 'showModelView'", ShowModelView.class);
  }

  @Override
  public void unbind() {
    ARModelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showModelView = null;
  }
}
