/*
 * Wires SopBriefInfoActivity's view fields to layout views and routes clicks on tv_check and
 * btn_back to its onClick. The one-argument constructor uses the window's decor view as the root.
 * The two-argument constructor looks up each required view by id and keeps the two clickable views
 * so their listeners can be removed later. unbind clears every field and listener, and it may be
 * called only once.
 */
package com.mitaren.armeeting.activity.sop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class SopBriefInfoActivity_ViewBinding implements Unbinder {
  private SopBriefInfoActivity target;

  private View view7f0904f0;

  private View view7f090099;

  @UiThread
  public SopBriefInfoActivity_ViewBinding(SopBriefInfoActivity target) {
    // The decor view holds the whole content, so every id below can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SopBriefInfoActivity_ViewBinding(final SopBriefInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted description names the field in that error.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvsopNumber = Utils.findRequiredViewAsType(source, R.id.tv_sopNumber, "field 'tvsopNumber'", TextView.class);
    target.tvversion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvversion'", TextView.class);
    target.tvvalidateDate = Utils.findRequiredViewAsType(source, R.id.tv_validateDate, "field 'tvvalidateDate'", TextView.class);
    target.tvinvalidateDate = Utils.findRequiredViewAsType(source, R.id.tv_invalidateDate, "field 'tvinvalidateDate'", TextView.class);
    target.tveditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tveditor'", TextView.class);
    target.tvpurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tvpurpose'", TextView.class);
    target.impic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'impic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    view7f0904f0 = view;
    // DebouncingOnClickListener ignores rapid repeat taps and forwards the others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f090099 = view;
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
    SopBriefInfoActivity target = this.target;
    // target is set to null on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tvHead = null;
    target.tvsopNumber = null;
    target.tvversion = null;
    target.tvvalidateDate = null;
    target.tvinvalidateDate = null;
    target.tveditor = null;
    target.tvpurpose = null;
    target.impic = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    view7f0904f0.setOnClickListener(null);
    view7f0904f0 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
