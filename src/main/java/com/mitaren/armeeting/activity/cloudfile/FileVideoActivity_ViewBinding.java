/*
 * Connects FileVideoActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, assigns tvName and videoView, and gives the video, the
 * back icon and the surrounding layout each a debouncing listener that forwards every click to
 * target.onClick. unbind reverses all of this.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class FileVideoActivity_ViewBinding implements Unbinder {
  private FileVideoActivity target;

  private View view7f0905bc;

  private View view7f0902a8;

  private View view7f090105;

  public FileVideoActivity_ViewBinding(FileVideoActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FileVideoActivity_ViewBinding(final FileVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.vv_video, "field 'videoView' and method 'onClick'");
    target.videoView = Utils.castView(view, R.id.vv_video, "field 'videoView'", VideoView.class);
    view7f0905bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video, "method 'onClick'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileVideoActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.videoView = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    view7f0905bc.setOnClickListener(null);
    view7f0905bc = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
  }
}
