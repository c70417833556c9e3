/*
 * Binds MeetingRecordActivity's back button, record list and empty-state text from the layout into
 * its fields, with no click wiring; each lookup fails if its id or type does not match. unbind
 * nulls the three fields and may run only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class MeetingRecordActivity_ViewBinding implements Unbinder {
  private MeetingRecordActivity target;

  /**
   * Searches the window's decor view, so setContentView must have run first.
   */
  public MeetingRecordActivity_ViewBinding(MeetingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingRecordActivity_ViewBinding(MeetingRecordActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.meetingRecord_iv_back, "field 'ivBack'", ImageView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvRecord = null;
    target.tvNoRecord = null;
  }
}
