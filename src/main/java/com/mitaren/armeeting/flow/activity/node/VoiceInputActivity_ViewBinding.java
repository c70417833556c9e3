/*
 * Binds the voice input screen's views into VoiceInputActivity with ButterKnife and sends every
 * clickable one to the activity's shared onViewClick(View) handler. Fields are filled in
 * constructor order, and any id absent from the inflated layout aborts binding with an exception.
 * unbind() reverses the work once, clearing the activity's fields and detaching the listeners held
 * in this class.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class VoiceInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes a repeated call throw.
   */
  private VoiceInputActivity target;

  /**
   * Held only so unbind() can detach the listener, like the other view* fields.
   */
  private View viewTvSolution;

  private View viewTvCall;

  private View viewTvPhoto;

  private View viewIvBack;

  private View viewIvQuit;

  private View viewTvInput;

  private View viewTvNext;

  public VoiceInputActivity_ViewBinding(VoiceInputActivity target) {
    // The decor view is the lookup root, so the content view must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceInputActivity_ViewBinding(final VoiceInputActivity target, View source) {
    this.target = target;

    View view;
    // The solution button is stored in the activity's btnSop field; the id and the field name
    // differ, so search by the id when changing the layout.
    view = Utils.findRequiredView(source, R.id.voice_tv_solution, "field 'btnSop' and method 'onViewClick'");
    target.btnSop = Utils.castView(view, R.id.voice_tv_solution, "field 'btnSop'", TextView.class);
    viewTvSolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_tv_call, "field 'btnCall' and method 'onViewClick'");
    target.btnCall = Utils.castView(view, R.id.voice_tv_call, "field 'btnCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Display views with no click handling are only type-checked and stored; a view of the wrong
    // class under the id throws at bind time.
    target.tvInputContent = Utils.findRequiredViewAsType(source, R.id.tv_input_content, "field 'tvInputContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_tv_photo, "field 'voiceTvPhoto' and method 'onViewClick'");
    target.voiceTvPhoto = Utils.castView(view, R.id.voice_tv_photo, "field 'voiceTvPhoto'", TextView.class);
    viewTvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.voiceActPlan = Utils.findRequiredViewAsType(source, R.id.voice_act_plan, "field 'voiceActPlan'", TextView.class);
    target.tvInputStr = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInputStr'", TextView.class);
    target.textDisplay = Utils.findRequiredViewAsType(source, R.id.text_display, "field 'textDisplay'", TextView.class);
    target.relLayout = Utils.findRequiredViewAsType(source, R.id.rel_lay, "field 'relLayout'", RelativeLayout.class);
    // These ids carry other screens' prefixes but are looked up in this activity's own layout,
    // which must therefore contain them. Back, quit, input and next have no activity field and are
    // kept here only for their listeners.
    view = Utils.findRequiredView(source, R.id.addressSign_iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSign_iv_quit, "method 'onViewClick'");
    viewIvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_tv_input, "method 'onViewClick'");
    viewTvInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sopGuide_tv_next, "method 'onViewClick'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing so the activity's fields can still be reset after the
    // guard.
    VoiceInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSop = null;
    target.btnCall = null;
    target.tvInputContent = null;
    target.voiceTvPhoto = null;
    target.voiceActPlan = null;
    target.tvInputStr = null;
    target.textDisplay = null;
    target.relLayout = null;

    // Every listener view is non-null here, since a failed lookup would have stopped the
    // constructor; clearing the listeners stops the views from keeping the activity reachable
    // through the captured target.
    viewTvSolution.setOnClickListener(null);
    viewTvSolution = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvPhoto.setOnClickListener(null);
    viewTvPhoto = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvQuit.setOnClickListener(null);
    viewIvQuit = null;
    viewTvInput.setOnClickListener(null);
    viewTvInput = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
