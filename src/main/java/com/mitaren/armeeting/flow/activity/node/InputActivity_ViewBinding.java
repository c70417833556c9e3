/*
 * Binds the input screen's views to the activity's fields with ButterKnife and routes ten
 * clickable views to one onViewClick method on the activity. The constructor searches source for
 * each id, assigns the typed views to the activity and keeps every clickable view in its own
 * fields. unbind nulls the activity's fields, detaches each listener and drops those references,
 * and throws if it is called a second time.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener later; back, quit and photo
   * exist only here, with no field on the activity.
   */
  private View viewPicture;

  private View viewPlay;

  private View viewNext;

  private View viewSop;

  private View viewCall;

  private View viewAudioPlay;

  private View viewAudioPause;

  private View viewBack;

  private View viewQuit;

  private View viewPhoto;

  public InputActivity_ViewBinding(InputActivity target) {
    // Uses the window's decor view, so every id below must be present in the activity's current
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws immediately, and the quoted text names the
    // field and method in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.number_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.number_tv_content, "field 'tvContent'", TextView.class);
    // The ivPhoto field is bound to the picture id; the separate photo id further down is
    // click-only.
    view = Utils.findRequiredView(source, R.id.number_iv_picture, "field 'ivPhoto' and method 'onViewClick'");
    target.ivPhoto = Utils.castView(view, R.id.number_iv_picture, "field 'ivPhoto'", ImageView.class);
    viewPicture = view;
    // The debounced listener collapses rapid repeat taps and captures target, so it keeps the
    // activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_iv_play, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.number_iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.number_tv_next, "field 'btnNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_tv_sop, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.number_tv_sop, "field 'btnSop'", TextView.class);
    viewSop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.number_tv_call, "field 'btnCall'", TextView.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This id uses the input prefix rather than number, so the layout must contain both kinds of
    // id for the lookups to succeed.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.input_et_input, "field 'etInput'", EditText.class);
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.number_layout_file, "field 'layoutFile'", ConstraintLayout.class);
    // The field name is used exactly as it stands on the activity, and the binding depends on that
    // spelling.
    target.number_layout_file_audio = Utils.findRequiredViewAsType(source, R.id.number_layout_file_audio, "field 'number_layout_file_audio'", ConstraintLayout.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.number_tv_audio_progress, "field 'tvAudioTime'", TextView.class);
    target.pbAudio = Utils.findRequiredViewAsType(source, R.id.number_pb_audio_progress, "field 'pbAudio'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.number_iv_audio_play, "field 'btnPlay' and method 'onViewClick'");
    target.btnPlay = Utils.castView(view, R.id.number_iv_audio_play, "field 'btnPlay'", ImageView.class);
    viewAudioPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_iv_audio_pause, "field 'btnPause' and method 'onViewClick'");
    target.btnPause = Utils.castView(view, R.id.number_iv_audio_pause, "field 'btnPause'", ImageView.class);
    viewAudioPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These last three views only forward clicks and are not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.number_iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_iv_quit, "method 'onViewClick'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_tv_photo, "method 'onViewClick'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.tvTitle = null;
    target.tvContent = null;
    target.ivPhoto = null;
    target.ivPlay = null;
    target.btnNext = null;
    target.btnSop = null;
    target.btnCall = null;
    target.etInput = null;
    target.layoutFile = null;
    target.number_layout_file_audio = null;
    target.tvAudioTime = null;
    target.pbAudio = null;
    target.btnPlay = null;
    target.btnPause = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference itself is cleared.
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSop.setOnClickListener(null);
    viewSop = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewAudioPlay.setOnClickListener(null);
    viewAudioPlay = null;
    viewAudioPause.setOnClickListener(null);
    viewAudioPause = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
  }
}
