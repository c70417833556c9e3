/*
 * Shows the header details and chat history of one recorded meeting. onCreate reads the user id
 * and token from shared preferences and takes a RecordInfo from the launching Intent. It sets up
 * an empty chat list, then, when a meeting number exists, fills the header and posts an
 * asynchronous request for the chat records. The response callback stores the token returned in
 * the response header and either hands the chat list to the adapter or shows the no-data view.
 * mToken is shared by onCreate, onResume, the request and its callback. Tapping the status label
 * opens RoomActivity for the record's room.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.BottomChatAdapter;
import com.mitaren.armeeting.adapter.BottomDeviceAdapter;
import com.mitaren.armeeting.bean.ChatInfo;
import com.mitaren.armeeting.bean.ChatRecordBean;
import com.mitaren.armeeting.bean.MenuInfo;
import com.mitaren.armeeting.bean.RecordInfo;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DateUtil;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingChatActivity extends Base2Activity {
    private static final String TAG = "MeetingChatActivity";
    @BindView(R.id.meetingDetails_rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.meetingDetails_layout_details)
    ConstraintLayout layoutDetails;
    @BindView(R.id.meetingDetails_tv_no_data)
    TextView tvNoData;
    @BindView(R.id.meetingDetails_tv_name)
    TextView tvRoomName;
    @BindView(R.id.meetingDetails_tv_status)
    TextView tvStatus;

    @BindView(R.id.meetingDetails_tv_startUser)
    TextView tvStartUser;
    @BindView(R.id.meetingDetails_tv_roomNo)
    TextView tvRoomNo;
    @BindView(R.id.meetingDetails_tv_time_start)
    TextView tvStartTime;
    @BindView(R.id.meetingDetails_tv_time_end)
    TextView tvEndTime;


    Button btnJoin;
    /**
     * 当前用户 ID
     */
    String mUserId;
    /**
     * 用户TOKEN
     */
    private String mToken;
    private List<CheckedTextView> setWebUrlDialog;
    BottomChatAdapter mAdapter;//消息列表adapter

    private BottomSheetBehavior behavior;
    private String devicesId;
    private int nowPos;

    private int mNowPage = 1;

    private RecordInfo recordInfo;
    private BottomDeviceAdapter bottomDeviceAdapter;
    private String qrcode;
    private MenuInfo mMenuInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);

        // Both values default to an empty string when the key has never been stored.
        mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        mToken = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");

        // Guards against a missing Intent or extras bundle. recordInfo stays null in that case,
        // and the check below handles it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            recordInfo = (RecordInfo) getIntent().getSerializableExtra("RecordInfo");
        }

        // Must run before getChatRecords so that mAdapter exists by the time the response callback
        // calls setData.
        initView();

        // With no record or an empty meeting number, neither the header nor the list is filled,
        // and the no-data view keeps whatever visibility the layout gives it.
        if (recordInfo != null && !TextUtils.isEmpty(recordInfo.getMeetingNo())) {
            loadMeetingInfo(recordInfo);
            getChatRecords(recordInfo.getMeetingNo());
        }

    }

    /**
     * State "0" selects the in-progress style with a right arrow beside the text. Any other value,
     * including null, falls to the ended style; "0".equals avoids a NullPointerException on a null
     * state.
     */
    private void loadMeetingInfo(RecordInfo info) {
        tvRoomName.setText(info.getRoomName());
        if ("0".equals(info.getMeetingState())) { //进行中
            tvStatus.setText(getString(R.string.in_progress));
            tvStatus.setTextColor(Color.parseColor("#1D1D1F"));
            tvStatus.setBackground(getDrawable(R.drawable.bg_btn_meeting_in_progress));
            // Sizes the arrow from the drawable's own intrinsic bounds, so no explicit setBounds
            // call is needed.
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getDrawable(R.mipmap.icon_arrow_right_black), null);
            tvStatus.setCompoundDrawablePadding(DensityUtil.dip2px(this, 4));

            layoutDetails.setBackground(getDrawable(R.mipmap.icon_meeting_details_bg_in_progress));


        } else {
            tvStatus.setText(getString(R.string.ended));
            tvStatus.setTextColor(Color.parseColor("#F1F1F3"));
            tvStatus.setBackground(getDrawable(R.drawable.bg_tv_file_size));
            // Clears any arrow left by an earlier in-progress style, and the padding reset keeps
            // the text from shifting.
            tvStatus.setCompoundDrawables(null, null, null, null);
            tvStatus.setCompoundDrawablePadding(0);
            layoutDetails.setBackground(getDrawable(R.mipmap.icon_meeting_details_bg_end));
        }

        tvStartUser.setText(info.getUserName());
        tvRoomNo.setText(info.getRoomId());
        // The pattern gives month/day followed by 24-hour time, and the trailing space is part of
        // the pattern.
        tvStartTime.setText(DateUtil.format(info.getStartTime(), "MM/dd HH:mm "));
        tvEndTime.setText(DateUtil.format(info.getEndTime(), "MM/dd HH:mm "));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the token each time the activity comes to the foreground, so a value stored
        // under "TOKEN" elsewhere is picked up.
        mToken = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
    }


    /**
     * 初始化列表
     */
    private void initView() {
        // Starts with an empty list so the screen can render before the network reply; setData
        // later replaces the contents.
        List<ChatInfo> list = new ArrayList<>();
        mAdapter = new BottomChatAdapter(MeetingChatActivity.this, list);
        rvChat.setLayoutManager(new LinearLayoutManager(MeetingChatActivity.this));
        rvChat.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Every item, including the first, gets a 20 dp gap above it; dip2px converts that
                // to pixels for the screen density.
                outRect.top = DensityUtil.dip2px(MeetingChatActivity.this, 20);
            }
        });
        rvChat.setAdapter(mAdapter);
    }


    /**
     * 点击事件
     *
     * @param view 被点击的 view
     */
    @OnClick({R.id.meetingDetails_iv_back, R.id.meetingDetails_tv_chat_close, R.id.meetingDetails_tv_new_msg,
            R.id.meetingDetails_tv_status})
    public void OnClick(View view) {
        // Routes the four ids bound in the binding class. Only the back and status cases act on
        // recordInfo or the activity itself.
        switch (view.getId()) {
            case R.id.meetingDetails_iv_back:
                finish();
                break;
            //收起聊天消息
            case R.id.meetingDetails_tv_chat_close:
                hideChatView();
                break;
            case R.id.meetingDetails_tv_new_msg:
                viewNewMsg();
                break;
            case R.id.meetingDetails_tv_status:
                // The status label stays clickable in both states, but it only navigates when a
                // record was passed in.
                if (recordInfo != null) {
                    toRoomPage(recordInfo.roomId, true, true, true);
                }
                break;
        }
    }

    /**
     * Passes the room id, mode 1 and three flags to RoomActivity. mcEnabled goes under "mic_open",
     * rcEnabled under "cam_open" and spekerEnabled under "speaker_open".
     */
    private void toRoomPage(String roomId, boolean mcEnabled, boolean rcEnabled, boolean spekerEnabled) {

        Intent intent = new Intent(MeetingChatActivity.this, RoomActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("RoomInMode", 1);
        intent.putExtra("mic_open", mcEnabled);
        intent.putExtra("cam_open", rcEnabled);
        intent.putExtra("speaker_open", spekerEnabled);
        startActivity(intent);
    }

    private void fullPageChatView() {

    }

    private void viewNewMsg() {

    }

    private void hideChatView() {

    }

    /**
     * 聊天记录
     * 需传 meetingNo
     *
     * @param meetingNo
     */
    private void getChatRecords(String meetingNo) {
        // A null or empty meeting number returns without a request and without changing the
        // no-data view.
        if (TextUtils.isEmpty(meetingNo)) {
            return;
        }
        JSONObject object = new JSONObject();
        // If put throws, the stack trace is printed and the request is still sent with whatever
        // the object holds.
        try {
            object.put("meetingNo", meetingNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "chat_report");
        // Posts the JSON body {"meetingNo": …} and sends the current mToken as the Authorization
        // header.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getGET_MEETING_CHAT())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json;charset=utf-8")
                        .addHead("Authorization", mToken)
                        .addParamJson(object.toString()).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Any transport failure shows the no-data view and logs the failure
                        // detail.
                        tvNoData.setVisibility(View.VISIBLE);
                        Log.i(TAG, "chat recordonFailure: " + info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Each successful response's Authorization header becomes the token for
                        // later requests. It is also saved under "TOKEN", the key that onCreate
                        // and onResume read.
                        mToken = info.getHeads().get("Authorization");

                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);

                        // The body is parsed into ChatRecordBean, and only code 0 counts as
                        // success. Any other code shows the no-data view without a toast.
                        ChatRecordBean recordBean = info.getRetDetail(ChatRecordBean.class);
                        int code = recordBean.getCode();
                        String msg = recordBean.getMsg();
                        if (code != 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            return;
                        }
                        List<ChatInfo> chatList = recordBean.getData();
                        // A null or empty list shows the no-data view and a black-background
                        // toast, and the adapter keeps its previous contents.
                        if (chatList == null || chatList.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            ToastUtil.showToastBg(MeetingChatActivity.this
                                    , getString(R.string.no_data), ToastUtil.ToastBG.black);
                            return;
                        }

                        // Hides the no-data view before replacing the adapter contents with the
                        // received list.
                        tvNoData.setVisibility(View.GONE);
                        mAdapter.setData(chatList);
                        Log.i(TAG, "onSuccess: ");
                    }
                }
        );
    }


}
