/*
 * Connects AddressBookActivity's view fields by looking each view up by id in a root view, and
 * forwards touches on the search field to the activity's onTouch. unbind clears those fields and
 * the listener.
 */
package com.mitaren.armeeting.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  private View etAddressUserNameView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.contactList_iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_contacts, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_address_user_name, "field 'etSearchName' and method 'onTouch'");
    target.etSearchName = Utils.castView(view, R.id.et_address_user_name, "field 'etSearchName'", EditText.class);
    etAddressUserNameView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
    target.etSearchName = null;

    // Removing the listener drops the listener's reference to the activity held by the view.
    etAddressUserNameView.setOnTouchListener(null);
    etAddressUserNameView = null;
  }
}
