/*
 * Lets the user pick contacts to invite to a room, then either calls one of them directly or
 * invites several and enters the room. On create it registers a video SDK callback and asks for
 * user statuses. The result triggers a contact-list request, and typing in the search box repeats
 * that request with the trimmed text. Server contacts are filtered to those that have a known
 * status, excluding the current user, and shown in the list. Checked contacts collect in
 * selectList, which drives the pre-invite hint, the pre-invite dialog and the invite action.
 * EventBus events remove entries or start the invite, and onDestroy undoes the registrations made
 * in onCreate.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.ContactsStatusQualeRexCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CLIENT_STATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UserStatus;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.InviteContactsAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.InviteUsersEvent;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.view.PreInviteListDialog;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends Base2Activity {
    private static final String TAG = InviteActivity.class.getSimpleName();

    @BindView(R.id.invite_et_user_name_id)
    EditText etUserId;
    @BindView(R.id.invite_rv)
    RecyclerView rvContacts;
    @BindView(R.id.invite_layout_pre_hint)
    ConstraintLayout layoutPreIn;
    @BindView(R.id.invite_tv_pre_invite_count)
    TextView tvPreInviteCount;
    @BindView(R.id.invite_tv_no_data)
    TextView tvNoData;

    /**
     * Holds the last server response that passed the sequence check.
     */
    private ContactsBean userListData = new ContactsBean();

    private String mUserId;
    private String mToken;
    /**
     * Counts contact requests; each response is applied only if its number is still the latest.
     */
    private int mSearchSeq;
    private InviteContactsAdapter adapter;
    private PreInviteListDialog preInviteListDialog;
    /**
     * The list object handed to the adapter in initView; loadContacts refills this same object
     * instead of replacing it.
     */
    private List<ContactsBean.Contact> contactList = new ArrayList<>();
    /**
     * Contacts the user has checked, in the order they were checked; the list is kept across new
     * searches.
     */
    private List<ContactsBean.Contact> selectList = new ArrayList<>();
    /**
     * Statuses from the latest SDK query result; null until that result arrives.
     */
    private ArrayList<UserStatus> userStatusList;
    /**
     * The last filtered list; adapter positions in the check listener index into it.
     */
    private List<ContactsBean.Contact> onlineContactList = new ArrayList<>();

    private QualerexVideoMgr.QualerexVideoMgrCallback mVideoCallback = new ContactsStatusQualeRexCallback() {

        @Override
        public void notifyUserStatus(UserStatus userStatus) {

        }

        @Override
        public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF err, ArrayList<UserStatus> userStatuses, String describe) {
            userStatusList = userStatuses;
            // Fetches the full list with an empty search name. Contacts are filtered against these
            // statuses, so they are stored before the request is sent.
            getContacts("");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Registered here and unregistered in onDestroy so that the @Subscribe methods receive
        // events.
        EventBus.getDefault().register(this);
        mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        mToken = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_invite);
        // The callback is registered before the status query is issued, so the query result
        // reaches mVideoCallback.
        QualerexVideoMgr.getInstance().registerCallback(mVideoCallback);
        initView();
        // Query online status of users; the contact list is loaded once the result arrives
        QualerexVideoMgr.getInstance().getUserStatus();
        QualerexVideoMgr.getInstance().startUserStatusNotify();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getContacts(String name) {
        // Without a token or user id, no request is sent and the list keeps its current content.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mUserId))
            return;
        Log.d(TAG, "onGetContactList: ");
        // Example: typing "a" and then "ab" sends requests 1 and 2. If response 1 arrives last, 1
        // does not equal mSearchSeq (2), so it is dropped.
        final int seq = ++mSearchSeq;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", mUserId);
            jsonObject.put("searchName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final HttpInfo httpInfo = HttpInfo.Builder().setUrl(SystemConst.getInstance().getCONTACKLIST_URL())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", mToken)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(httpInfo, new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Log.i(TAG, "onFailure: " + retDetail);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Each successful response replaces the stored token with the returned
                // Authorization header.
                mToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);
                String retDetail = info.getRetDetail();
                Log.i(TAG, retDetail);
                ContactsBean bean = info.getRetDetail(ContactsBean.class);
                // A body that does not parse into a ContactsBean is ignored.
                if (bean == null) {
                    return;
                }
                String msg = bean.getMsg();
                // A non-zero code is logged and leaves the list unchanged.
                if (bean.getCode() != 0) {
                    android.util.Log.i(TAG, "onSuccess: fail" + msg + " " + bean.getCode());
                    return;
                }

                // Only the response to the most recent request updates the list.
                if (bean != null && bean.getData() != null && seq == mSearchSeq) {
                    userListData = bean;
                    // Filtering uses whatever statuses are held now. If no status result has
                    // arrived yet, userStatusList is null and the list shows as empty.
                    onlineContactList = addContactStatus(userListData.data, userStatusList);
                    InviteActivity.this.loadContacts(onlineContactList);
                }

            }
        });
    }

    /**
     * Sets the online status on contacts that appear in the status list and returns them,
     * excluding the current user.
     *
     * @param contactList contacts from the server
     * @param statuses    user statuses from the video SDK
     */
    private List<ContactsBean.Contact> addContactStatus(List<ContactsBean.Contact> contactList, ArrayList<UserStatus> statuses) {
        // A null contact list gives an empty result. So do null or empty statuses, or no contacts.
        if (contactList == null) {
            return new ArrayList<>();
        }
        List<ContactsBean.Contact> list = new ArrayList<>();
        if (statuses == null || statuses.isEmpty() || contactList.isEmpty()) {
            return list;
        }
        for (int i = 0; i < contactList.size(); i++) {
            for (UserStatus status : statuses) {
                // Account ids are trimmed before matching. For example, contact " u42 " matches
                // status userID "u42"; an OFFLINE status gives userStatus 0, and any other status
                // gives 1. The contact whose id equals mUserId is never added.
                if (contactList.get(i).getAccountId().trim().equals(status.userID) && !contactList.get(i).getAccountId().trim().equals(mUserId)) {
                    if (status.userStatus == CLIENT_STATUS.OFFLINE) {
                        contactList.get(i).userStatus = 0;
                    } else {
                        contactList.get(i).userStatus = 1;
                    }
                    list.add(contactList.get(i));
                    // Stops at the first matching status, so each contact is added at most once
                    // even if statuses repeat a user.
                    break;
                }
            }
        }
        return list;
    }

    private void loadContacts(List<ContactsBean.Contact> contactList) {
        // An empty result shows the no-data text instead of the list.
        if (contactList == null || contactList.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            rvContacts.setVisibility(View.GONE);
            return;
        }
        tvNoData.setVisibility(View.GONE);
        rvContacts.setVisibility(View.VISIBLE);
        if (this.contactList == null) {
            this.contactList = new ArrayList<>();
        }
        // Checkmarks are restored by comparing account ids, so contacts that were selected before
        // stay checked in the new result.
        if (selectList != null && selectList.size() > 0) {
            for (ContactsBean.Contact contact : selectList) {
                for (ContactsBean.Contact contact1 : contactList) {
                    if (contact.getAccountId().equals(contact1.getAccountId()))
                        contact1.setChecked(true);
                }
            }
        }
        // Clearing and refilling keeps the same object the adapter was given.
        this.contactList.clear();
        this.contactList.addAll(contactList);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        etUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a request; the sequence check in getContacts discards
                // responses that arrive out of date.
                getContacts(s.toString().trim());
            }
        });
        adapter = new InviteContactsAdapter(this, contactList);
        adapter.setOnItemCheckStateChangeListener(new InviteContactsAdapter.OnItemCheckStateChangListener() {
            @Override
            public void onCheckStateChange(int position, boolean isSelect) {
                // The position indexes onlineContactList, which loadContacts copied into
                // contactList in the same order.
                onlineContactList.get(position).setChecked(isSelect);

                if (!isSelect) {
                    selectList.remove(onlineContactList.get(position));
                } else {
                    selectList.add(onlineContactList.get(position));
                }
                updateSelectUserInfoHint();

                // Keep the last item unchecked unless it was actually selected
                if (position != contactList.size() - 1) {
                    if (!selectList.contains(contactList.get(contactList.size() - 1))) {
                        contactList.get(contactList.size() - 1).setChecked(false);
                    }
                }
            }
        });
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
    }

    private void updateSelectUserInfoHint() {
        if (selectList != null && selectList.size() > 0) {
            layoutPreIn.setVisibility(View.VISIBLE);
            // Shows the selected count formatted into the pre_invite_title string.
            tvPreInviteCount.setText(getString(R.string.pre_invite_title, selectList.size()));
        } else {
            layoutPreIn.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemoveListFromPreList(List<ContactsBean.Contact> removeList) {
        // Uncheck contacts that were removed in the pre-invite dialog
        if (removeList == null || removeList.isEmpty()) {
        } else {
            for (ContactsBean.Contact contact : removeList) {
                // The contact is removed from the selection, and the entry with the same account
                // id in the shown list is unchecked.
                selectList.remove(contact);
                for (ContactsBean.Contact contact1 : contactList) {
                    if (contact.getAccountId().equals(contact1.getAccountId())) {
                        contact1.setChecked(false);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateSelectUserInfoHint();
        }
        // Contacts that are still selected are marked checked again after the removal.
        if (selectList != null && selectList.size() > 0) {
            for (ContactsBean.Contact contact : selectList) {
                contact.setChecked(true);
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.invite_layout_pre_hint, R.id.invite_tv_my_room, R.id.tv_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.invite_layout_pre_hint:
                if (selectList != null && selectList.size() > 0) {
                    // Marks the selected contacts checked before the dialog is given selectList
                    // itself.
                    for (ContactsBean.Contact contact : selectList) {
                        contact.setChecked(true);
                    }
                }
                preInviteListDialog = new PreInviteListDialog(this, selectList);
                preInviteListDialog.show();
                break;
            case R.id.invite_tv_my_room:
                toMyRoom();
                break;
            case R.id.tv_invite:
                inviteUser();
                break;
        }
    }

    @Subscribe
    public void inviteUsersEvent(InviteUsersEvent inviteUsersEvent) {
        // A null event is ignored; this subscriber runs on EventBus's default posting thread.
        if (inviteUsersEvent == null) return;
        inviteUser();
    }

    private void inviteUser() {
        // A single selected user gets a direct call
        if (selectList != null && selectList.size() == 1) {
            inviteUser(selectList.get(0).getAccountId());
            return;
        }
        // The room id comes from shared preferences and defaults to empty.
        String roomId = (String) SharedPreferencesUtils.getParam(this, "ROOM_ID", "");
        // With nothing selected, no invite is sent and the screen stays open.
        if (selectList == null || selectList.isEmpty()) return;
        for (ContactsBean.Contact contact : selectList) {
            // Each selected contact is invited through the SDK to the same room, and then the user
            // enters that room.
            QualerexVideoMgr.getInstance().invite(contact.getAccountId(), roomId, "");
        }
        toMyRoom();
    }

    /**
     * Starts a call to a single invited user.
     *
     * @param invitedUserId account id of the invited user
     */
    private void inviteUser(String invitedUserId) {
        // Opens the call screen with the inviter, room and invited user; RoomInMode is 0 here and
        // 1 in toMyRoom.
        String mRoomId = (String) SharedPreferencesUtils.getParam(mInstance, "ROOM_ID", "");
        Intent intent = new Intent();
        intent.setClass(mInstance, CallActivity.class);
        intent.putExtra("from", mInstance.getClass());
        intent.putExtra("inviterUsrID", mUserId);
        intent.putExtra("RoomInMode", 0);
        intent.putExtra("roomId", mRoomId);
        intent.putExtra("bundle_invite_user_id", invitedUserId);
        intent.putExtra("key_message_type", "type_call");
        startActivity(intent);
    }

    private void toMyRoom() {
        // Uses the intent field inherited from the base activity.
        this.intent = new Intent(this, RoomActivity.class);
        this.intent.putExtra("roomId", SharedPreferencesUtils.getString(this, "ROOM_ID"));
        this.intent.putExtra("RoomInMode", 1);
        startActivity(this.intent);
        // Reports a JOIN client action after starting the room screen.
        MyApplication.clientAction(Constant.ClientAction.JOIN);
    }

    @Override
    protected void onDestroy() {
        // Reverses the EventBus registration, status notification and callback registration made
        // in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        QualerexVideoMgr.getInstance().stopUserStatusNotify();
        QualerexVideoMgr.getInstance().unregisterCallback(mVideoCallback);
    }
}
