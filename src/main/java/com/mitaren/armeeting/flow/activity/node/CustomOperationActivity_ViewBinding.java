/*
 * Binds a CustomOperationActivity's views to its fields and sends clicks on ten views to its
 * single onViewClick handler, then undoes that binding. The constructor looks up each view by id
 * in the source tree and assigns the typed fields on the target. Each clickable view is also kept
 * in its own field here and given a debouncing listener that forwards the clicked view to
 * target.onViewClick. unbind clears the target's fields, detaches every listener and drops the
 * target. It may run only once, because a second call throws.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class CustomOperationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is active; unbind sets it to null and uses that to detect a
   * repeated call.
   */
  private CustomOperationActivity target;

  /**
   * Each of these view fields holds a clicked view only so unbind can later remove its listener.
   */
  private View view7f090152;

  private View view7f090153;

  private View view7f09015d;

  private View view7f09015f;

  private View view7f09015b;

  private View view7f090150;

  private View view7f09014f;

  private View view7f090151;

  private View view7f090154;

  private View view7f09015e;

  public CustomOperationActivity_ViewBinding(CustomOperationActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public CustomOperationActivity_ViewBinding(final CustomOperationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class; the quoted description is what that error message names.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.customOpt_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.customOpt_tv_content, "field 'tvContent'", TextView.class);
    // The lookup and the cast are split here because the same view is needed both as a typed field
    // on the target and as the click source kept in this binding.
    view = Utils.findRequiredView(source, R.id.customOpt_iv_picture, "field 'ivPhoto' and method 'onViewClick'");
    target.ivPhoto = Utils.castView(view, R.id.customOpt_iv_picture, "field 'ivPhoto'", ImageView.class);
    view7f090152 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches
    // onViewClick once; the handler tells views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.customOpt_layout_status, "field 'layoutStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.customOpt_iv_play, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.customOpt_iv_play, "field 'ivPlay'", ImageView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customOpt_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.customOpt_tv_next, "field 'btnNext'", TextView.class);
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customOpt_tv_sop, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.customOpt_tv_sop, "field 'btnSop'", TextView.class);
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customOpt_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.customOpt_tv_call, "field 'btnCall'", TextView.class);
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.customOpt_layout_file, "field 'layoutFile'", ConstraintLayout.class);
    target.customOpt_layout_file_audio = Utils.findRequiredViewAsType(source, R.id.customOpt_layout_file_audio, "field 'customOpt_layout_file_audio'", ConstraintLayout.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.customOpt_tv_audio_progress, "field 'tvAudioTime'", TextView.class);
    target.pbAudio = Utils.findRequiredViewAsType(source, R.id.customOpt_pb_audio_progress, "field 'pbAudio'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.customOpt_iv_audio_play, "field 'btnPlay' and method 'onViewClick'");
    target.btnPlay = Utils.castView(view, R.id.customOpt_iv_audio_play, "field 'btnPlay'", ImageView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customOpt_iv_audio_pause, "field 'btnPause' and method 'onViewClick'");
    target.btnPause = Utils.castView(view, R.id.customOpt_iv_audio_pause, "field 'btnPause'", ImageView.class);
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The back, quit and photo views get only a click listener; the target has no field for them,
    // so this binding's own field is their only reference.
    view = Utils.findRequiredView(source, R.id.customOpt_iv_back, "method 'onViewClick'");
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customOpt_iv_quit, "method 'onViewClick'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customOpt_tv_photo, "method 'onViewClick'");
    view7f09015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the field resets below still
    // reach the activity.
    CustomOperationActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields leaves the activity holding no references to views from the unbound
    // layout.
    target.tvTitle = null;
    target.tvContent = null;
    target.ivPhoto = null;
    target.layoutStatus = null;
    target.ivPlay = null;
    target.btnNext = null;
    target.btnSop = null;
    target.btnCall = null;
    target.layoutFile = null;
    target.customOpt_layout_file_audio = null;
    target.tvAudioTime = null;
    target.pbAudio = null;
    target.btnPlay = null;
    target.btnPause = null;

    // Each listener's inner class holds the target, so it is detached before the view reference is
    // dropped.
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
  }
}
