/*
 * Serves as the main home screen: it signs the user in to the video meeting service, loads the
 * contact list from the web server, and keeps each contact's online status current. On create it
 * reads the token, user id, name and room id from shared preferences, registers the SDK callback,
 * starts the meeting login and posts the contact-list request. A successful reply replaces the
 * static contact list, replays any call invite saved from a push, and asks the SDK for user
 * statuses and status pushes. The callback then updates contact statuses and re-sorts the list so
 * online contacts come first. A rejected contact request triggers a web re-login that refreshes
 * the stored credentials.
 */
package com.mitaren.armeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.MyQualeRexVideoMgrCallBack;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;
import com.qualerex.common.VideoSDKHelper;
import com.qualerex.tool.MD5Util;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.cloudfile.CloudFileListActivity;
import com.mitaren.armeeting.activity.sop.SopScanActivity;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.bean.LoginBean;
import com.mitaren.armeeting.bean.UpdateInfo;
import com.mitaren.armeeting.flow.activity.FaultListActivity;
import com.mitaren.armeeting.flow.activity.TaskListActivity;
import com.mitaren.armeeting.utils.AntiShake;
import com.mitaren.armeeting.utils.ErrDefUtils;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class Main2Activity extends Base2Activity {
    private static final String TAG = "Main2Activity";
    /**
     * Static, so it outlives this instance. It is replaced as a whole on each successful contact
     * request, while the status callbacks change the statuses and the order of its entries in
     * place.
     */
    public static ContactsBean userListData=new ContactsBean();
    /**
     * Value sent as the Authorization header. It is read from preferences on create and then
     * overwritten by the header of each contact-list response and by a successful re-login.
     */
    String mToken = "";
    String userName = "";
    String mUserId="";
    private String mPwd;
    private long firstPressedTime;
    /**
     * Passed unchanged as the RoomInMode extra when this user starts an outgoing call.
     */
    private int mRoomInMode = 1;
    /**
     * Static login flag for the meeting service. It is cleared by lineOff and onDestroy and set by
     * loginSuccess. onResume logs in again only while it is false, so its initial true value
     * leaves the first login to onCreate.
     */
    public static boolean logined = true;

    Timer timer = new Timer();
    private UpdateInfo info;
    /**
     * Counts failed web re-login requests in this instance. Failures one to three retry; the
     * fourth makes loginNum 4, which is greater than 3, and sends the user back to the welcome
     * screen.
     */
    private int loginNum;
    /**
     * Recomputed from zero on each status query result as the number of contacts that are not
     * offline.
     */
    private int onlineNum;
    /**
     * Static reference to the most recently created instance. The callbacks use it as the Context
     * for preference writes and intents.
     */
    public static Main2Activity mInstance;
    private MyHandler mHandler = new MyHandler(this);
    private String myRoomId;
    /**
     * Static id of the pending call invite. It is set when an invite arrives, and fromPush reloads
     * it from preferences when it is empty.
     */
    public static String inviteID;
    private int reconnetNum;

    public ContactsBean getUserListData() {
        return userListData;
    }

    /**
     * A null or empty status counts as offline, the same as "OFFLINE". Contacts that have not been
     * reported yet therefore sort with the offline ones. Example: statuses "ONLINE", "" and
     * "OFFLINE" give only the first contact as online.
     */
    private static boolean isOffline(ContactsBean.Contact contact) {
        return TextUtils.isEmpty(contact.getStatus()) || "OFFLINE".equals(contact.getStatus());
    }

    /**
     * Receives events from the video SDK manager. It is registered in onCreate and unregistered in
     * onDestroy, so events reach this activity only between those two calls.
     */
    private QualerexVideoMgr.QualerexVideoMgrCallback mVideoCallback = new MyQualeRexVideoMgrCallBack() {
        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {
            Log.i(TAG, "lineOff: main"+crvideosdk_err_def.name());
            // Clearing the flag makes the next onResume start the meeting login again.
            logined=false;
                // A result of -111 logs the enum name; any other result is used as a string
                // resource id for the message.
                Log.i(TAG, "lineOff: "+(ErrDefUtils.getOffLineMsg(crvideosdk_err_def)== -111?
                        crvideosdk_err_def.name():
                        getString(ErrDefUtils.getOffLineMsg(crvideosdk_err_def))));
        }

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            Log.i(TAG, "loginFail: " + crvideosdk_err_def.toString());
        }

        @Override
        public void loginSuccess(String s, String s1) {
            // Marks the meeting login as done so that onResume does not repeat it.
            logined = true;
        }

        @Override
        public void createMeetingFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            super.createMeetingFail(crvideosdk_err_def, s);
            Log.i(TAG, "createMeetingFail: " + s);
        }

        @Override
        public void createMeetingSuccess(MeetInfo meetInfo, String s) {
            super.createMeetingSuccess(meetInfo, s);
            Log.i(TAG, "createMeetingSuccess: " + meetInfo.ID);
        }

        @Override
        public void setDNDStatusSuccess(String s) {
            Log.i(TAG, "设置免打扰成功");
        }

        @Override
        public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            Log.i(TAG, "设置免打扰失败");
        }

        @Override
        public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, ArrayList<UserStatus> arrayList, String s) {
            // For each contact this scans the whole status array and copies the status of every
            // entry whose id matches after trimming and ignoring case. For example, contact " Bob
            // " matches userID "bob". Contacts that have no entry keep their previous status. The
            // work grows with contacts times statuses.
            Log.i(TAG, mUserId+"getUserStatusRslt: " + crvideosdk_err_def.value()+s+(arrayList == null ? 0 : arrayList.size()));
            if (arrayList != null) {
                Log.e("arrayList--", arrayList.size()+"--" + s);

                if (userListData != null) {
                    if (userListData.data != null) {
                        onlineNum = 0;
                        for (int i = 0; i < userListData.data.size(); i++) {
                            ContactsBean.Contact contact = userListData.data.get(i);
                            for (int j = 0; j < arrayList.size(); j++) {
                                UserStatus userStatus = arrayList.get(j);
                                // Logs each reported status once, during the pass over the first
                                // contact only.
                                if (i==0) {
                                    Log.i(TAG, "getUserStatusRslt: " + userStatus.userID + userStatus.userStatus.name());
                                }
                                // Diagnostic logging for one fixed account id; it does not change
                                // the result.
                                if (contact.getAccountId().equalsIgnoreCase("demo_user2")) {
                                    Log.i(TAG, "getUserStatusRslt: " + userStatus.userID + " " + contact.getAccountId()+((contact.getAccountId().trim()).equalsIgnoreCase(userStatus.userID.trim())));
                                }
                                if (contact.getAccountId().trim().equalsIgnoreCase(userStatus.userID.trim())) {
                                    contact.setStatus(userStatus.userStatus.toString());
                                    Log.i(TAG, "getUserStatusRslt: " + userStatus.userID + " " + contact.getAccountId());
                                }
                            }
                            // Counted after the inner loop, so the status just copied decides
                            // whether this contact counts.
                            if (!isOffline(contact)) {
                                onlineNum++;
                            }
                        }
                        // 列表排序
                        Collections.sort(userListData.data, new Comparator<ContactsBean.Contact>() {
                            @Override
                            public int compare(ContactsBean.Contact o1, ContactsBean.Contact o2) {
                                return Boolean.compare(isOffline(o1), isOffline(o2));
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void notifyUserStatus(UserStatus userStatus) {
            // Handles a single pushed status change. Unlike the query result, the id match here is
            // exact: it is case-sensitive and untrimmed.
            Log.i(TAG, "notifyUserStatus: " + userStatus.userID + userStatus.userStatus.name());
            if (userListData == null) {
                return;
            }

            if (userListData.data == null) {
                return;
            }
            // Returns early, without touching the list, when AntiShake.check returns true for this
            // id-plus-status key.
            if (AntiShake.check(userStatus.userID + userStatus.userStatus.name())) {
                return;
            }
            for (int i = 0; i < userListData.data.size(); i++) {
                ContactsBean.Contact contact = userListData.data.get(i);
                // Only the first contact with this id is updated. The list is re-sorted right away
                // and the loop stops; an unknown id leaves the list as it is.
                if (contact.getAccountId().equals(userStatus.userID)) {
                    contact.setStatus(userStatus.userStatus.name());

                    Collections.sort(userListData.data, new Comparator<ContactsBean.Contact>() {
                        @Override
                        public int compare(ContactsBean.Contact o1, ContactsBean.Contact o2) {
                            return Boolean.compare(isOffline(o1), isOffline(o2));
                        }
                    });
                    break;
                }
            }
        }

        @Override
        public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            Log.e("startStatusPushRslt--", "" + s);
        }

        @Override
        public void notifyInviteIn(String inviteId, String inviterUserId, String roomId) {
            Log.i(TAG, "notifyInviteIn: " + inviteId + inviterUserId + roomId);
            // When no call is in progress, the invite is kept in the static field and in
            // preferences, so fromPush can replay it, and the call screen opens. During a call the
            // invite is rejected at once.
            if (!MyApplication.onThePhone) {
                inviteID = inviteId;
                SharedPreferencesUtils.setParam(mInstance, "KEY_INVITEID", inviteId);
                SharedPreferencesUtils.setParam(mInstance, "KEY_INVITERUSERID", inviterUserId);
                SharedPreferencesUtils.setParam(mInstance, "KEY_INVITEROOMID", roomId);
                notifyInviteIntent(inviteId, inviterUserId, roomId);
            } else {
                Log.i(TAG, "我正在通话中，邀请我我就拒绝");
                QualerexVideoMgr.getInstance().rejectInvite(inviteId, "", "");
            }
        }

        @Override
        public void notifyInviteCanceled(String s, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s1) {
            super.notifyInviteCanceled(s, crvideosdk_err_def, s1);
            Log.i(TAG, "notifyInviteCanceled: ");
            // 重置邀请的呼叫
            SharedPreferencesUtils.setParam(mInstance, "KEY_INVITEID", "");
            SharedPreferencesUtils.setParam(mInstance, "KEY_INVITERUSERID", "");
            SharedPreferencesUtils.setParam(mInstance, "KEY_INVITEROOMID", "");
        }
    };

    @Override
    protected void onResume() {

        super.onResume();
        // Logs in to the meeting service again after a line-off; a normal return to this screen
        // skips the login.
        if (!logined) {
            doLoginCloudServer(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);

        // Set before the callback is registered, because the callbacks use mInstance as their
        // Context.
        mInstance=this;
        mToken= (String) SharedPreferencesUtils.getParam(Main2Activity.this, "TOKEN","");
        mUserId= (String) SharedPreferencesUtils.getParam(Main2Activity.this, "userId","");
        userName= (String) SharedPreferencesUtils.getParam(Main2Activity.this, "USER_NAME","");
        myRoomId= (String) SharedPreferencesUtils.getParam(Main2Activity.this, "ROOM_ID","");

        // Registered before the login starts, so login results reach this activity's callback.
        QualerexVideoMgr.getInstance().registerCallback(mVideoCallback);

        MyApplication.reportLogin(this);
        doLoginCloudServer(false);


        /**远程联系表*/
        onGetContactList();

        checkPermission(new String[]{"android.permission.CAMERA","android.permission.RECORD_AUDIO"});
        if (MyApplication.notUpdate) {
        }
    }

    /**
     * Case-insensitive linear search that returns the name of the first matching contact. It
     * returns an empty string when the list or its data is missing or when no contact matches.
     */
    public String getUserName(String accountId) {
        if (userListData==null) {
            return "";
        }

        if (userListData.data==null) {
            return "";
        }

        for (int i = 0; i < userListData.data.size(); i++) {
            if ((accountId .equalsIgnoreCase(userListData.data.get(i).getAccountId()))) {
                return userListData.data.get(i).getUserName();
            }
        }
        return "";
    }


    /**
     * Posts {"accountId": user id} as JSON, with the stored token as the Authorization header.
     * Nothing is sent when the token or the user id is null or empty.
     */
    private void onGetContactList() {
        if (mToken==null|| mToken.equals("")) {
            return;
        }

        if (mUserId==null|| mUserId.equals("")) {
            return;
        }
                Log.i(TAG, "onGetContactList: " );
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil
                .getDefault(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(SystemConst().getCONTACKLIST_URL())
                                .setRequestType(1)
                                .addHead("Content-Type", "application/json")
                                .addHead("Authorization", mToken)
                                .addParamJson(jsonObject.toString())
                                .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info)
                            throws IOException {
                        // Every response carries a token in its Authorization header. It replaces
                        // both the field and the stored preference, so the next request uses the
                        // newest token.
                        Map<String, String> header2UpdateToken = info.getHeads();
                        mToken = header2UpdateToken.get("Authorization");
                        SharedPreferencesUtils.setParam(Main2Activity.mInstance, "TOKEN",mToken);

                        Log.i(TAG, info.getRetDetail());
                        ContactsBean contactsBean = info.getRetDetail(ContactsBean.class);
                        if (contactsBean == null) {
                            return;
                        }
                        String msg = contactsBean.getMsg();
                        int code = contactsBean.getCode();
                        // A non-zero code starts the web re-login. The contact list is not
                        // requested again from this path.
                        if (code != 0) {
                            android.util.Log.i(TAG, "onSuccess: fail"+msg+" "+code);
                            login();
                            return;
                        }

                        if (contactsBean!=null) {
                            if (contactsBean.getData() != null) {
                                // The list is replaced only when the data is present. fromPush
                                // runs first, and the status query follows so that its results
                                // apply to the new list.
                                userListData = contactsBean;

                                fromPush();

                                QualerexVideoMgr.getInstance().getUserStatus();
                                QualerexVideoMgr.getInstance().startUserStatusNotify();
                            }
                        }

                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: "+info.getRetDetail());
                    }
                });
    }

    /**
     * 从推送来的呼叫
     */
    private void fromPush() {
        // Replays a call invite that reached the app through a push. It does nothing while a call
        // activity already exists.
        if (MyApplication.getInstance().containCallActivity) {
            return;
        }
        boolean is_from_push = (boolean) SharedPreferencesUtils.getParam(mInstance, "is_from_push", false);
        // The static id is preferred; preferences are consulted only when it is empty.
        if (TextUtils.isEmpty(inviteID)) {
            inviteID = (String) SharedPreferencesUtils.getParam(Main2Activity.this, "KEY_INVITEID", "");
        }
        String invite_id = (String) SharedPreferencesUtils.getParam(mInstance, "KEY_INVITERUSERID", "");
        String invite_room_id = (String) SharedPreferencesUtils.getParam(mInstance, "KEY_INVITEROOMID", "");
        Log.i(TAG, "onSuccess: contact" + is_from_push + invite_id + " " + invite_room_id);

        // The push flag is cleared before acting, so a stored invite is handled only once. An
        // empty invite id shows an expiry toast; during a call the invite is rejected and its
        // stored keys are blanked.
        if (is_from_push) {
            SharedPreferencesUtils.setParam(mInstance, "is_from_push", false);
            if (!TextUtils.isEmpty(inviteID)) {
                if (!MyApplication.onThePhone) {
                    if (inviteID == null) {
                        ToastUtil.showToast(Main2Activity.this, "");
                        return;
                    } else {
                        notifyInviteIntent(inviteID, invite_id, invite_room_id);
                    }
                } else {
                    Log.i(TAG, "我正在通话中，邀请我我就拒绝");
                    QualerexVideoMgr.getInstance().rejectInvite(inviteID, "", "");
                    SharedPreferencesUtils.setParam(Main2Activity.this, "KEY_INVITEID", "");
                    SharedPreferencesUtils.setParam(Main2Activity.this, "KEY_INVITERUSERID", "");
                    SharedPreferencesUtils.setParam(Main2Activity.this, "KEY_INVITEROOMID", "");
                }
            } else {
                ToastUtil.showToast(Main2Activity.this, "邀请已过时");
            }
        }
    }


    private void doLoginCloudServer(boolean b) {
        // Shows a toast and returns without logging in when either server address or the stored
        // APP_ID or APP_SECRET is empty.
        if (TextUtils.isEmpty(SystemConst().getWEB_SERVER_URL())
                || TextUtils.isEmpty(SystemConst().getMEETING_SERVER())) {
            VideoSDKHelper.getInstance().showToast(R.string.null_server);
            return;
        }
        String appId = (String) SharedPreferencesUtils.getParam(Main2Activity.this, "APP_ID", "");
        String appSecret = (String) SharedPreferencesUtils.getParam(Main2Activity.this, "APP_SECRET", "");
        if (TextUtils.isEmpty(appId)) {
            VideoSDKHelper.getInstance().showToast(R.string.null_account);
            return;
        }
        if (TextUtils.isEmpty(appSecret)) {
            VideoSDKHelper.getInstance().showToast(R.string.null_pswd);
            return;
        }
        // Only logs; the login goes ahead either way.
        if (QualerexVideoMeeting.getInstance().isUserInMeeting(mUserId)) {
            Log.i(TAG, "doLoginCloudServer: inmeeting");
        }
        //设置服务器地址
        QualerexVideoSDK.getInstance().setServerAddr(SystemConst().getMEETING_SERVER());
        // The nickname is the user name, the private account is the user id, and the auth pair is
        // the stored app id and hashed secret that the web login saved.
        LoginDat dat = new LoginDat();
        dat.nickName = userName;
        dat.privAcnt =mUserId;
        dat.authAcnt = appId;
        dat.authPswd = appSecret;
        QualerexVideoMgr.getInstance().login(dat);
    }

    /**
     * Re-authenticates against the web server with the stored user id and password, the device
     * serial and deviceFlag "4". On success it only writes preferences and the token field; it
     * does not repeat the meeting login or the contact fetch.
     */
    private void login() {

                mPwd = (String) SharedPreferencesUtils.getParam(mInstance, "mpwd", "");

                Log.i(TAG, "login: "+SystemConst().getWEB_SERVER_URL());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accountId", mUserId);
                    jsonObject.put("accountPwd", mPwd);
                    jsonObject.put("device_sn", MyApplication.getSN());
                    jsonObject.put("deviceFlag", "4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpUtil.getDefault(this).
                        doPostAsync(HttpInfo.Builder().setUrl(SystemConst().getLOGIN_URL())
                                        .setRequestType(1)
                                        .addHead("Content-Type", "application/json")
                                        .addParamJson(jsonObject.toString())
                                        .build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.i(TAG, "onFailure: "+info.toString());
                                // Each failure retries by calling login again until the counter
                                // passes 3.
                                loginNum++;
                                if (loginNum>3) {
                                    ToastUtil.showToast(mInstance, getString(R.string.request_err));
                                    intent = new Intent(mInstance, WelComeActivity.class);
                                    // NEW_TASK with CLEAR_TOP brings up the welcome screen from
                                    // this callback, and allowAutoLogin is cleared so it waits for
                                    // manual sign-in.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    WelComeActivity.allowAutoLogin = false;
                                    startActivity(intent);
                                    return;
                                }
                                login();
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                LoginBean loginBean = info.getRetDetail(LoginBean.class);
                                int code = loginBean.getCode();
                                String msg = loginBean.getMsg();
                                // A non-zero code shows the server message and returns to the
                                // welcome screen without auto-login, the same as repeated network
                                // failures.
                                if (code != 0) {
                                    Log.i(TAG, "onSuccess: fail"+msg+" "+code);
                                    ToastUtil.showToast(mInstance, msg);
                                    intent = new Intent(mInstance, WelComeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    WelComeActivity.allowAutoLogin = false;
                                    startActivity(intent);
                                    return;
                                }

                                String mSecrt ;
                                String mAppId = loginBean.getData().getId();
                                Log.i(TAG, "onSuccess: appid"+mAppId);
                                mSecrt = loginBean.getData().getKey();
                                Log.i(TAG, "onSuccess: secre ");
                                // APP_SECRET stores the MD5 of the returned key, and
                                // doLoginCloudServer sends that value as authPswd.
                                String mPswd = MD5Util.MD5(mSecrt);
                                // This local variable shadows the field, so the field keeps its
                                // old value; only the preference is updated.
                                String userName = loginBean.getData().getUserName();
                                String mRoomId = loginBean.getData().getRoomId();
                                loginBean.getData().getCodeIcon();

                                mToken = loginBean.getData().getToken();
                                SharedPreferencesUtils.setParam(mInstance, "APP_ID", mAppId);
                                SharedPreferencesUtils.setParam(mInstance, "APP_SECRET", mPswd);
                                SharedPreferencesUtils.setParam(mInstance, "USER_NAME", userName);
                                Log.i(TAG, "onSuccess: userName"+userName);
                                SharedPreferencesUtils.setParam(mInstance, "userId", mUserId);
                                Log.i(TAG, "onSuccess: "+ "Userid"+ mUserId+
                                        "room"+mRoomId);
                                SharedPreferencesUtils.setParam(mInstance, "mpwd", mPwd);
                                SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);
                                Log.i(TAG, "onSuccess: token");
                                // The room id is saved only when it is non-empty, so a previously
                                // stored room id is kept otherwise.
                                if (mRoomId != null && !mRoomId.equals("")) {
                                    SharedPreferencesUtils.setParam(mInstance, "ROOM_ID", mRoomId);
                                }
                            }
                        });
    }


    @OnClick({2131297024, 2131297028, 2131297027, 2131297026, 2131297025, 2131297017, 2131297015, 2131297019,
            2131297016, 2131297018, 2131297014})
    public void onClick(View view) {
        // Each view id opens its screen. The contacts entry opens the address book for a result
        // with request code 1000, flagged so that the pick is used as a call invitee.
        switch (view.getId()) {
            case R.id.main_ar_layout_menu_scan:
                startActivity(new Intent(this,ScanActivity.class));
                break;
            case R.id.main_ar_layout_menu_sop:
                startActivity(new Intent(this,SopScanActivity.class));
                break;
            case R.id.main_ar_layout_menu_manual:
                startActivity(new Intent(this,TaskListActivity.class));
                break;
            case R.id.main_ar_layout_menu_file:
                startActivity(new Intent(this, CloudFileListActivity.class));
                break;
            case R.id.main_ar_layout_faultlist:
                startActivity(new Intent(this, FaultListActivity.class));
                break;
            case R.id.main_iv_setting:
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.main_layout_join:
                startActivity(new Intent(this, JoinActivity.class));
                break;
            case R.id.main_layout_history:
                startActivity(new Intent(this, MeetingRecordActivity.class));
                break;
            case R.id.main_layout_invite:
                startActivity(new Intent(this, InviteActivity.class));
                break;

            case R.id.main_tv_contacts:
                Intent intent = new Intent(Main2Activity.this, AddressBookActivity.class);
                intent.putExtra("intent_invite_to_meeting", true);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user id picked in the address book becomes the invitee of an outgoing call.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            inviteUser(data.getStringExtra("bundle_invite_user_id"));
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. Example: presses at t and t+1500 ms log out,
        // finish all activities and kill the process; a second press at t+2500 ms only shows the
        // toast again and restarts the window. The first press always toasts, because the stored
        // time starts at 0.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            QualerexVideoMgr.getInstance().logout();

            MyApplication.finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            ToastUtil.showToastBg(this, getString(R.string.press_again), ToastUtil.ToastBG.black);
            firstPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {

        // Status pushes stop and the flag clears before logout. The callback is then unregistered,
        // so SDK events raised afterwards do not reach this destroyed activity.
        QualerexVideoMgr.getInstance().stopUserStatusNotify();
        logined = false;
        QualerexVideoMgr.getInstance().logout();
        QualerexVideoMgr.getInstance().unregisterCallback(mVideoCallback);
        timer.cancel();

        super.onDestroy();
    }

    /**
     * Opens the call screen for an incoming invite. The "from" extra is the class of the last
     * activity in the application's list, so the call screen knows which screen it was raised
     * over.
     */
    private void notifyInviteIntent(String inviteId, String inviterUserId, String roomId) {
        intent = new Intent();
        intent.setClass(mInstance, CallActivity.class);
        List<Activity> activities = MyApplication.getInstance().getActivities();
        intent.putExtra("from", activities.get(activities.size()-1).getClass());
        intent.putExtra("inviteID", inviteId);
        intent.putExtra("inviterUsrID", inviterUserId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("key_message_type", "type_call");
        startActivity(intent);
    }

    /**
     * The parameter shadows the field: this.mUserId is the caller and the parameter is the
     * invitee. The call uses this user's own room id loaded on create.
     */
    private void inviteUser(String mUserId) {
        intent = new Intent();
        intent.setClass(mInstance, CallActivity.class);
        intent.putExtra("from", mInstance.getClass());
        intent.putExtra("inviterUsrID", this.mUserId);
        intent.putExtra("RoomInMode", mRoomInMode);
        intent.putExtra("roomId", myRoomId);
        intent.putExtra("bundle_invite_user_id", mUserId);
        intent.putExtra("key_message_type", "type_call");
        startActivity(intent);
    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a destroyed
     * activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Main2Activity> mWeakReference;

        public MyHandler(Main2Activity mainActivity) {
            mWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage (Message msg){
            super.handleMessage(msg);
            Main2Activity mainActivity = mWeakReference.get();
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
}
