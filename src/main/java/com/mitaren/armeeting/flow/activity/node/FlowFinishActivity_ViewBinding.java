/*
 * Binds the four views of the flow-finish layout to the activity's fields and clears them in
 * unbind; no click listeners are set here because the activity attaches its own.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class FlowFinishActivity_ViewBinding implements Unbinder {
  private FlowFinishActivity target;

  public FlowFinishActivity_ViewBinding(FlowFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type.
   */
  public FlowFinishActivity_ViewBinding(FlowFinishActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.flow_finish_iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.flow_finish_tv_name, "field 'tvName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.flow_finish_tv_hint, "field 'tvHint'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.flow_finish_tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    FlowFinishActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.tvHint = null;
    target.tvOk = null;
  }
}
