/*
 * Collects the old password and the new one twice, checks them locally, and submits the change to
 * the server. onCreate binds views and listeners. Each text watcher shows a field's visibility
 * toggle only while that field is non-empty, and each toggle swaps its field between masked and
 * plain text. Save runs inputCheck, which stops at the first failure with a toast. Only when all
 * checks pass does resetPwd send the RSA-encrypted passwords with the stored token. A zero result
 * code opens the login screen and closes the dialog.
 */
package com.mitaren.armeeting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.LoginActivity;
import com.mitaren.armeeting.bean.TokenInfo;
import com.mitaren.armeeting.utils.RSAUtil;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Typed as Base2Activity because resetPwd needs its SystemConst() for the update URL.
     */
    private Base2Activity activity;
    private TextView tvCancel, tvSave;
    private EditText etOld, etNew, etNewAgain;
    private CheckedTextView ctvOld, ctvNew, ctvNewAgain;

    public ChangePasswordDialog(@NonNull Base2Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_password);
        tvCancel = findViewById(R.id.dialog_changePassword_tv_cancel);
        tvSave = findViewById(R.id.dialog_changePassword_tv_save);
        etOld = findViewById(R.id.dialog_changePassword_et_old);
        etNew = findViewById(R.id.dialog_changePassword_et_new);
        etNewAgain = findViewById(R.id.dialog_changePassword_et_new_again);
        ctvOld = findViewById(R.id.dialog_changePassword_ctv_old);
        ctvNew = findViewById(R.id.dialog_changePassword_ctv_new);
        ctvNewAgain = findViewById(R.id.dialog_changePassword_ctv_new_again);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ctvOld.setOnClickListener(this);
        ctvNew.setOnClickListener(this);
        ctvNewAgain.setOnClickListener(this);
        inputListen();
    }

    /**
     * 监听文本变化
     */
    private void inputListen() {
        etOld.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides its toggle as INVISIBLE, which keeps the toggle's layout
                // space so the field does not shift.
                if (TextUtils.isEmpty(s)) {
                    ctvOld.setVisibility(View.INVISIBLE);
                } else {
                    ctvOld.setVisibility(View.VISIBLE);
                }
            }
        });
        etNew.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ctvNew.setVisibility(View.INVISIBLE);
                } else {
                    ctvNew.setVisibility(View.VISIBLE);
                }
            }
        });
        etNewAgain.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ctvNewAgain.setVisibility(View.INVISIBLE);
                } else {
                    ctvNewAgain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_changePassword_tv_cancel:
                dismiss();
                break;
            case R.id.dialog_changePassword_tv_save:
                inputCheck();
                break;
            case R.id.dialog_changePassword_ctv_old:
                hideShowPwd(ctvOld, etOld);
                break;
            case R.id.dialog_changePassword_ctv_new:
                hideShowPwd(ctvNew, etNew);
                break;
            case R.id.dialog_changePassword_ctv_new_again:
                hideShowPwd(ctvNewAgain, etNewAgain);
                break;
        }
    }

    /**
     * 验证输入
     */
    private void inputCheck() {
        String oldPwd = etOld.getText().toString();
        String newPwd = etNew.getText().toString();
        String newAgainPwd = etNewAgain.getText().toString();
        // The typed old password must equal the value saved under key mpwd.
        String pwd = (String) SharedPreferencesUtils.getParam(activity, "mpwd", "");
        // Checks run in this order: empty fields, wrong old password, mismatched repeat, new equal
        // to old, then the strength rule. Only the first failure is reported.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newAgainPwd)) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_empty_input));
        } else if (!pwd.equals(oldPwd)) {
            ToastUtil.showToastBg(activity, activity.getString(R.string.t_enter_right_oldpwd), ToastUtil.ToastBG.red);
        } else if (!newPwd.equals(newAgainPwd)) {
            ToastUtil.showToastBg(activity, activity.getString(R.string.w_new_pwd_not_same), ToastUtil.ToastBG.red);
        } else if (newPwd.equals(oldPwd)) {
            ToastUtil.showToast(activity, activity.getString(R.string.w_new_and_old_pwd_same));
        } else if (!newPwd.matches("^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{8,}$")) {
            ToastUtil.showToast(activity, activity.getString(R.string.pwd_rule));
        } else {
            resetPwd(oldPwd,newPwd);
        }
    }
    /**
     * 隐藏、显示密码
     */
    private void hideShowPwd(CheckedTextView ctv, EditText et) {
        // The check state is flipped first and then read, so checked means plain text and
        // unchecked means masked.
        ctv.setChecked(!ctv.isChecked());
        et.setTransformationMethod(ctv.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Replacing the transformation method re-sets the text, so the cursor is put back at the
        // end. For example, a 9-character entry leaves it at index 9.
        et.setSelection(et.getText().toString().length());
    }

    /**
     * 修改密码
     *
     * @param oldPwd current password
     * @param newPwd new password
     */
    private void resetPwd(final String oldPwd, final String newPwd) {
        JSONObject objectUpdate = new JSONObject();
        String TOKEN = (String) SharedPreferencesUtils.getParam(activity, "TOKEN", "");
        String userID = (String) SharedPreferencesUtils.getParam(activity, "userId", "");
        try {
            objectUpdate.put("accountId", userID);
            // Both passwords are encrypted with RSAUtil before going into the body. The account id
            // comes from the stored userId.
            objectUpdate.put("accountPwd", RSAUtil.encrypt(newPwd));
            objectUpdate.put("outdatedPwd", RSAUtil.encrypt(oldPwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body built above is posted asynchronously, with the stored TOKEN as the
        // Authorization header.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(activity.SystemConst().getUPDATE_PWD_URL())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", TOKEN)
                        .addParamJson(objectUpdate.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport failures show the library's detail text, and the dialog stays
                        // open so the user can try again.
                        ToastUtil.showToast(activity, info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The Authorization header of every successful response replaces the
                        // stored TOKEN before the result code is examined, so a rejected change
                        // still updates it.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(activity, "TOKEN", token);
                        TokenInfo tokenInfo = info.getRetDetail(TokenInfo.class);
                        int code = tokenInfo.getCode();
                        String message = tokenInfo.getMsg();
                        // Only code 0 leads to the login screen. Any other code shows the server
                        // message and leaves the dialog open.
                        if (code == 0) {
                            toLogin();
                            dismiss();
                        } else {
                            ToastUtil.showToast(activity, message);
                        }
                    }
                }
        );
    }

    /**
     * 密码修改成功后，跳转到登录界面
     */
    private void toLogin() {
        // The login activity is started on top of the current one. Nothing here finishes the
        // calling activity.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Gives empty defaults for the two unused TextWatcher callbacks, so the anonymous watchers
     * above only implement afterTextChanged.
     */
    abstract class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
