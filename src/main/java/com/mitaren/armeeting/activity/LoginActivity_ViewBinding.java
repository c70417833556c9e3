/*
 * ButterKnife-style binding for LoginActivity: finds its views and assigns them to the activity's
 * fields. It sends focus changes on the account and password fields to onFocusChange, and sends
 * clicks on five views to onClick. Views that have listeners are also kept in their own fields so
 * unbind can detach them, while views bound only as fields get no listener. The constructor must
 * run after the layout is set, and unbind may be called only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296704;

  private View view2131296709;

  private View view2131297562;

  private View view2131296422;

  private View view2131296579;

  private View view2131296580;

  private View view2131296969;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view serves as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The company input and its list are fields only and get no listener.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.rvCompanyList = Utils.findRequiredViewAsType(source, R.id.login_rv_company, "field 'rvCompanyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'onFocusChange'");
    target.etAccount = Utils.castView(view, R.id.et_account, "field 'etAccount'", EditText.class);
    view2131296704 = view;
    // Focus changes are passed straight through without debouncing, with the view and whether it
    // gained focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassWord' and method 'onFocusChange'");
    target.etPassWord = Utils.castView(view, R.id.et_password, "field 'etPassWord'", EditText.class);
    view2131296709 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onClick'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    view2131297562 = view;
    // Click listeners are debounced, so quick repeated taps on language, login, the two check
    // boxes or settings reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_policy, "field 'ctvPolicy' and method 'onClick'");
    target.ctvPolicy = Utils.castView(view, R.id.ctv_policy, "field 'ctvPolicy'", CheckedTextView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The policy text is bound without a listener; clicks on the policy toggle go through the
    // check box.
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_pwd, "field 'ctvPwd' and method 'onClick'");
    target.ctvPwd = Utils.castView(view, R.id.ctv_pwd, "field 'ctvPwd'", CheckedTextView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings icon has a click handler but no activity field, so only this class keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompany = null;
    target.rvCompanyList = null;
    target.etAccount = null;
    target.etPassWord = null;
    target.tvLanguage = null;
    target.btnLogin = null;
    target.ctvPolicy = null;
    target.tvPolicy = null;
    target.ctvPwd = null;

    // Focus listeners and click listeners are each removed with their own setter before the stored
    // views are dropped.
    view2131296704.setOnFocusChangeListener(null);
    view2131296704 = null;
    view2131296709.setOnFocusChangeListener(null);
    view2131296709 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
  }
}
