/*
 * Landscape contact list for inviting users to a call. onCreate reads the stored token and user
 * id, registers an SDK status callback and builds an empty list. Each onResume asks the SDK for
 * user statuses. The status result is saved in userStatusList and starts a contact-list request
 * with an empty search name. When that request succeeds, each contact is marked online or offline
 * from the statuses and the adapter is refreshed. Tapping a contact's button starts CallActivity
 * with the contact id and the stored room id. The close and hide buttons, or a rightward fling,
 * finish the screen.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.ContactsStatusQualeRexCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CLIENT_STATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UserStatus;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.ContactListAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.common.SystemConst;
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

public class ContactListLandscapeActivity extends Base2Activity {
    private final static String TAG = ContactListLandscapeActivity.class.getSimpleName();
    @BindView(R.id.contactList_landscape_rv)
    RecyclerView recyclerView;
    @BindView(R.id.contactList_landscape_iv_close)
    ImageView ivClose;
    @BindView(R.id.contactList_landscape_view_hide)
    ImageView ivHide;
    private GestureDetector gestureDetector;
    /**
     * Measured in raw pixels between the start and end points of a fling, not in dp.
     */
    private final int CLOSE_PAGE_DISTANCE = 200;
    /**
     * Static reference to the live instance; onDestroy clears it only if it still points to this
     * instance.
     */
    public static ContactListLandscapeActivity mActivity;

    ContactListAdapter mAdapter;
    /**
     * Filled by getUserStatusRslt, and always read when a contact list arrives; stays null until
     * the first status result.
     */
    private ArrayList<UserStatus> userStatusList;
    /**
     * Starts empty, so getUserList returns an empty list until the first successful request.
     */
    private ContactsBean userListData = new ContactsBean();
    private String mToken = "";
    private boolean inviteToMeeting;
    private String mUserId = "";
    private boolean isFromMeeting;
    private boolean fromStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        setContentView(R.layout.activity_contact_list_landscape);
        mActivity = this;
        mToken = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // Both flags default to false when the intent has no extras; inviteToMeeting is read here
        // but not used elsewhere in this class.
        if (getIntent() != null && getIntent().getExtras() != null) {
            inviteToMeeting = getIntent().getBooleanExtra("intent_invite_to_meeting", false);
            isFromMeeting = getIntent().getBooleanExtra("from_meeting", false);
        }
        // Registered before any status request, so the result from onResume reaches
        // mVideoCallback; onDestroy unregisters it.
        QualerexVideoMgr.getInstance().registerCallback(mVideoCallback);
        initView();
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "e2.getRawX() - e1.getRawX()=" + (e2.getRawX() - e1.getRawX()));
                // Only a left-to-right fling counts: from x=100 to x=350 the distance is 250,
                // which is over 200, so the screen closes; a leftward fling gives a negative value
                // and is ignored.
                if (e2.getRawX() - e1.getRawX() > CLOSE_PAGE_DISTANCE) {
                    finish();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    private void requestContactList(String searchName) {
        // Without both a stored token and a user id, no request is sent and the list stays as it
        // is.
        if (mToken != null && !mToken.equals("") && mUserId != null && !mUserId.equals("")) {
            Log.i(TAG, "onGetContactList: ");
            JSONObject json = new JSONObject();
            try {
                // A JSONException from put is only printed, and the request still goes out with
                // whatever fields were set.
                json.put("accountId", mUserId);
                json.put("searchName", searchName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.okhttplib.OkHttpUtil.getDefault(this).doPostAsync(
                    HttpInfo.Builder().setUrl(SystemConst.getInstance().getCONTACKLIST_URL())
                            .setRequestType(1)
                            .addHead("Content-Type", "application/json")
                            .addHead("Authorization", mToken)
                            .addParamJson(json.toString())
                            .build()
                    , new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            String retDetail = info.getRetDetail();
                            Log.i(TAG, "onFailure: " + retDetail);

                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            // The token from the response header becomes both the field and the
                            // stored value, so the next request uses it.
                            mToken = info.getHeads().get("Authorization");
                            SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);
                            String json = info.getRetDetail();
                            Log.i(TAG, json);
                            ContactsBean contactsBean = info.getRetDetail(ContactsBean.class);
                            if (contactsBean == null) {
                                return;
                            }
                            String msg = contactsBean.getMsg();
                            int code = contactsBean.getCode();
                            // A nonzero code leaves the previous list on screen.
                            if (code != 0) {
                                android.util.Log.i(TAG, "onSuccess: fail" + msg + " " + code);
                                return;
                            }

                            if (contactsBean != null && contactsBean.getData() != null) {
                                userListData = contactsBean;
                                // Status flags are merged into the new contacts before the adapter
                                // gets them.
                                mAdapter.setData(addContactStatus(userListData.data, userStatusList));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Sets each contact's userStatus in place and returns the same list object. A contact whose
     * trimmed accountId matches a status userID gets 0 if that user is OFFLINE, else 1. The first
     * match wins. Contacts with no match, or calls with a null or empty status list, keep their
     * previous userStatus. A null contact list gives a new empty list.
     */
    private List<ContactsBean.Contact> addContactStatus(List<ContactsBean.Contact> contactList, ArrayList<UserStatus> userStatusList) {
        if (contactList == null) {
            return new ArrayList<>();
        }
        if (userStatusList != null && !userStatusList.isEmpty()) {
            if (!contactList.isEmpty()) {
                for (int j = 0; j < contactList.size(); ++j) {
                    for (UserStatus userStatus : userStatusList) {
                        if (contactList.get(j).getAccountId().trim().equals(userStatus.userID)) {
                            contactList.get(j).userStatus = userStatus.userStatus == CLIENT_STATUS.OFFLINE ? 0 : 1;
                            break;
                        }
                    }
                }
            }
        }

        return contactList;
    }

    /**
     * 获取数据
     */
    public List<ContactsBean.Contact> getUserList() {
        if (null == userListData.data) {
            return new ArrayList<ContactsBean.Contact>();
        }
        return userListData.data;
    }

    private void initView() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pads every row by 12dp left and right and 24dp below, converted to pixels for this
        // screen.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DensityUtil.dip2px(ContactListLandscapeActivity.this, 12);
                outRect.left = DensityUtil.dip2px(ContactListLandscapeActivity.this, 12);
                outRect.bottom = DensityUtil.dip2px(ContactListLandscapeActivity.this, 24);
            }
        });
        // isFromMeeting is passed to the adapter and fixed for its lifetime.
        mAdapter = new ContactListAdapter(this, getUserList(), isFromMeeting);
        mAdapter.setOnBtnClick(new ContactListAdapter.onBtnClickListener() {
            @Override
            public void onBtnClick(ContactsBean.Contact contact) {
                inviteUser(contact.getAccountId());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The caller's id and room id come from shared preferences; RoomInMode 0 and type_call mark
     * the CallActivity launch as a call invitation.
     */
    private void inviteUser(String contactId) {
        String inviteUsrID = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        String roomId = (String) SharedPreferencesUtils.getParam(mInstance, "ROOM_ID", "");
        Intent intent = new Intent();
        intent.setClass(mInstance, CallActivity.class);
        intent.putExtra("from", mInstance.getClass());
        intent.putExtra("inviterUsrID", inviteUsrID);
        intent.putExtra("RoomInMode", 0);
        intent.putExtra("roomId", roomId);
        intent.putExtra("bundle_invite_user_id", contactId);
        intent.putExtra("key_message_type", "type_call");
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refetches both statuses and contacts.
        QualerexVideoMgr.getInstance().getUserStatus();
        QualerexVideoMgr.getInstance().startUserStatusNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onResume's status notifications and onCreate's callback registration.
        QualerexVideoMgr.getInstance().stopUserStatusNotify();
        QualerexVideoMgr.getInstance().unregisterCallback(mVideoCallback);
        // Clears the static reference only if no newer instance has replaced it.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 让GestureDetector响应触碰事件
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private QualerexVideoMgr.QualerexVideoMgrCallback mVideoCallback = new ContactsStatusQualeRexCallback() {
        @Override
        public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF errCode, ArrayList<UserStatus> userStatusList, String userStatusJson) {
            // Stores the statuses before the request, so addContactStatus can use them when the
            // contact list comes back; errCode is not checked.
            ContactListLandscapeActivity.this.userStatusList = userStatusList;
            requestContactList("");
        }

        @Override
        public void notifyUserStatus(UserStatus userStatus) {
        }


    };
}
