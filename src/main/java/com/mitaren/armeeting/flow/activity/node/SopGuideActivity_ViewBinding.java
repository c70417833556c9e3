/*
 * Wires the views of the SOP guide screen into SopGuideActivity using ButterKnife and routes every
 * clickable one to the activity's single onViewClick(View) handler, which must tell the buttons
 * apart by the view it receives. The constructor looks up each view under the given root, stores
 * it in the activity's fields, and keeps its own references to the clickable ones so unbind() can
 * later detach their listeners. unbind() may be called only once, after which both the activity's
 * view fields and this object's references are null.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class SopGuideActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private SopGuideActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the other view* fields below
   * serve the same purpose.
   */
  private View viewIvPicture;

  private View viewTvNext;

  private View viewIvPlay;

  private View viewTvSop;

  private View viewTvCall;

  private View viewIvAudioPlay;

  private View viewIvAudioPause;

  private View viewIvBack;

  private View viewIvQuit;

  private View viewTvPhoto;

  /**
   * Uses the window's decor view as the root, so the activity must already have its content view
   * set; otherwise the first required lookup throws and the activity is left only partly bound.
   */
  public SopGuideActivity_ViewBinding(SopGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SopGuideActivity_ViewBinding(final SopGuideActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: each is looked up once, cast into the activity field when
    // it has one, remembered in its own view* field, then given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sopGuide_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.sopGuide_tv_content, "field 'tvContent'", TextView.class);
    // The description string is used only in the exception message thrown when this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_picture, "field 'ivPhoto' and method 'onViewClick'");
    target.ivPhoto = Utils.castView(view, R.id.sopGuide_iv_picture, "field 'ivPhoto'", ImageView.class);
    viewIvPicture = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable step runs on
    // the main thread, and that flag is shared by all such listeners, so a fast double tap reaches
    // onViewClick once. The anonymous listener captures target, which is why unbind() must clear
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_tv_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.sopGuide_tv_next, "field 'btnNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_play, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.sopGuide_iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_tv_sop, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.sopGuide_tv_sop, "field 'btnSop'", TextView.class);
    viewTvSop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.sopGuide_tv_call, "field 'btnCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views with no click handling are fetched with a type check only; a view of another class
    // under this id throws here rather than causing a bad cast later.
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.sopGuide_layout_file, "field 'layoutFile'", ConstraintLayout.class);
    target.sopGuide_layout_file_audio = Utils.findRequiredViewAsType(source, R.id.sopGuide_layout_file_audio, "field 'sopGuide_layout_file_audio'", ConstraintLayout.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.sopGuide_tv_audio_progress, "field 'tvAudioTime'", TextView.class);
    target.pbAudio = Utils.findRequiredViewAsType(source, R.id.sopGuide_pb_audio_progress, "field 'pbAudio'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_audio_play, "field 'btnPlay' and method 'onViewClick'");
    target.btnPlay = Utils.castView(view, R.id.sopGuide_iv_audio_play, "field 'btnPlay'", ImageView.class);
    viewIvAudioPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_audio_pause, "field 'btnPause' and method 'onViewClick'");
    target.btnPause = Utils.castView(view, R.id.sopGuide_iv_audio_pause, "field 'btnPause'", ImageView.class);
    viewIvAudioPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Back, quit and photo have no activity field, only a click handler, so this class is the only
    // holder of their references for unbinding.
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_iv_quit, "method 'onViewClick'");
    viewIvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_tv_photo, "method 'onViewClick'");
    viewTvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared so the activity's fields below can still be
    // reset.
    SopGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the layout being torn
    // down.
    target.tvTitle = null;
    target.tvContent = null;
    target.ivPhoto = null;
    target.btnNext = null;
    target.ivPlay = null;
    target.btnSop = null;
    target.btnCall = null;
    target.layoutFile = null;
    target.sopGuide_layout_file_audio = null;
    target.tvAudioTime = null;
    target.pbAudio = null;
    target.btnPlay = null;
    target.btnPause = null;

    // Each view* field is non-null here because the constructor throws before finishing if any
    // lookup fails; removing the listener breaks the view's path back to the activity through the
    // captured target.
    viewIvPicture.setOnClickListener(null);
    viewIvPicture = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewTvSop.setOnClickListener(null);
    viewTvSop = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewIvAudioPlay.setOnClickListener(null);
    viewIvAudioPlay = null;
    viewIvAudioPause.setOnClickListener(null);
    viewIvAudioPause = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvQuit.setOnClickListener(null);
    viewIvQuit = null;
    viewTvPhoto.setOnClickListener(null);
    viewTvPhoto = null;
  }
}
