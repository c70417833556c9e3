/*
 * Shows a searchable contact list fetched by a JSON POST, marks each contact online or offline
 * from video SDK user-status results, and opens a call screen to invite a chosen contact. onCreate
 * reads the stored token and user id, registers the status callback and builds the list. onResume
 * asks the SDK for user statuses, and each status result stores that list and triggers a contact
 * request, as does each edit of the search box. Responses carry a sequence number so only the
 * latest one updates the adapter. onStop closes the local video when the app leaves the
 * foreground, onResume reopens it after a stop, and onDestroy stops status notifications and
 * unregisters the callback.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.ContactsStatusQualeRexCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CLIENT_STATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UserStatus;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.mitaren.armeeting.MyActionBar;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.ContactListAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录页面
 */
public class AddressBookActivity extends Base2Activity {
    private static final String TAG = "AddressBookActivity";

    @BindView(R.id.contactList_iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_contacts)
    RecyclerView recyclerView;
    ContactListAdapter mAdapter;
    @BindView(R.id.et_address_user_name)
    EditText etSearchName;
    /**
     * Set in onStop and never cleared here, so every onResume after the first stop checks the
     * local video and may reopen it.
     */
    private boolean fromStop;

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy
     * when it still refers to that instance.
     */
    public static AddressBookActivity mActivity;
    /**
     * Incremented once per request; each response callback compares its captured value with this
     * one to drop stale responses.
     */
    private int mRequestSeq;
    /**
     * Holds the last accepted response; getUserList falls back to a new empty list while its data
     * is null.
     */
    private ContactsBean userListData = new ContactsBean();
    /**
     * Loaded in onCreate and replaced by the Authorization header of each successful response;
     * while it is empty, requestContactList sends nothing.
     */
    private String mToken = "";
    private String mUserId = "";
    private boolean isFromMeeting;
    /**
     * Last list delivered by getUserStatusRslt; while it is null or empty, contacts are shown with
     * their statuses unchanged.
     */
    private ArrayList<UserStatus> userStatusList;
    private boolean inviteToMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        mActivity = this;
        mToken = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // Without extras both flags stay false; inviteToMeeting chooses the title and
        // isFromMeeting is passed to the adapter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            inviteToMeeting = getIntent().getBooleanExtra("intent_invite_to_meeting", false);
            isFromMeeting = getIntent().getBooleanExtra("from_meeting", false);
        }
        if (inviteToMeeting) {
            MyActionBar.getInstance(this).setTitle(getString(R.string.invite_contacts)).showBackIcon();
        } else {
            MyActionBar.getInstance(this).setTitle(getString(R.string.address_book)).showBackIcon();
        }
        // Registered before the list exists and unregistered in onDestroy, so status results can
        // arrive at any time in between.
        QualerexVideoMgr.getInstance().registerCallback(mVideoCallback);
        initView();
    }

    /**
     * Sends nothing unless both a token and a user id are stored. Every text change calls this, so
     * only the response to the most recent request is applied to the list.
     */
    private void requestContactList(String searchName) {
        if (mToken == null || mToken.equals("")) {
            return;
        }
        if (mUserId == null || mUserId.equals("")) {
            return;
        }
        Log.i(TAG, "onGetContactList: ");
        // Request body with the account id and search text; a put failure is only printed and the
        // request is still sent.
        JSONObject array = new JSONObject();
        try {
            array.put("accountId", mUserId);
            array.put("searchName", searchName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求联系人列表
        final int requestSeq = ++mRequestSeq;
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(SystemConst().getCONTACKLIST_URL())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", mToken)
                        .addParamJson(array.toString())
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The refreshed token is saved before the staleness check, so even a
                        // dropped response updates the token used by later requests.
                        mToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);
                        // Typing "ab" sends requests 1 and 2; if response 1 arrives after request
                        // 2 was sent, 1 != 2 and it is ignored.
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        Log.i(TAG, info.getRetDetail());
                        ContactsBean user = info.getRetDetail(ContactsBean.class);
                        if (user == null) {
                            return;
                        }
                        String msg = user.getMsg();
                        // A nonzero code is logged with its message and leaves the shown list
                        // unchanged.
                        if (user.getCode() != 0) {
                            android.util.Log.i(TAG, "onSuccess: fail" + msg + " " + user.getCode());
                            return;
                        }
                        if (user == null || user.getData() == null) {
                            return;
                        }
                        // Replaced only for a zero code with non-null data, so getUserList keeps
                        // the last good list after failures.
                        userListData = user;

                        // Statuses are merged into the new contacts before they reach the adapter,
                        // and the whole list is redrawn.
                        mAdapter.setData(addContactStatus(userListData.data, userStatusList));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /*为联系人标记在线状态*/
    private List<ContactsBean.Contact> addContactStatus(List<ContactsBean.Contact> userListData, ArrayList<UserStatus> userStatusList) {
        // A null contact list becomes a new empty list; a missing or empty status list returns the
        // contacts as they are.
        if (userListData == null) {
            return new ArrayList<>();
        }
        if (userStatusList == null || userStatusList.isEmpty() || userListData.isEmpty()) {
            return userListData;
        }
        // Marks contacts in place and returns the same list. For each contact, the first status
        // whose userID equals the trimmed accountId sets userStatus to 0 for OFFLINE and 1
        // otherwise; for example accountId " u7 " matches userID "u7". Unmatched contacts keep
        // their value.
        for (int i = 0; i < userListData.size(); i++) {
            for (UserStatus status : userStatusList) {
                if (userListData.get(i).getAccountId().trim().equals(status.userID)) {
                    userListData.get(i).userStatus = status.userStatus == CLIENT_STATUS.OFFLINE ? 0 : 1;     //"是否在线, 1: 在线, 0: 不在线"
                    break;
                }
            }
        }
        return userListData;
    }


    /**
     * Returns the list held by the last response itself, or a new empty list when none is held.
     */
    public List<ContactsBean.Contact> getUserList() {
        if (userListData.data == null) {
            return new ArrayList<>();
        }
        return userListData.data;
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each edit sends a request with the trimmed text, so clearing the box reloads with an
        // empty searchName.
        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                requestContactList(s.toString().trim());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets 12 dp of inset on the left and right, converted to pixels.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DensityUtil.dip2px(AddressBookActivity.this, 12);
                outRect.left = DensityUtil.dip2px(AddressBookActivity.this, 12);
            }
        });
        // Built before any response has arrived, so it starts from getUserList's fallback; a row's
        // button invites that contact.
        mAdapter = new ContactListAdapter(this, getUserList(), isFromMeeting);
        mAdapter.setOnBtnClick(new ContactListAdapter.onBtnClickListener() {
            @Override
            public void onBtnClick(ContactsBean.Contact bean) {
                inviteUser(bean.getAccountId());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 邀请用户加入会议
     *
     * @param inviteUserId 被邀请用户的Id
     *                     邀请用户加入会议
     */

    private void inviteUser(String inviteUserId) {
        // Reads the own user id and current room id from preferences and passes them with the
        // invitee id to CallActivity, with RoomInMode 0 and message type "type_call".
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        String roomId = (String) SharedPreferencesUtils.getParam(mInstance, "ROOM_ID", "");
        Intent callIntent = new Intent();
        callIntent.setClass(mInstance, CallActivity.class);
        callIntent.putExtra("from", mInstance.getClass());
        callIntent.putExtra("inviterUsrID", userId);
        callIntent.putExtra("RoomInMode", 0);
        callIntent.putExtra("roomId", roomId);
        callIntent.putExtra("bundle_invite_user_id", inviteUserId);
        callIntent.putExtra("key_message_type", "type_call");
        startActivity(callIntent);
    }


    /**
     * 用户在线状态回调实例对象
     */
    private QualerexVideoMgr.QualerexVideoMgrCallback mVideoCallback = new ContactsStatusQualeRexCallback() {
        @Override
        public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF crErr, ArrayList<UserStatus> userStatus, String errDesc) {
            // Replaces the status list and reloads the contact list for the current search text
            // whatever crErr is.
            userStatusList = userStatus;
            requestContactList(etSearchName.getText().toString().trim());
        }

        @Override
        public void notifyUserStatus(UserStatus userStatus) {

        }

    };


    @OnTouch(R.id.et_address_user_name)
    public boolean onTouch(View v, MotionEvent event) {

        // Index 2 of the compound drawables is the right-hand one, used as a clear button; with
        // none set, touches are not handled here.
        Drawable drawable = etSearchName.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // A lift to the right of the width minus right padding minus icon width counts as a tap on
        // the icon: width 600, padding 20, icon 40 gives x > 540.
        if (event.getX() > etSearchName.getWidth()
                - etSearchName.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
            // Turning focus off keeps the tap from focusing the field; setText("") fires
            // afterTextChanged, which reloads with an empty search, and returning true consumes
            // the event.
            v.setFocusableInTouchMode(false);
            v.setFocusable(false);
            // 清空输入框文字
            etSearchName.setText("");
            return true;
        } else {
            // Any other lift restores focusability so the field can be typed into again.
            v.setFocusableInTouchMode(true);
            v.setFocusable(true);
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a stop, the own video is reopened unless it is already open or opening.
        if (fromStop) {
            String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
            VSTATUS status = QualerexVideoMeeting.getInstance().getVideoStatus(userId);
            if (status != VSTATUS.VOPEN && status != VSTATUS.VOPENING) {
                QualerexVideoMeeting.getInstance().openVideo(userId);
            }
        }
        // The full status query answers through getUserStatusRslt, which loads the contacts; push
        // notifications are then started.
        QualerexVideoMgr.getInstance().getUserStatus();
        QualerexVideoMgr.getInstance().startUserStatusNotify();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //应用切到后台时关闭视频
        fromStop = true;
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // The video is closed only when the whole app left the foreground, not when another screen
        // of the app covers this one.
        if (!MyApplication.getInstance().activityLifecycleCallbacks.isFront()) {
            QualerexVideoMeeting.getInstance().closeVideo(userId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping notifications and unregistering keeps the SDK from calling back into this
        // destroyed instance.
        QualerexVideoMgr.getInstance().stopUserStatusNotify();
        QualerexVideoMgr.getInstance().unregisterCallback(mVideoCallback);
        // A newer instance may already have replaced mActivity, so only this instance's own
        // reference is cleared.
        if (mActivity == this) {
            mActivity = null;
        }

    }
}
