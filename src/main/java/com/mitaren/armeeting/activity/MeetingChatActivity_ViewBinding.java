/*
 * Connects MeetingChatActivity's annotated view fields and its OnClick handler to the views of its
 * layout. The constructor assigns nine fields by id and attaches debouncing listeners that send
 * four views' clicks to target.OnClick. The status view is both a field and a click source. unbind
 * reverses all of this exactly once, nulling the activity's fields and removing the listeners.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class MeetingChatActivity_ViewBinding implements Unbinder {
  private MeetingChatActivity target;

  private View view7f090315;

  private View view7f09030e;

  private View view7f090311;

  private View view7f09030b;

  public MeetingChatActivity_ViewBinding(MeetingChatActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingChatActivity_ViewBinding(final MeetingChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, so layout mismatches surface while binding.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.meetingDetails_rv_chat, "field 'rvChat'", RecyclerView.class);
    target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.meetingDetails_layout_details, "field 'layoutDetails'", ConstraintLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.meetingDetails_tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.meetingDetails_tv_name, "field 'tvRoomName'", TextView.class);
    // The status view is looked up once, then cast into tvStatus and given a listener, so the same
    // view serves as both field and click target.
    view = Utils.findRequiredView(source, R.id.meetingDetails_tv_status, "field 'tvStatus' and method 'OnClick'");
    target.tvStatus = Utils.castView(view, R.id.meetingDetails_tv_status, "field 'tvStatus'", TextView.class);
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tvStartUser = Utils.findRequiredViewAsType(source, R.id.meetingDetails_tv_startUser, "field 'tvStartUser'", TextView.class);
    target.tvRoomNo = Utils.findRequiredViewAsType(source, R.id.meetingDetails_tv_roomNo, "field 'tvRoomNo'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.meetingDetails_tv_time_start, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.meetingDetails_tv_time_end, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.meetingDetails_tv_chat_close, "method 'OnClick'");
    view7f09030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingDetails_tv_new_msg, "method 'OnClick'");
    view7f090311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingDetails_iv_back, "method 'OnClick'");
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the activity's fields can still be cleared after this.target is set to
    // null.
    MeetingChatActivity target = this.target;
    // Calling unbind twice fails here instead of on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields, so any access to them after unbind yields null instead of a
    // detached view.
    target.rvChat = null;
    target.layoutDetails = null;
    target.tvNoData = null;
    target.tvRoomName = null;
    target.tvStatus = null;
    target.tvStartUser = null;
    target.tvRoomNo = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing each listener stops the views from holding the activity through the anonymous
    // listeners.
    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;
    view7f090311.setOnClickListener(null);
    view7f090311 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
  }
}
