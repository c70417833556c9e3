/*
 * Connects TaskTarListActivity's fields and its single onClick method to views under a root view,
 * and reverses that in unbind. The constructor binds two RecyclerViews, two ConstraintLayouts and
 * a count TextView as plain fields. It also binds thirteen clickable views, eight of them stored
 * in fields as well. Each clickable view gets a debouncing listener that calls target.onClick, so
 * that one method must tell the clicks apart by view id. The clickable views are kept in private
 * fields here, and unbind uses them to detach every listener after clearing the activity's fields
 * and its own target reference.
 */
package com.mitaren.armeeting.activity.check;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class TaskTarListActivity_ViewBinding implements Unbinder {
    private TaskTarListActivity target;
    /**
     * There is one field per clickable view, thirteen in all; only unbind reads them, to remove
     * each listener.
     */
    private View view2131296409;
    private View view2131296425;
    private View view2131296420;
    private View view2131296583;
    private View view2131297545;
    private View view2131297582;
    private View view2131296411;
    private View view2131296507;
    private View view2131297599;
    private View view2131297546;
    private View view2131297627;
    private View view2131297588;
    private View view2131297518;

    public TaskTarListActivity_ViewBinding(TaskTarListActivity target) {
        // Searches from the decor view, covering the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view is looked up independently, and the local variable view is reused only as scratch
     * between lookups, so the order of the blocks does not change the result.
     */
    public TaskTarListActivity_ViewBinding(final TaskTarListActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when an id is absent or its view is not of the requested class,
        // so a layout that drops one of these ids fails here at bind time rather than later.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_task_target, "field 'mListView'", RecyclerView.class);
        target.selectView = Utils.findRequiredViewAsType(source, R.id.rv_tasks_select, "field 'selectView'", RecyclerView.class);
        // btn_back is cast to ImageView here, while the back button in PlanActivity_ViewBinding
        // has no typed field at all.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131296409 = view;
        // Same debouncing pattern as in PlanActivity_ViewBinding; every clickable view below
        // repeats it with the same onClick target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onClick'");
        target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", TextView.class);
        view2131296425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The normal and selection layouts are bound as fields only and get no click listener.
        target.clNormal = Utils.findRequiredViewAsType(source, R.id.cl_normal, "field 'clNormal'", ConstraintLayout.class);
        target.clSelect = Utils.findRequiredViewAsType(source, R.id.cl_select, "field 'clSelect'", ConstraintLayout.class);
        // The select-all control is a CheckedTextView, so its checked state lives on the view the
        // activity holds in ctvSelectAll.
        view = Utils.findRequiredView(source, R.id.ctv_select_all, "field 'ctvSelectAll' and method 'onClick'");
        target.ctvSelectAll = Utils.castView(view, R.id.ctv_select_all, "field 'ctvSelectAll'", CheckedTextView.class);
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.checkTarget_tv_select_count, "field 'tvSelectCount'", TextView.class);
        // The ids tv_error, tv_normal and btn_callexpert are stored in fields named btnError,
        // btnNormal and btnCall; field names and ids differ, so trace a click by id.
        view = Utils.findRequiredView(source, R.id.tv_error, "field 'btnError' and method 'onClick'");
        target.btnError = Utils.castView(view, R.id.tv_error, "field 'btnError'", TextView.class);
        view2131297545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_normal, "field 'btnNormal' and method 'onClick'");
        target.btnNormal = Utils.castView(view, R.id.tv_normal, "field 'btnNormal'", TextView.class);
        view2131297582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_callexpert, "field 'btnCall' and method 'onClick'");
        target.btnCall = Utils.castView(view, R.id.btn_callexpert, "field 'btnCall'", TextView.class);
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole cl_menu layout is clickable and is forwarded to onClick like the buttons.
        view = Utils.findRequiredView(source, R.id.cl_menu, "field 'clMenu' and method 'onClick'");
        target.clMenu = Utils.castView(view, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This and the next four views have no field in the activity; only their click listener is
        // set, so the activity sees them solely as ids in onClick.
        view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onClick'");
        view2131297599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit_select, "method 'onClick'");
        view2131297546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
        view2131297627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pic, "method 'onClick'");
        view2131297588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view2131297518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TaskTarListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the check above instead of
        // nulling the fields twice.
        this.target = null;

        // Nulls every field the constructor assigned, thirteen in all, so the activity no longer
        // refers to views from the detached layout.
        target.mListView = null;
        target.selectView = null;
        target.btnBack = null;
        target.btnPhoto = null;
        target.btnFinish = null;
        target.clNormal = null;
        target.clSelect = null;
        target.ctvSelectAll = null;
        target.tvSelectCount = null;
        target.btnError = null;
        target.btnNormal = null;
        target.btnCall = null;
        target.clMenu = null;

        // Setting each listener to null removes the DebouncingOnClickListener objects that capture
        // target; the view reference itself is then dropped as well.
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
        view2131296420.setOnClickListener(null);
        view2131296420 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
        view2131297545.setOnClickListener(null);
        view2131297545 = null;
        view2131297582.setOnClickListener(null);
        view2131297582 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131297599.setOnClickListener(null);
        view2131297599 = null;
        view2131297546.setOnClickListener(null);
        view2131297546 = null;
        view2131297627.setOnClickListener(null);
        view2131297627 = null;
        view2131297588.setOnClickListener(null);
        view2131297588 = null;
        view2131297518.setOnClickListener(null);
        view2131297518 = null;
    }
}
