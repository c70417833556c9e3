/*
 * Wires PlanActivity's annotated fields and its onClick handler to views found under a root view,
 * and undoes that wiring in unbind. The constructor looks up each required view and casts it to
 * TextView where a field takes it. For btn_begin, btn_continue and btn_back it installs a
 * debouncing listener that forwards to target.onClick, and it keeps those three views. unbind
 * nulls the target's fields and then detaches those three listeners.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class PlanActivity_ViewBinding implements Unbinder {
    private PlanActivity target;
    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View view2131296409;
    private View view2131296410;
    private View view2131296418;

    public PlanActivity_ViewBinding(PlanActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PlanActivity_ViewBinding(final PlanActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, and names the field in the message.
        target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_check_device, "field 'tvDevice'", TextView.class);
        target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_check_period, "field 'tvPeriod'", TextView.class);
        target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_check_plan, "field 'tvPlan'", TextView.class);
        target.tvApplier = Utils.findRequiredViewAsType(source, R.id.tv_check_applier, "field 'tvApplier'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_begin, "field 'btnBegin' and method 'onClick'");
        target.btnBegin = Utils.castView(view, R.id.btn_begin, "field 'btnBegin'", TextView.class);
        view2131296410 = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_back has no field in the activity, so only its click listener is set.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131296409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlanActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlanName = null;
        target.tvDescription = null;
        target.tvDevice = null;
        target.tvCheckTime = null;
        target.tvPeriod = null;
        target.tvPlan = null;
        target.tvApplier = null;
        target.btnBegin = null;
        target.btnContinue = null;

        // Detaching the listeners drops the anonymous objects that capture target, so these views
        // no longer hold the activity.
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
    }
}
