/*
 * Binds InviteActivity to its layout. The constructor finds each required view under the root view
 * and stores five of them in the activity's fields. It attaches a debouncing click listener to the
 * pre-invite hint, the back button, the my-room link and the invite button, and each listener
 * forwards to the activity's single onClick, which switches on the view id. unbind clears the
 * activity's fields, detaches and drops those four listeners, and may run only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * These four view references are kept only so unbind can remove their click listeners.
   */
  private View layoutPreHintView;

  private View btnBackView;

  private View inviteMyRoomView;

  private View tvInviteView;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    target.etUserId = Utils.findRequiredViewAsType(source, R.id.invite_et_user_name_id, "field 'etUserId'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.invite_rv, "field 'rvContacts'", RecyclerView.class);
    View view;
    // The pre-invite hint is both a field and a click target, so it is found once and then cast to
    // ConstraintLayout for the field.
    view = Utils.findRequiredView(source, R.id.invite_layout_pre_hint, "field 'layoutPreIn' and method 'onClick'");
    target.layoutPreIn = Utils.castView(view, R.id.invite_layout_pre_hint, "field 'layoutPreIn'", ConstraintLayout.class);
    layoutPreHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPreInviteCount = Utils.findRequiredViewAsType(source, R.id.invite_tv_pre_invite_count, "field 'tvPreInviteCount'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.invite_tv_no_data, "field 'tvNoData'", TextView.class);
    // The back, my-room and invite views get only a listener, not a field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv_my_room, "method 'onClick'");
    inviteMyRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserId = null;
    target.rvContacts = null;
    target.layoutPreIn = null;
    target.tvPreInviteCount = null;
    target.tvNoData = null;

    // Detaching the listeners drops their captured reference to the activity, along with the view
    // references.
    layoutPreHintView.setOnClickListener(null);
    layoutPreHintView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    inviteMyRoomView.setOnClickListener(null);
    inviteMyRoomView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
