/*
 * Connects MeetingMenuMoreActivity to its layout: it looks up each annotated view by id, stores it
 * in the activity's fields, and gives nine clickable views a listener that forwards to the
 * activity's single onClick, which switches on the view id. Construction must happen after the
 * activity's content view is set, because every lookup is required and fails when an id is
 * missing. unbind reverses all of this once: it nulls the activity's view fields, detaches each
 * listener and drops its own references.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class MeetingMenuMoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private MeetingMenuMoreActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners; nothing else
   * reads them.
   */
  private View viewMute;
  private View viewHide;
  private View viewScreenshotBoard;
  private View viewBlankBoard;
  private View viewArMark;
  private View viewRecord;
  private View viewDevice;
  private View viewInvite;
  private View viewQuit;

  public MeetingMenuMoreActivity_ViewBinding(MeetingMenuMoreActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's inflated
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingMenuMoreActivity_ViewBinding(final MeetingMenuMoreActivity target, View source) {
    this.target = target;

    View view;
    // Fails instead of returning null when the id is not in the layout or the view is not a
    // TextView, so a layout change shows up at bind time instead of as a later
    // NullPointerException.
    target.tvRecordUser = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_tv_record_user, "field 'tvRecordUser'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvBlankBoardStartUser = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_tv_blank_board_user, "field 'tvBlankBoardStartUser'", TextView.class);
    // The mute view is both a field and a click target. It is found once as a plain View, cast for
    // the field and kept for the listener, and the description string names both uses for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_tv_mute, "field 'tvAllMute' and method 'onClick'");
    target.tvAllMute = Utils.castView(view, R.id.meetingMenu_more_tv_mute, "field 'tvAllMute'", TextView.class);
    viewMute = view;
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // processed the previous one, so a quick double tap posts one event instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNewDevice = Utils.findRequiredViewAsType(source, R.id.room_menu_device_dot, "field 'ivNewDevice'", ImageView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_iv_record, "field 'ivRecord'", ImageView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_tv_record, "field 'tvRecord'", TextView.class);
    target.ivArModel = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_iv_ar_model, "field 'ivArModel'", ImageView.class);
    target.tvArModel = Utils.findRequiredViewAsType(source, R.id.meetingMenu_more_tv_ar_model, "field 'tvArModel'", TextView.class);
    // The views from here on are only click targets, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_hide, "method 'onClick'");
    viewHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_screenshot_board, "method 'onClick'");
    viewScreenshotBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_blank_board, "method 'onClick'");
    viewBlankBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_ar_mark, "method 'onClick'");
    viewArMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_record, "method 'onClick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_device, "method 'onClick'");
    viewDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_layout_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingMenu_more_tv_quit, "method 'onClick'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingMenuMoreActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordUser = null;
    target.tvRecordTime = null;
    target.tvBlankBoardStartUser = null;
    target.tvAllMute = null;
    target.ivNewDevice = null;
    target.ivRecord = null;
    target.tvRecord = null;
    target.ivArModel = null;
    target.tvArModel = null;

    // Each listener holds the activity; clearing it breaks the link from the view back to the
    // activity.
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewHide.setOnClickListener(null);
    viewHide = null;
    viewScreenshotBoard.setOnClickListener(null);
    viewScreenshotBoard = null;
    viewBlankBoard.setOnClickListener(null);
    viewBlankBoard = null;
    viewArMark.setOnClickListener(null);
    viewArMark = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewDevice.setOnClickListener(null);
    viewDevice = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
  }
}
