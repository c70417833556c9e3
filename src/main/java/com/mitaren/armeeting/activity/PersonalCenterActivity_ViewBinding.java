/*
 * Connects PersonalCenterActivity to its layout. The constructor looks up five text views into the
 * activity's fields and attaches a click listener to eight views. Every listener forwards to the
 * activity's single onClick, which has to tell the clicks apart by view id. Each clicked view is
 * also kept here so that unbind can detach its listener, and unbind may run only once per binding.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalCenterActivity target;

  /**
   * Views with listeners are held only so unbind can remove the listeners; the text views live on
   * the activity and are cleared there instead.
   */
  private View view2131296663;

  private View view2131296632;

  private View view2131296509;

  private View view2131296510;

  private View view2131296513;

  private View view2131296511;

  private View view2131296512;

  private View view2131296514;

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, and the typed form also fails
    // if the view is not a TextView, so layout mismatches show up at bind time rather than as a
    // later null.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_my_id, "field 'tvId'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_my_room_id, "field 'tvMyRoom' and method 'onClick'");
    target.tvMyRoom = Utils.castView(view, R.id.tv_my_room_id, "field 'tvMyRoom'", TextView.class);
    view2131296663 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_my_language, "field 'tvLanguage'", TextView.class);
    target.tvUpdateNew = Utils.findRequiredViewAsType(source, R.id.userCenter_tv_menu_update_hint, "field 'tvUpdateNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userCenter_iv_back, "method 'onClick'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClick'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userCenter_layout_menu_change_language, "method 'onClick'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userCenter_layout_menu_change_password, "method 'onClick'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userCenter_layout_menu_more, "method 'onClick'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userCenter_layout_menu_update, "method 'onClick'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvId = null;
    target.tvMyRoom = null;
    target.tvLanguage = null;
    target.tvUpdateNew = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the views
    // no longer hold the activity.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
