/*
 * A profile screen showing the stored user name, id, room id and current language. It asks
 * LoginActivity for update information and shows a hint when some arrives. Clicks copy the room
 * id, open the language or password dialog, open MoreSettingActivity, or open the update screen.
 * Logout posts the account id and device serial with the stored token. On a success callback it
 * clears the saved credentials and returns to the welcome screen with auto-login turned off.
 */
package com.mitaren.armeeting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.UpdateInfo;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.mitaren.armeeting.view.ChangeLanguageDialog;
import com.mitaren.armeeting.view.ChangePasswordDialog;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends Base2Activity {

    private static final String TAG = "PersonalCenterActivity";
    /**
     * Re-read from preferences each time logout runs, so the current token is sent.
     */
    String mToken;
    @BindView(R.id.userCenter_tv_menu_update_hint)
    TextView tvUpdateNew;
    private ChangeLanguageDialog changeLanguageDialog;
    private ChangePasswordDialog changePasswordDialog;
    private String myUserId;
    private String myUserName;
    private String iconUrl;
    private UpdateInfo updateInfo;
    private String roomId;
    @BindView(R.id.tv_my_name)
    TextView tvName;
    @BindView(R.id.tv_my_room_id)
    TextView tvMyRoom;
    @BindView(R.id.tv_my_id)
    TextView tvId;
    @BindView(R.id.tv_my_language)
    TextView tvLanguage;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Missing keys default to "", which shows as empty text.
        myUserName = (String) SharedPreferencesUtils.getParam(this, "USER_NAME", "");
        myUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        iconUrl = (String) SharedPreferencesUtils.getParam(this, "ICON_URL", "");
        roomId = (String) SharedPreferencesUtils.getParam(this, "ROOM_ID", "");
        Log.i(TAG, "onCreate: icon" + iconUrl);
        tvName.setText(myUserName);
        tvId.setText(myUserId);
        tvMyRoom.setText(roomId);
        // Any locale for which isZh is false gets the English label.
        if (!MyApplication.isZh(this)) {
            tvLanguage.setText(getString(R.string.language_en));
        } else {
            tvLanguage.setText(getString(R.string.language_cn));
        }

        // When this callback fires it keeps the info for the update menu and reveals the hint;
        // until then updateInfo stays null.
        LoginActivity.getUpdateInfo(mInstance, new LoginActivity.UpdateCallback() {
            @Override
            public void showDialog(UpdateInfo info) {
                updateInfo = info;
                tvUpdateNew.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.tv_my_room_id, R.id.iv_copy, R.id.userCenter_iv_back, R.id.userCenter_layout_menu_change_password, R.id.userCenter_layout_menu_more,
            R.id.userCenter_layout_menu_change_language, R.id.userCenter_layout_menu_update, R.id.btn_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userCenter_iv_back:
                finish();
                break;
            case R.id.iv_copy:
            // The copy icon and the room id text share this branch, both copying roomId.
            case R.id.tv_my_room_id:
                ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                //创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", roomId);
                //将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(mClipData);
                ToastUtil.showToast(MyApplication.getInstance(), getString(R.string.copy_success));
                break;
            case R.id.userCenter_layout_menu_change_language:
                if (changeLanguageDialog == null) {
                    changeLanguageDialog = new ChangeLanguageDialog(this);
                }
                if (!changeLanguageDialog.isShowing()) {
                    changeLanguageDialog.show();
                }
                break;
            case R.id.userCenter_layout_menu_change_password:
                if (changePasswordDialog == null) {
                    changePasswordDialog = new ChangePasswordDialog(this);
                }
                if (!changePasswordDialog.isShowing()) {
                    changePasswordDialog.show();
                }
                break;
            case R.id.userCenter_layout_menu_more:
                startActivity(new Intent(this, MoreSettingActivity.class));
                break;
            case R.id.userCenter_layout_menu_update:
                // Only an update flag of "1" opens the update screen. Null info, because no
                // callback has fired yet, or any other flag shows the up-to-date toast.
                if (updateInfo != null &&
                        "1".equals(updateInfo.getUpdateFlag())) {
                    Intent intent = new Intent(mInstance, UpdateDialogActivity.class);
                    // Passing UpdateInfo as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("bundle_update", updateInfo);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mInstance, "已经是最新版本");
                }
                break;
            case R.id.btn_exit:
                loginOut();
                break;
        }
    }

    /**
     * The request body carries the account id, the device serial and a device flag of "4"; the
     * token goes in the Authorization header.
     */
    private void loginOut() {
        mToken = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        JSONObject json = new JSONObject();
        try {
            json.put("accountId", myUserId);
            json.put("device_sn", MyApplication.getSN());
            json.put("deviceFlag", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "logout: ");
        HttpInfo info = HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getLOGIN_OUT())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", mToken)
                .addParamJson(json.toString())
                .build();
        // The request is asynchronous, so the screen stays open until a callback arrives.
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure nothing is cleared; the saved token and credentials stay and
                        // only a red toast with the detail is shown.
                        Log.i(TAG, "onFailure: " + info);
                        ToastUtil.showToastBg(mInstance, info.getRetDetail(), ToastUtil.ToastBG.red);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The response is parsed and its message logged before local state is
                        // cleared.
                        BaseBean base = info.getRetDetail(BaseBean.class);
                        base.getCode();
                        Log.i(TAG, "onSuccess: msg" + base.getMsg());
                            // Stored app credentials, account, password and token are blanked
                            // before the video manager logs out and the welcome screen starts.
                            SharedPreferencesUtils.setParam(PersonalCenterActivity.this, "APP_ID", "");
                            SharedPreferencesUtils.setParam(PersonalCenterActivity.this, "APP_SECRET", "");
                            SharedPreferencesUtils.setParam(PersonalCenterActivity.this, "accountId", "");
                            SharedPreferencesUtils.setParam(PersonalCenterActivity.this, "mpwd", "");
                        SharedPreferencesUtils.setParam(PersonalCenterActivity.this,"TOKEN","");
                            QualerexVideoMgr.getInstance().logout();
                            intent = new Intent(PersonalCenterActivity.this, WelComeActivity.class);
                            // CLEAR_TOP removes activities stacked above an existing welcome
                            // screen, and NEW_TASK lets the start proceed from this callback.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // This static flag is set before startActivity, so it is already false
                            // when the welcome screen runs.
                            WelComeActivity.allowAutoLogin = false;
                            startActivity(intent);

                    }
                });
    }
}
