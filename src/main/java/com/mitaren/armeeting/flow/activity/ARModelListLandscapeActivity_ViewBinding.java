/*
 * Binds the close and hide ImageViews and the RecyclerView of ARModelListLandscapeActivity by view
 * id, and clears all three on unbind.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class ARModelListLandscapeActivity_ViewBinding implements Unbinder {
    private ARModelListLandscapeActivity target;

    public ARModelListLandscapeActivity_ViewBinding(ARModelListLandscapeActivity target) {
        // With no explicit root, views are looked up in the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ARModelListLandscapeActivity_ViewBinding(ARModelListLandscapeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.contactList_landscape_iv_close, "field 'ivClose'", ImageView.class);
        target.ivHide = Utils.findRequiredViewAsType(source, R.id.contactList_landscape_view_hide, "field 'ivHide'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contactList_landscape_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ARModelListLandscapeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivHide = null;
        target.recyclerView = null;
    }
}
