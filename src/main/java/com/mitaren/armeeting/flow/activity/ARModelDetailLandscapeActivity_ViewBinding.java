/*
 * Binds the ShowModelView of ARModelDetailLandscapeActivity by its view id and clears it again on
 * unbind.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dyman.easyshow3d.view.ShowModelView;
import com.mitaren.armeeting.R;

public class ARModelDetailLandscapeActivity_ViewBinding implements Unbinder {
    private ARModelDetailLandscapeActivity target;

    /**
     * Looks the view up in the window's decor view, so the content view must already be set.
     */
    public ARModelDetailLandscapeActivity_ViewBinding(ARModelDetailLandscapeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ARModelDetailLandscapeActivity_ViewBinding(ARModelDetailLandscapeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type.
        target.showModelView = Utils.findRequiredViewAsType(source, R.id.arModelDetail_landscape_modeView, "field 'showModelView'", ShowModelView.class);
    }

    @Override
    public void unbind() {
        ARModelDetailLandscapeActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showModelView = null;
    }
}
