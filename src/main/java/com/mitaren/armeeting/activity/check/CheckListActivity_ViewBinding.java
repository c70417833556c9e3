package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

/**
 * Binds CheckListActivity's item list and its SOP, call-expert and finish buttons, and sends the
 * clicks of those and of the back button to onClick. unbind() undoes both, and may run only once.
 */
public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  /**
   * Every view with a click listener is kept here, so unbind() can detach the listeners that hold
   * the activity.
   */
  private View btnBackView;

  private View btnCallexpertView;

  private View btnSopView;

  private View btnFinishView;

  public CheckListActivity_ViewBinding(CheckListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout; the quoted text names the field or
    // method in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rl_inspect_project_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sop, "field 'btnSop' and method 'onClick'");
    target.btnSop = Utils.castView(view, R.id.btn_sop, "field 'btnSop'", TextView.class);
    btnSopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_callexpert, "field 'btnCall' and method 'onClick'");
    target.btnCall = Utils.castView(view, R.id.btn_callexpert, "field 'btnCall'", TextView.class);
    btnCallexpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.btnSop = null;
    target.btnCall = null;
    target.btnFinish = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCallexpertView.setOnClickListener(null);
    btnCallexpertView = null;
    btnSopView.setOnClickListener(null);
    btnSopView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
