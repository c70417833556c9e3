/*
 * Login screen for the meeting app. On create it reads saved company, account, password, app
 * credentials and token from shared preferences and fills the form. It also requests runtime
 * permissions, starts an app-update check and, on first launch, shows a privacy notice. The
 * company field runs a live search; a company counts as chosen only when a result is picked or a
 * saved id is loaded. Login posts the account with an RSA-encrypted password, saves the returned
 * credentials and opens Main2Activity. The isLogining flag blocks clicks and the automatic
 * re-login in onResume while a request is in flight.
 */
package com.mitaren.armeeting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.common.VideoSDKHelper;
import com.qualerex.tool.MD5Util;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.BaseRecyclerViewAdapter;
import com.mitaren.armeeting.adapter.CompanyListAdapter;
import com.mitaren.armeeting.bean.CompanyBean;
import com.mitaren.armeeting.bean.LoginBean;
import com.mitaren.armeeting.bean.UpdateBean;
import com.mitaren.armeeting.bean.UpdateInfo;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.AppUtils;
import com.mitaren.armeeting.utils.RSAUtil;
import com.mitaren.armeeting.utils.ToastUtil;
import com.mitaren.armeeting.view.ChangeLanguageDialog;
import com.mitaren.armeeting.view.PrivacyNoticeDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife from activity_login, so they can be used only after
 * setContentView in onCreate; initView relies on this.
 */
public class LoginActivity extends Base2Activity {

    @BindView(R.id.et_password)
    EditText etPassWord;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.ctv_pwd)
    CheckedTextView ctvPwd;
    @BindView(R.id.ctv_policy)
    CheckedTextView ctvPolicy;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;

    @BindView(R.id.tv_language)
    TextView tvLanguage;
    /**
     * Set to true in onPause; nothing in this class reads or clears it.
     */
    boolean isFromPause;
    private CompanyListAdapter adapter;
    @BindView(R.id.login_rv_company)
    RecyclerView rvCompanyList;
    /**
     * Loaded from preferences in onCreate; getUpdateInfo reads and refreshes the stored copy on
     * its own.
     */
    private String TOKEN;
    private boolean isBindService;
    private String USER_NAME;
    private String ROOM_ID;
    /**
     * Id of the selected company; an empty value means no company is chosen, and the login button
     * then refuses to proceed. The company text watcher clears it whenever the typed text stops
     * matching companyName.
     */
    private String companyId;
    private String companyName;
    private PrivacyNoticeDialog privacyNoticeDialog;
    private ChangeLanguageDialog changeLanguageDialog;
    /**
     * APP_ID and APP_SECRET start from preferences and are replaced after a successful login;
     * APP_SECRET is kept as the MD5 hash of the key returned by the server.
     */
    private String APP_ID;
    private String APP_SECRET;

    /**
     * if login started
     */
    private boolean isLogining;

    private String mUserId;
    /**
     * Holds the password to send; it starts as the saved password and is emptied by the password
     * watcher once the field text no longer equals it.
     */
    private String mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        initView();

        // With no saved company the id falls back to DEFAULT_COMPANY_ID, so a first run already
        // has a non-empty companyId even though the company field stays blank.
        companyId = (String) SharedPreferencesUtils.getParam(this, "COMPANY_ID", DEFAULT_COMPANY_ID);
        companyName = (String) SharedPreferencesUtils.getParam(this, "COMPANY_NAME", "");
        mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        mPwd = (String) SharedPreferencesUtils.getParam(this, "mpwd", "");
        APP_ID = (String) SharedPreferencesUtils.getParam(this, "APP_ID", "");
        APP_SECRET = (String) SharedPreferencesUtils.getParam(this, "APP_SECRET", "");
        TOKEN = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        // The boolean result is ignored here; login calls checkNetwork again before it sends
        // anything.
        checkNetwork();
        checkPermission();

        makeData();
        Log.i(TAG, "onCreate: model" + systembuildInfo());
        // MyApplication.notUpdate is set once the update dialog has been shown, so later creations
        // skip the update check; the early return also skips showPrivacyDialog.
        if (MyApplication.notUpdate) {  //下载更新
            return;

        }
        getUpdateInfo(mInstance, new UpdateCallback() {


            @Override
            public void showDialog(UpdateInfo updateInfo) {
                // Setting the flag before startActivity keeps a recreated LoginActivity from
                // asking again and opening a second update dialog.
                MyApplication.notUpdate = true;
                LoginActivity.this.updateInfo = updateInfo;
                Intent intent2 = new Intent(mInstance, UpdateDialogActivity.class);
                intent2.putExtra("bundle_update", updateInfo);
                startActivity(intent2);

            }
        });
        showPrivacyDialog();

    }

    /**
     * Lets the static getUpdateInfo hand its result back to whoever called it; showDialog is
     * invoked only when the server reports that an update exists.
     */
    public interface UpdateCallback {
        void showDialog(UpdateInfo updateInfo);

    }

    UpdateInfo updateInfo;

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while a request is running, so returning from another screen mid-login does not
        // start a second request.
        if (!isLogining) {
            resumeStuff();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 设置新的intent给当前页面
        setIntent(intent);
    }

    private void showPrivacyDialog() {
        // The flag is written before the dialog is shown, so the notice appears only on the first
        // launch, even if the dialog is dismissed without a choice.
        boolean notFirstOpenApp = SharedPreferencesUtils.getBoolean(this, "not_first_open_app");
        if (!notFirstOpenApp) {
            SharedPreferencesUtils.putBoolean(this, "not_first_open_app", true);
            privacyNoticeDialog = new PrivacyNoticeDialog(this);
            privacyNoticeDialog.show();
        }
    }

    /**
     * Builds a single comma-separated line of device and OS properties from android.os.Build;
     * onCreate uses it only for logging.
     */
    public String systembuildInfo() {
        String info = "Product: " + android.os.Build.PRODUCT;
        info += ", CPU_ABI: " + android.os.Build.CPU_ABI;
        info += ", TAGS: " + android.os.Build.TAGS;
        info += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
        info += ", MODEL: " + android.os.Build.MODEL;
        info += ", SDK: " + android.os.Build.VERSION.SDK;
        info += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        info += ", DEVICE: " + android.os.Build.DEVICE;
        info += ", DISPLAY: " + android.os.Build.DISPLAY;
        info += ", BRAND: " + android.os.Build.BRAND;
        info += ", BOARD: " + android.os.Build.BOARD;
        info += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
        info += ", ID: " + android.os.Build.ID;
        info += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
        info += ", USER: " + android.os.Build.USER;
        return info;
    }

    /**
     * Automatic login runs only when WelComeActivity allows it and the saved company id, user id
     * and password are all non-empty. It re-reads them from preferences because a successful login
     * in an earlier session may have changed them.
     */
    private void resumeStuff() {
        if (!WelComeActivity.allowAutoLogin) {
            return;
        }

        companyId = (String) SharedPreferencesUtils.getParam(this, "COMPANY_ID", DEFAULT_COMPANY_ID);
        mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        mPwd = (String) SharedPreferencesUtils.getParam(this, "mpwd", "");
        com.mitaren.armeeting.utils.Log.i(TAG, "onResume: userId name" + mUserId);
        if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mPwd)) {
            // The policy box is ticked on the user's behalf because login() does not check it, and
            // this keeps the UI consistent with a login that proceeds.
            ctvPolicy.setChecked(true);
            login();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFromPause = true;
    }

    @Override
    public void onBackPressed() {
        // Back does not just finish this screen; it hands off to MyApplication.loginOut.
        MyApplication.loginOut();
    }

    private final String DEFAULT_COMPANY_ID = "loop";

    private void makeData() {
        // Only non-empty saved values overwrite the fields, so an empty preference leaves the
        // layout's default text in place.
        if (!TextUtils.isEmpty(companyName)) {
            etCompany.setText(companyName);
        }
        if (!TextUtils.isEmpty(mUserId)) {
            etAccount.setText(mUserId);
        }
    }


    /**
     * 检查权限
     */
    public void checkPermission() {
        // The array is passed whole to requestPermissions, so the grant results in
        // onRequestPermissionsResult follow this order.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Stays 0 when the package lookup fails, and the version check below then skips the
        // request entirely.
        int target = 0;
        try {
            target = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            com.mitaren.armeeting.utils.Log.e("err", "检查权限_err0");
        }
        // Runtime permissions exist only from API 23, and only when the app also targets 23 or
        // higher; otherwise they are granted at install time.
        if (Build.VERSION.SDK_INT >= 23 && target >= 23) {
            if (checkPermissionAllGranted(permissions)) {
                // 已经全部授权
            } else {
                // Request code 1 is the value that onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    /**
     * 检查权限是否全部被授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String perm : permissions) {
            // SYSTEM_ALERT_WINDOW is a special permission granted through system settings rather
            // than the runtime dialog, so checking it would always fail; it is skipped here but
            // still sent in the request.
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(perm)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final int REQUEST_READ_PHONE_STATE = 2;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape makes AutoSize recompute the global density; nothing is done
        // when returning to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensityOfGlobal(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the credentials held in mUserId, mPwd and companyName; both onClick and resumeStuff
     * fill these fields before calling. The button is disabled until a callback re-enables it.
     */
    private void login() {
        //判断网络
        if (!checkNetwork()) return;

        isLogining = true;
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setEnabled(false);

        com.mitaren.armeeting.utils.Log.i(TAG, "login: " + SystemConst().getWEB_SERVER_URL());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", mUserId);
            // The password is RSA-encrypted before sending, while the plain value stays in mPwd
            // for saving to preferences on success.
            jsonObject.put("accountPwd", RSAUtil.encrypt(mPwd));
            jsonObject.put("device_sn", MyApplication.getSN());
            jsonObject.put("deviceFlag", "4");
            jsonObject.put("deviceVersion", AppUtils.getVersionName(mInstance));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The request is asynchronous; the callbacks below run later and touch views, so the
        // activity may have moved on by then.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(SystemConst().getLOGIN_URL())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addParamJson(jsonObject.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure clears the busy flag and re-enables the button so
                        // the user can retry, and shows the library's error detail as a red toast.
                        isLogining = false;
                        com.mitaren.armeeting.utils.Log.i(TAG, "onFailure: " + info);
                        ToastUtil.showToastBg(mInstance, info.getRetDetail(), ToastUtil.ToastBG.red);
                        btn_login.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        isLogining = false;
                        btn_login.setEnabled(true);
                        // The body is mapped to LoginBean; a non-zero code means the server
                        // rejected the credentials, and the password field is then given the error
                        // background.
                        LoginBean bean = info.getRetDetail(LoginBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();

                        com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: msg" + msg);
                        if (code != 0) {
                            ToastUtil.showToastBg(LoginActivity.this, getString(R.string.account_or_pwd_err), ToastUtil.ToastBG.red);
                            etPassWord.setBackground(getResources().getDrawable(R.drawable.et_error_background));
                            return;
                        }
                        // APP_ID, APP_SECRET, USER_NAME and ROOM_ID are all taken from the data
                        // object of the response, which is assumed present once code is 0.
                        APP_ID = bean.getData().getId();
                        com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: appid" + APP_ID);
                        APP_SECRET = bean.getData().getKey();
                        APP_SECRET = MD5Util.MD5(APP_SECRET);
                        USER_NAME = bean.getData().getUserName();
                        ROOM_ID = bean.getData().getRoomId();
                        String userCode = bean.getData().getCodeIcon();
                        String token = bean.getData().getToken();
                        // Everything the next launch needs is saved, including the plain password
                        // and company. resumeStuff can then log in again without user input.
                        SharedPreferencesUtils.setParam(LoginActivity.this, "APP_ID", APP_ID);
                        com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: " + APP_ID);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "APP_SECRET", APP_SECRET);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "USER_NAME", USER_NAME);
                        com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: userName" + USER_NAME);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "userId", mUserId);
                        com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: Userid" + mUserId + "room" + ROOM_ID);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "mpwd", mPwd);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "COMPANY_ID", companyId);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "COMPANY_NAME", companyName);
                        SharedPreferencesUtils.setParam(LoginActivity.this, "TOKEN", token);
                        // ROOM_ID is saved only when non-empty, so a response without a room keeps
                        // whatever room id was stored before.
                        if (ROOM_ID != null && !ROOM_ID.equals("")) {
                            SharedPreferencesUtils.setParam(LoginActivity.this, "ROOM_ID", ROOM_ID);
                        }
                        // When isAutoLogin is true, the credentials are saved but the screen stays
                        // here instead of opening the main screen.
                        if (isAutoLogin) {  //自动登录..保持启动时的账号
                            return;
                        }
                        SharedPreferencesUtils.setParam(LoginActivity.this, "userId", mUserId);
                        // The nickname is set on the video helper before Main2Activity starts;
                        // finish removes the login screen from the back stack.
                        VideoSDKHelper.getInstance().setNickName(USER_NAME);
                        Intent mainIntent = new Intent(LoginActivity.this, Main2Activity.class);
                        startActivity(mainIntent);
                        finish();


                    }
                });
    }

    private boolean isAutoLogin = false;

    /**
     * Signs into the meeting server through the video SDK using the app id and hashed secret from
     * the web login. It does nothing, apart from a toast, when either server address or either
     * credential is empty, and it sets the server address before building LoginDat.
     */
    private void doLoginCloudServer() {
        if (TextUtils.isEmpty(SystemConst().getWEB_SERVER_URL()) || TextUtils.isEmpty(SystemConst().getMEETING_SERVER())) {
            VideoSDKHelper.getInstance().showToast(R.string.null_server);
            return;
        }
        if (TextUtils.isEmpty(APP_ID)) {
            VideoSDKHelper.getInstance().showToast(R.string.null_account);
            return;
        }
        if (TextUtils.isEmpty(APP_SECRET)) {
            VideoSDKHelper.getInstance().showToast(R.string.null_pswd);
            return;
        }
        QualerexVideoSDK.getInstance().setServerAddr(SystemConst().getMEETING_SERVER());

        LoginDat loginDat = new LoginDat();
        loginDat.nickName = USER_NAME;
        loginDat.privAcnt = mUserId;
        loginDat.authAcnt = APP_ID;
        loginDat.authPswd = APP_SECRET;

        QualerexVideoMgr.getInstance().login(loginDat);
    }

    private void initView() {
        // refreshLanguage runs first so that the language label is correct before any listener can
        // fire.
        refreshLanguage();

        etPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that makes the field differ from the known password empties mPwd; the
                // login button re-reads the field anyway before sending.
                if (!s.toString().equals(mPwd)) {
                    mPwd = "";
                }
                // The show/hide toggle is visible only while the password field has text.
                if (TextUtils.isEmpty(s)) {
                    ctvPwd.setVisibility(View.GONE);
                } else {
                    ctvPwd.setVisibility(View.VISIBLE);
                }
            }
        });
        etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing anything other than the chosen company name drops the selected id, so the
                // user has to pick a search result again before login is allowed.
                if (!s.toString().trim().equals(companyName)) {
                    companyId = "";
                }
                // Every edit fires a search request; empty text only hides the list, and
                // searchCompany returns at once in that case.
                searchCompany(s.toString());
                if (!TextUtils.isEmpty(s.toString())) {
                    rvCompanyList.setVisibility(View.VISIBLE);
                    adapter.setSearchWord(s.toString());
                    com.mitaren.armeeting.utils.Log.d(TAG, "keyword=" + s.toString());
                } else {
                    rvCompanyList.setVisibility(View.GONE);
                }
            }
        });
        adapter = new CompanyListAdapter(companies, this);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // companyName is set before setText, so the watcher sees matching text and keeps
                // the id. The id and the hidden list are set after setText, which overrides the
                // watcher's effects: it reopens the list and starts another search.
                companyName = companies.get(position).getCompanyName();
                etCompany.setText(companies.get(position).getCompanyName());
                etCompany.setSelection(companies.get(position).getCompanyName().length());
                companyId = companies.get(position).getCompanyId();
                rvCompanyList.setVisibility(View.GONE);
            }
        });
        rvCompanyList.setAdapter(adapter);
        rvCompanyList.setLayoutManager(new LinearLayoutManager(this));

        parsePrivacyTextClickable();

    }

    /**
     * Shared with the adapter by reference: the search callback clears and refills this same list,
     * then notifies the adapter.
     */
    private List<CompanyBean> companies = new ArrayList<>();

    private void searchCompany(String trim) {
        if (TextUtils.isEmpty(trim)) {
            rvCompanyList.setVisibility(View.GONE);
            return;
        }
        // The query is URL-encoded with Uri.encode, so spaces and non-ASCII company names reach
        // the server intact.
        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder().setUrl(SystemConst().getCompanySearch() + "?searchName=" + Uri.encode(trim)).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String res = info.getRetDetail();
                com.mitaren.armeeting.utils.Log.i(TAG, "onFailure: " + res);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String res = info.getRetDetail();
                com.mitaren.armeeting.utils.Log.i(TAG, res);
                // Stale responses are dropped: if "ab" was sent but the field now reads "abc", the
                // "ab" result is ignored, so results from earlier keystrokes that arrive late
                // cannot overwrite newer ones.
                if (!trim.equals(etCompany.getText().toString())) {
                    return;
                }
                // A missing or non-array data field leaves the list empty after clear, and the
                // adapter then shows no results.
                JsonElement data = JsonParser.parseString(res).getAsJsonObject().get("data");
                companies.clear();
                if (data != null && data.isJsonArray()) {
                    companies.addAll(new Gson().<List<CompanyBean>>fromJson(data, new TypeToken<List<CompanyBean>>() {}.getType()));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    private static final String TAG = "LoginActivity";

    /**
     * The clickable range runs from the first 《 through the first 》 in the combined u_agree +
     * policy text. Both characters must be present, because indexOf would return -1 and setSpan
     * rejects a negative start.
     */
    private void parsePrivacyTextClickable() {
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());//使文字内部的超链接可被点击起作用
        tvPolicy.setHighlightColor(Color.TRANSPARENT);//设置高亮的背景色为纯透明。不设置的话，点完链接后的会有个灰色的文字不见的背景。
        String policyStr = getString(R.string.u_agree) + getString(R.string.policy);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(policyStr);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent2 = new Intent(LoginActivity.this, WebActivity.class);
                intent2.putExtra("WEB_URL", "http://www.app-site.example/cloud/5garprivacy_new.html");
                startActivity(intent2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link keeps the span's custom color but has no underline.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#7F7CFF"));//设置下部分点击字体颜色
            }
        }, policyStr.indexOf("《"), policyStr.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPolicy.setText(builder);

    }




    /**
     * 为TextView设置显示内容为富文本，内容包含超链接，点击超链接后打开隐私政策页面
     *
     * @param context 上下文
     * @param text    要设置的TextView显示的内容
     */
    public SpannableStringBuilder setTextLinkOpenByWebView(final Context context, String text) {

        if (!TextUtils.isEmpty(text)) {
            Spanned sp = Html.fromHtml(text);
            if (sp instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) sp;
                URLSpan[] urls = ssb.getSpans(0, ssb.length(), URLSpan.class);
                if (urls != null && urls.length != 0) {
                    for (Object span : urls) {
                        int start = ssb.getSpanStart(span);
                        int end = ssb.getSpanEnd(span);
                        if (span instanceof URLSpan) {
                            String url = ((URLSpan) span).getURL();
                            // The span is removed before the replacement is added, so the range
                            // never carries both spans at once.
                            ssb.removeSpan(span);
                            ClickableSpan myURLSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent2 = new Intent(LoginActivity.this, WebActivity.class);
                                    intent2.putExtra("WEB_URL", "http://www.app-site.example/cloud/5garprivacy_new.html");
                                    startActivity(intent2);
                                }
                            };
                            ssb.setSpan(myURLSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
                return ssb;
            }
        }

        return new SpannableStringBuilder(text);
    }

    @OnClick({R.id.btn_login, R.id.iv_setting, R.id.tv_language, R.id.ctv_pwd, R.id.ctv_policy})
    public void onClick(View view) {
        // While a login request is pending, every bound view ignores clicks, including settings
        // and the language switch.
        if (isLogining) return;
        switch (view.getId()) {

            case R.id.ctv_policy:
                ctvPolicy.setChecked(!ctvPolicy.isChecked());
                // The login button tracks the policy box, so it is clickable only while the user
                // has agreed.
                btnLogin.setEnabled(ctvPolicy.isChecked());
                break;
            case R.id.tv_language:
                if (changeLanguageDialog == null) {
                    changeLanguageDialog = new ChangeLanguageDialog(this);
                }
                if (!changeLanguageDialog.isShowing()) {
                    changeLanguageDialog.show();
                }
                break;
            case R.id.btn_login:
                // Focus is cleared before the fields are read, which fires onFocusChange and
                // resets the account and password backgrounds ahead of validation.
                etCompany.clearFocus();
                etAccount.clearFocus();
                etPassWord.clearFocus();
                companyName = etCompany.getText().toString().trim();
                mUserId = etAccount.getText().toString().trim();
                mPwd = etPassWord.getText().toString().trim();
                // Checks run in a fixed order (server addresses, company, account, password), and
                // only the first failure is reported and marked.
                if (TextUtils.isEmpty(SystemConst().getWEB_SERVER_URL()) || TextUtils.isEmpty(SystemConst().getMEETING_SERVER())) {
                    VideoSDKHelper.getInstance().showToast(R.string.null_server);
                    return;
                }
                if (TextUtils.isEmpty(companyId)) {
                    ToastUtil.showToast(this, getString(R.string.company_hint));
                    etCompany.setBackground(getResources().getDrawable(R.drawable.et_error_background));
                    return;
                }
                if (TextUtils.isEmpty(mUserId)) {
                    ToastUtil.showToast(this, getString(R.string.input_account));
                    etAccount.setBackground(getResources().getDrawable(R.drawable.et_error_background));
                    return;
                }
                if (TextUtils.isEmpty(mPwd)) {
                    ToastUtil.showToast(this, getString(R.string.input_pwd));
                    etPassWord.setBackground(getResources().getDrawable(R.drawable.et_error_background));
                    return;
                }
                login();
                break;

            case R.id.ctv_pwd:
                ctvPwd.setChecked(!ctvPwd.isChecked());
                // When checked, the password is shown as plain text; when unchecked, it is masked
                // again.
                etPassWord.setTransformationMethod(ctvPwd.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                etPassWord.setSelection(etPassWord.getText().toString().length());
                break;
            case R.id.iv_setting:
                startActivity(new Intent(LoginActivity.this, MoreSettingActivity.class));
                break;
        }
    }

    @OnFocusChange({R.id.et_account, R.id.et_password})
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_account:
                etAccount.setBackground(getResources().getDrawable(R.drawable.et_selector_background));
                break;
            case R.id.et_company:
                etCompany.setBackground(getResources().getDrawable(R.drawable.et_selector_background));
                break;
            case R.id.et_password:
                etPassWord.setBackground(getResources().getDrawable(R.drawable.et_selector_background));
                break;


        }
    }

    /**
     * Static so that other screens can run the same check. It posts the current version name with
     * the saved token as Authorization, then saves the Authorization header from the response as
     * the new token before reading the body. The callback fires only for code 0 with updateFlag
     * "1".
     */
    public static void getUpdateInfo(Context mInstance, final UpdateCallback callback) {
        String TOKEN = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        String versionName = AppUtils.getVersionName(mInstance);
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("clientType", "4");
            jsonObject2.put("urlPath", "");
            jsonObject2.put("versionCode", versionName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.mitaren.armeeting.utils.Log.i(TAG, "update_app");
        OkHttpUtil.getDefault(mInstance).doPostAsync(HttpInfo.Builder()
                        .setUrl(SystemConst.getInstance().getUPDATE_APP())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", TOKEN)
                        .addParamJson(jsonObject2.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        com.mitaren.armeeting.utils.Log.i(TAG, "update: " + info.getRetDetail());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String TOKEN = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", TOKEN);
                        String res = info.getRetDetail();
                        Gson gson = new Gson();
                        UpdateBean bean = gson.fromJson(res, UpdateBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (code != 0) {
                            com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: failed" + msg);
                            return;
                        }
                        // Any updateFlag other than "1" means no dialog; onCreate's callback then
                        // never sets MyApplication.notUpdate.
                        if (bean.getData().getUpdateFlag().equals("1")) {

                            callback.showDialog(bean.getData());
                        }
                        com.mitaren.armeeting.utils.Log.i(TAG, "onSuccess: updateapp");
                    }
                });


    }

    /**
     * Compares dot-separated numeric versions part by part, treating missing parts as 0, and
     * returns true only when newVersion is higher. Example: "1.2.10" vs "1.3" has 1=1, then 3>2,
     * so true; "1.2" vs "1.2.0" is equal, so false. A part that is not a number makes
     * Integer.parseInt throw.
     */
    public static boolean needUpdate(String oldVersion, String newVersion) {
        boolean res = false;
        String oldVs[] = oldVersion.split("\\.");
        String newVs[] = newVersion.split("\\.");
        com.mitaren.armeeting.utils.Log.i(TAG, "needUpdate: " + oldVersion + newVersion);
        int len = Math.max(oldVs.length, newVs.length);
        for (int i = 0; i < len; i++) {
            int o = i < oldVs.length ? Integer.parseInt(oldVs[i].trim()) : 0;
            int n = i < newVs.length ? Integer.parseInt(newVs[i].trim()) : 0;
            if (n != o) {
                res = n > o;
                break;
            }
        }

        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request from checkPermission; when all permissions are granted it
        // only logs, and a denial is not acted on here.
        if (requestCode == 1) {
            boolean b = true;
            for (int value : grantResults) {
                if (value != PackageManager.PERMISSION_GRANTED) {
                    b = false;
                    break;
                }
            }
            if (b) {
                //权限都授权了
                com.mitaren.armeeting.utils.Log.e("err", "权限都授权了");
            }
        }
    }

    private void refreshLanguage() {
        // The label names the other language: a Chinese UI shows the English option, and any other
        // UI shows the Chinese option.
        if (MyApplication.isZh(this)) {
            tvLanguage.setText(getString(R.string.language_en));
        } else {
            tvLanguage.setText(getString(R.string.language_cn));
        }
    }
}
