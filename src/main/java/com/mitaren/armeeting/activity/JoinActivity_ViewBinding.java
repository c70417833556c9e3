/*
 * ButterKnife-style binding for JoinActivity: finds the layout views, assigns them to the
 * activity's fields, and routes seven clickable views to JoinActivity.onClick. Each clicked view
 * is also kept in its own field so unbind can remove its listener, and unbind clears the
 * activity's view fields. The constructor must run after the activity's layout is set, and unbind
 * may be called only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  private View view2131296977;

  private View view2131296978;

  private View view2131296979;

  private View view2131296409;

  private View view2131296985;

  private View view2131296980;

  private View view2131297561;

  public JoinActivity_ViewBinding(JoinActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is missing or has the wrong type, instead of leaving the
    // field null.
    target.etRoomId = Utils.findRequiredViewAsType(source, R.id.et_room_id, "field 'etRoomId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.join_ctv_camera, "field 'ctvCam' and method 'onClick'");
    target.ctvCam = Utils.castView(view, R.id.join_ctv_camera, "field 'ctvCam'", CheckedTextView.class);
    view2131296977 = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap on Join sends one room check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_ctv_microphone, "field 'ctvMic' and method 'onClick'");
    target.ctvMic = Utils.castView(view, R.id.join_ctv_microphone, "field 'ctvMic'", CheckedTextView.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_ctv_speaker, "field 'ctvSpeaker' and method 'onClick'");
    target.ctvSpeaker = Utils.castView(view, R.id.join_ctv_speaker, "field 'ctvSpeaker'", CheckedTextView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The history list is only bound as a field and gets no listener here; its item clicks come
    // from the adapter.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.join_rv, "field 'rvHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_tv_my_room, "method 'onClick'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_iv_delete, "method 'onClick'");
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onClick'");
    view2131297561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRoomId = null;
    target.ctvCam = null;
    target.ctvMic = null;
    target.ctvSpeaker = null;
    target.rvHistory = null;

    // Detaches each click listener before dropping the stored view, so the views no longer call
    // back into the activity.
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
  }
}
