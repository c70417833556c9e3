/*
 * Looks up each view by id in the given root, the window's decor view by default, stores the
 * fields on SopStepsActivity and wraps every click in a DebouncingOnClickListener that forwards to
 * target.onClick. Views that only take clicks are held here rather than on the activity, so unbind
 * can reach them.
 */
package com.mitaren.armeeting.activity.sop;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

/**
 * Binds SopStepsActivity's pager, dots, title, menu and photo/video button, and sends the clicks
 * of its eight controls to onClick. unbind() undoes both, and may run only once.
 */
public class SopStepsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SopStepsActivity target;

  /**
   * Every view with a click listener is kept here, so unbind() can detach the listeners that hold
   * the activity.
   */
  private View btnBackView;

  private View tvBackView;

  private View tvVideoPhotoView;

  private View tvCallView;

  private View clMenuView;

  private View tvVideoView;

  private View tvPicView;

  private View tvCancelView;

  public SopStepsActivity_ViewBinding(SopStepsActivity target) {
    // Uses the decor view as root, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SopStepsActivity_ViewBinding(final SopStepsActivity target, View source) {
    this.target = target;

    // Reused for each lookup; the view that matters is kept in its own field.
    View view;
    // Each lookup throws if its id is absent from the layout; the quoted text names the field or
    // method in that error.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager2'", ViewPager2.class);
    // tvVideoPhoto and clMenu are both fields and click sources, so each is found once and cast;
    // castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_video_photo, "field 'tvVideoPhoto' and method 'onClick'");
    target.tvVideoPhoto = Utils.castView(view, R.id.tv_video_photo, "field 'tvVideoPhoto'", TextView.class);
    tvVideoPhotoView = view;
    // ButterKnife's debouncing listener drops a click that comes before the main thread re-enables
    // clicks after the previous one, and that state is shared by all its instances.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_menu, "field 'clMenu' and method 'onClick'");
    target.clMenu = Utils.castView(view, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
    clMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlDot and tvTitle take no clicks, so they get no listener here.
    target.rlDot = Utils.findRequiredViewAsType(source, R.id.rl_dot, "field 'rlDot'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These five controls only take clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "method 'onClick'");
    tvPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SopStepsActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, so it no longer refers to these views once unbound.
    target.viewPager2 = null;
    target.tvVideoPhoto = null;
    target.clMenu = null;
    target.rlDot = null;
    target.tvTitle = null;

    // Each listener holds the activity, so it is detached before the view reference is dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvVideoPhotoView.setOnClickListener(null);
    tvVideoPhotoView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    clMenuView.setOnClickListener(null);
    clMenuView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvPicView.setOnClickListener(null);
    tvPicView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
