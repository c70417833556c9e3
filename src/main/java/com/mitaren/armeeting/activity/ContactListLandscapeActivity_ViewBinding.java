/*
 * Fills the three view fields of ContactListLandscapeActivity from a view tree and nulls them
 * again in unbind; each lookup is required, so a missing id or a view of another type fails the
 * binding at once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

/**
 * Binds the contact list, close icon and hide area of ContactListLandscapeActivity. No click is
 * routed here; the activity sets its own listeners.
 */
public class ContactListLandscapeActivity_ViewBinding implements Unbinder {
  private ContactListLandscapeActivity target;

  public ContactListLandscapeActivity_ViewBinding(ContactListLandscapeActivity target) {
    // Searches the whole window through the decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ContactListLandscapeActivity_ViewBinding(final ContactListLandscapeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contactList_landscape_rv, "field 'recyclerView'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.contactList_landscape_iv_close, "field 'ivClose'", ImageView.class);
    target.ivHide = Utils.findRequiredViewAsType(source, R.id.contactList_landscape_view_hide, "field 'ivHide'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactListLandscapeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivClose = null;
    target.ivHide = null;
  }
}
