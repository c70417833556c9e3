/*
 * Shows the full-screen dialog for a one-to-one video call invitation, for both the caller and the
 * callee, and drives it through the video SDK's call manager. onCreate registers mVideoCallback
 * and reads the invite data from the Intent, falling back to the saved room id. It then builds the
 * views and, when a callee id was passed, sends the invitation and a push request over HTTP. The
 * callback opens RoomActivity or closes the dialog as the invite is accepted, rejected or
 * cancelled, while onClick sends cancel, reject or accept depending on this device's role.
 * onDestroy releases the dial tone player and unregisters the callback, pairing with what onCreate
 * sets up.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.CallMgrCallBack;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.CallMessage;
import com.mitaren.armeeting.bean.LoginBean;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.DialSoundUtil;
import com.mitaren.armeeting.utils.ErrDefUtils;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CallActivity extends Base2Activity implements View.OnClickListener {
    private String roomId;
    private String mUserId;
    private static final String TAG = "CallActivity";
    private TextView tvName, tvRoomId;
    private ImageView ivAccept, ivRefuse;
    /**
     * Filled with fixed values in init and saved as JSON in the default preferences under
     * KEY_ROOM_INFO.
     */
    private CallMessage mCallMessage = new CallMessage();
    /**
     * For the callee this comes from the Intent. For the caller it is replaced by the id that
     * invite() returns in onCreate, and onClick later passes it to cancelInvite.
     */
    private String inviteID;
    private String inviterUsrID;
    private DialSoundUtil mDialSoundUtil;
    private String inviteUserId;
    private boolean isInviteUser;//是否是呼出用户

    /**
     * Registered in onCreate and unregistered in onDestroy, so the SDK reports invite results to
     * this screen only while it exists.
     */
    private CallMgrCallBack mVideoCallback = new CallMgrCallBack() {
        @Override
        public void inviteSuccess(String s, String s1) {
            super.inviteSuccess(s, s1);
        }

        @Override
        public void inviteFail(String s, CRVIDEOSDK_ERR_DEF errDef, String s1) {
            super.inviteFail(s, errDef, s1);
            Log.i(TAG, "inviteFail: " + errDef.toString());
            // Kept as the enum name when the error has no string resource, because getString then
            // throws NotFoundException.
            String msg = CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_UNKNOWERR.toString();
            try {
                msg = CallActivity.this.getString(ErrDefUtils.getMsg(errDef));
            } catch (Resources.NotFoundException e) {
                Log.i(TAG, "inviteFail: "+e.toString());
            }
            // Compares the resolved text with a literal message; on a match the disconnect toast
            // is shown in addition to the toast below.
            if (msg.equals("还没有登录")) {
                ToastUtil.showToast(CallActivity.this, getString(R.string.disconnect));
            }
            // An offline callee gets a red toast and a second push through jPushPost(..., false),
            // and the dialog stays open; every other error shows the message and closes it.
            if (errDef == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_ERR_OFFLINE) {
                ToastUtil.showToastBg(CallActivity.this, "对方离线，邀请失败", ToastUtil.ToastBG.red);
                jPushPost(inviteUserId, false);
            } else {
                ToastUtil.showToastBg(CallActivity.this, msg, ToastUtil.ToastBG.black);
                finish();
            }
        }

        @Override
        public void notifyInviteAccepted(String s, String s1) {
            super.notifyInviteAccepted(s, s1);
            // Caller side: the callee accepted, so the room is opened; enterMeetingActivity also
            // finishes this dialog.
            enterMeetingActivity();
            MyApplication.clientAction(Constant.ClientAction.INVITE);
        }

        @Override
        public void notifyInviteRejected(String s, CRVIDEOSDK_ERR_DEF errDef, String s1) {
            super.notifyInviteRejected(s, errDef, s1);
            // The callee declined, so the caller sees a red toast and the dialog closes.
            ToastUtil.showToastBg(CallActivity.this, getString(R.string.invite_refused), ToastUtil.ToastBG.red);
            finish();
        }

        @Override
        public void rejectInviteSuccess(String s, String s1) {
            super.rejectInviteSuccess(s, s1);
            // The SDK confirmed this callee's rejection.
            finish();
        }

        @Override
        public void rejectCallFail(String s, CRVIDEOSDK_ERR_DEF errDef, String s1) {
            super.rejectCallFail(s, errDef, s1);
        }

        @Override
        public void cancelInviteSuccess(String s, String s1) {
            super.cancelInviteSuccess(s, s1);
            finish();
        }

        @Override
        public void notifyInviteCanceled(String s, CRVIDEOSDK_ERR_DEF errDef, String s1) {
            //邀请者取消通知
            ToastUtil.showToast(CallActivity.this, getString(R.string.inviter_canceled));
            finish();
        }

        // A dropped connection is ignored here; the dialog stays as it is.
        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF errDef) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置对话框属性
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_call_layout);
        //注册回调
        QualerexVideoMgr.getInstance().registerCallback(mVideoCallback);
        mUserId = QualerexVideoMeeting.getInstance().getMyUserID();
        inviteID = getIntent().getStringExtra("inviteID");
        // An empty inviteID means no invitation was received, so this device is the caller.
        isInviteUser = TextUtils.isEmpty(inviteID);

        inviteUserId = getIntent().getStringExtra("bundle_invite_user_id");
        inviterUsrID = getIntent().getStringExtra("inviterUsrID");
        roomId = getIntent().getStringExtra("roomId");
        if(TextUtils.isEmpty(roomId)){
            // Uses the room id saved under ROOM_ID, or an empty string if none was saved.
            roomId = (String) SharedPreferencesUtils.getParam(CallActivity.this,"ROOM_ID","");
        }
        // Runs after the extras are read, because init uses inviterUsrID and initView uses
        // isInviteUser, inviteUserId, inviterUsrID and roomId.
        init();
        initView();
        initListener();

        if (!TextUtils.isEmpty(inviteUserId)) {
            //表示是呼出其他人，本地端
            inviteID = QualerexVideoMgr.getInstance().invite(inviteUserId, roomId, "");
            Log.i(TAG, "onCreate: inviteID" + inviteID);
            jPushPost(inviteUserId);
        }
        // Resets the push flag and clears the stored invite id, inviter and room keys once this
        // dialog has started.
        SharedPreferencesUtils.setParam(CallActivity.this, "is_from_push", false);
        SharedPreferencesUtils.setParam(CallActivity.this, "KEY_INVITEID", "");
        SharedPreferencesUtils.setParam(CallActivity.this, "KEY_INVITERUSERID", "");
        SharedPreferencesUtils.setParam(CallActivity.this, "KEY_INVITEROOMID", "");
    }

    /**
     * 呼叫时发送推送
     */
    private void jPushPost(String accountID) {
        // Defaults to the MESSAGE_PUSH URL with a body holding only accountId.
        jPushPost(accountID, true);
    }

    /**
     * Nothing is sent without a saved TOKEN. With isJPush false the body also carries roomId,
     * onlineStatus 1 and the saved USER_NAME, and goes to IOS_PUSH. For example, jPushPost("u1",
     * false) posts {"accountId":"u1","roomId":roomId,"onlineStatus":1,"name":USER_NAME}.
     */
    private void jPushPost(String accountID, boolean isJPush) {
        String token = (String) SharedPreferencesUtils.getParam(CallActivity.this, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(CallActivity.this, "userId", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // 参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", accountID);
            if (!isJPush) {
                jsonObject.put("roomId", roomId);
                jsonObject.put("onlineStatus", 1);
                String userName = (String) SharedPreferencesUtils.getParam(CallActivity.this, "USER_NAME", "");
                jsonObject.put("name", userName);
            }
            Log.i(TAG, "jPushPost: " + roomId + userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "message_push" + SystemConst().getMESSAGE_PUSH());
        // Asynchronous JSON POST with the token in the Authorization header; the outcome is only
        // logged and never changes the call.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(isJPush ? SystemConst().getMESSAGE_PUSH() : SystemConst().getIOS_PUSH())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(), new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String resp = info.getRetDetail();
                        Log.i(TAG, "pushonFailure: " + resp);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        //每次保存token值
                        String headerToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", headerToken);
                        //解析body
                        LoginBean bean = info.getRetDetail(LoginBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (code == 0) {
                            Log.i(TAG, "pushonSuccess: ");
                        } else {
                            Log.i(TAG, "onSuccess: failed" + msg);
                        }
                    }
                });
    }


    private void initListener() {
        ivRefuse.setOnClickListener(this);
        ivAccept.setOnClickListener(this);
    }

    private void initView() {
        tvName = findViewById(R.id.tv_call_name);
        tvRoomId = findViewById(R.id.tv_room_id);
        ivRefuse = findViewById(R.id.iv_call_refuse);
        ivAccept = findViewById(R.id.iv_call_accept);
        boolean is_from_push = (boolean) SharedPreferencesUtils.getParam(this, "is_from_push", false);
        // The caller sees only the refuse button, which cancels, and the callee's name. The callee
        // also gets the accept button and a hint with the room id formatted in.
        if (isInviteUser) {
            ivAccept.setVisibility(View.GONE);
            // Display names are resolved through Main2Activity's static instance.
            tvName.setText(Main2Activity.mInstance.getUserName(inviteUserId));
            tvRoomId.setText(getString(R.string.invite_dialog_call_hint));
        } else {
            tvName.setText(Main2Activity.mInstance.getUserName(inviterUsrID));
            tvRoomId.setText(String.format(getString(R.string.invite_dialog_receive_call_hint), roomId));
        }
    }

    private void init() {
        // The conference name, number and type are fixed. The originator and user id are the
        // inviter, which is null on the caller side when the Intent lacks inviterUsrID.
        mCallMessage.setConfName("test");
        mCallMessage.setType(1);
        mCallMessage.setConfNum("223");
        mCallMessage.setOriginator(inviterUsrID);
        mCallMessage.setUserId(inviterUsrID);

        initCallMessage(mCallMessage);
        initCallVoice();
    }

    private void initCallVoice() {

    }


    /**
     * 初始化拨号音并保存房间信息
     */
    private void initCallMessage(CallMessage callMessage) {
        // Once the tone has loaded, playback starts 500 ms later through mHandler; it is released
        // in onDestroy.
        mDialSoundUtil = new DialSoundUtil(this, new DialSoundUtil.LoadedListener() {
            @Override
            public void loadSuc() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialSoundUtil.startDialingPlay();
                    }
                }, 500);
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putString("KEY_ROOM_INFO", new Gson().toJson(callMessage)).apply();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Created in init during onCreate, so it is set by the time the activity is destroyed.
        mDialSoundUtil.onDestroy();
        QualerexVideoMgr.getInstance().unregisterCallback(mVideoCallback);
    }

    /**
     * 挂断或接听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_refuse://挂断
                // The caller cancels its own invitation and the callee rejects. The dialog
                // finishes at once rather than waiting for cancelInviteSuccess or
                // rejectInviteSuccess.
                if (isInviteUser) {
                    QualerexVideoMgr.getInstance().cancelInvite(inviteID, roomId, "");
                } else {
                    QualerexVideoMgr.getInstance().rejectInvite(inviteID, roomId, "");
                }
                finish();
                break;
            case R.id.iv_call_accept://接听
                MyApplication.clientAction(Constant.ClientAction.JOIN);
                // The accept is sent first. If this user is still in a meeting, that meeting is
                // exited, and a Timer polls every 300 ms, starting immediately, until the user is
                // out. It then opens the room and stops the timer; the polling runs on the Timer's
                // own thread.
                QualerexVideoMgr.getInstance().acceptInvite(inviteID, roomId, "");
                if (QualerexVideoMeeting.getInstance().isUserInMeeting(mUserId)) {
                    Log.i(TAG, "onCreate: already in");
                    QualerexVideoMeeting.getInstance().exitMeeting();
                    final Timer timer = new Timer();
                    // 等待退出当前会议后再进入
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!QualerexVideoMeeting.getInstance().isUserInMeeting(mUserId)) {
                                enterMeetingActivity();
                                timer.cancel();
                            }
                        }
                    }, 0, 300);

                } else if (!QualerexVideoMeeting.getInstance().isUserInMeeting(mUserId)) {
                    enterMeetingActivity();
                }
                break;
        }
    }

    /**
     * 进入会议 直接跳到新的activity
     */
    private void enterMeetingActivity() {
        Log.i("####!", "CallActivity.class--- enterMeetingActivity()");
        // RoomActivity receives the room id and an empty password, and finishing here removes the
        // dialog from the back stack.
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomPwd", "");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
