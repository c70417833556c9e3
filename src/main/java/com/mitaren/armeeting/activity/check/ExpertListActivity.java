/*
 * Shows the contact list held by Main2Activity's shared instance and places a call to a tapped
 * contact by starting CallActivity. A static mActivity field holds the live instance so updateData
 * can reload the list from outside. The field is set in onCreate and cleared in onDestroy, but
 * only if it still points at that instance. A new intent carrying a room id opens FeedBackActivity
 * after one second. A feedback dialog asks one randomly chosen yes/no question and posts the
 * answer, then stores the token from the reply.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.activity.FeedBackActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.adapter.ExpertListAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.bean.LoginBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListActivity extends Base2Activity {

    private static final String TAG = "ExpertListActivity";
    /**
     * Snapshot of the contact list; its data list is what the adapter displays.
     */
    private ContactsBean userListData;
    ExpertListAdapter mAdapter;
    @BindView(R.id.rl_contacts)
    RecyclerView listView;
    String mUserId;
    private List<ContactsBean.Contact> userList;
    /**
     * Live instance used by updateData; being static, it keeps the activity reachable until
     * onDestroy clears it.
     */
    public static ExpertListActivity mActivity;
    private AlertDialog feedbackDialog;
    private AlertDialog notifyDialog;
    private CheckedTextView btnYes;
    private CheckedTextView btnNo;
    private TextView tvFeedback;
    /**
     * Question type shown in the dialog, 1 to 3, and sent as the report's type.
     */
    private int feedbackStep;


    @Override
    protected void onNewIntent(Intent intent) {
        Log.e(TAG, "onNewIntent被调用");
        super.onNewIntent(intent);
        // setIntent is needed so getIntent below returns this new intent rather than the one that
        // first launched the activity.
        setIntent(intent);
        String roomIdJoin = getIntent().getStringExtra("roomId");
        if (!TextUtils.isEmpty(roomIdJoin)) {
            // Posting on the list view delays the start by one second; an empty or missing roomId
            // starts nothing.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mInstance, FeedBackActivity.class);
                    intent.putExtra("roomId",roomIdJoin);
                    startActivity(intent);
                }
            }, 1000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // The user's own account id, used below to stop them calling themselves.
        mUserId = (String) SharedPreferencesUtils.getParam(ExpertListActivity.this, "userId", "");
        mActivity = this;

        // initData must run before initView, because initView reads the list that initData
        // fetches.
        initData();
        initView();

    }


    private void initData() {
        // Reads the list Main2Activity currently holds; updateData reruns this step to refresh.
        userListData = Main2Activity.mInstance.getUserListData();
    }

    private void initView() {
        userList = userListData.data;
        mAdapter = new ExpertListAdapter(this, userList);
        mAdapter.setOnItemClick(new ExpertListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ContactsBean.Contact item) {
                // Tapping one's own entry only shows a toast; the check compares account ids.
                if (item.getAccountId().equals(mUserId)) {
                    ToastUtil.showToast(mInstance, mInstance.getString(R.string.can_not_invite_uself));
                    return;
                }

                // Any status other than exactly ONLINE is ignored, with no message.
                if (!item.getStatus().equals("ONLINE")) {

                    return;
                }
                inviteUser(item.getAccountId());
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts 16 dp of space above every row, converted to pixels for the screen density.
                outRect.top = DensityUtil.dip2px(mInstance, 16.0f);
            }
        });
        listView.setAdapter(mAdapter);
    }


    /**
     * 呼叫用户
     */
    private void inviteUser(String selectUserId) {
        // The caller id and room id are read from preferences at call time, so they reflect the
        // latest stored values.
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        String roomId = (String) SharedPreferencesUtils.getParam(mInstance, "ROOM_ID", "");
        Intent intent = new Intent();
        intent.setClass(mInstance, CallActivity.class);
        // The extra holds the activity's Class object, which Intent stores as a Serializable.
        intent.putExtra("from", mInstance.getClass());
        intent.putExtra("inviterUsrID", userId);
        intent.putExtra("RoomInMode", 0);
        intent.putExtra("roomId", roomId);
        intent.putExtra("bundle_invite_user_id", selectUserId);
        intent.putExtra("key_message_type", "type_call");
        startActivity(intent);
    }


    /**
     * 获取校正员列表
     */
    public List<ContactsBean.Contact> getUserList() {
        // A missing list yields a new empty list, so callers never get null. Otherwise the held
        // list itself is returned.
        if (userListData.data == null) {
            return new ArrayList<>();
        }
        return userListData.data;
    }

    public static void updateData() {
        // Returns quietly when no instance is alive, so callers need no check of their own.
        if (mActivity == null)
            return;
        mActivity.initData();
        // Hands the refreshed list to the adapter, then redraws every row.
        mActivity.mAdapter.setData(mActivity.userListData.data);
        mActivity.mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points here. A newer instance created
        // before this one is destroyed keeps its own reference.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.btn_back) {
            finish();
        }

    }

    private void feedbackDialog(String roomIdJoin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.UrlDialog);
        builder.setView(LayoutInflater.from(this).inflate(R.layout.dialog_meeting_feedback_layout, null));


        // A dialog still on screen from an earlier call is dismissed before the field is replaced,
        // so only one is ever shown.
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }

        feedbackDialog = builder.create();
        feedbackDialog.show();
        feedbackDialog.getWindow().getDecorView().setBackground(null); //去掉默认的白色边框
        feedbackDialog.getWindow().setGravity(Gravity.CENTER);

        // The dialog's views can be found only after show(), which is why these lookups follow it.
        tvFeedback = feedbackDialog.findViewById(R.id.tv_feedback_title);
        btnYes = feedbackDialog.findViewById(R.id.btn_yes);
        btnNo = feedbackDialog.findViewById(R.id.btn_no);
        ImageView ivClose = feedbackDialog.findViewById(R.id.iv_close);


        // Math.random() is in [0, 1), so this gives 1, 2 or 3; for example 0.7 gives 3.1, which
        // truncates to 3.
        feedbackStep = (int) (Math.random() * 3 + 1);
        tvFeedback.setText(getFeedbackTitle(feedbackStep));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnYes.setChecked(true);
               // Answer code 1 records a yes. The checked button stays visible for a second before
               // the dialog closes.
               reportMeetFeedback(roomIdJoin,feedbackStep,1);
                // Each click creates its own Timer to dismiss the dialog after 1000 ms.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        feedbackDialog.dismiss();
                    }
                }, 1000);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnNo.setChecked(true);
                // Answer code 2 records a no.
                reportMeetFeedback(roomIdJoin,feedbackStep,2);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        feedbackDialog.dismiss();
                    }
                }, 1000);

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });

    }

    private String getFeedbackTitle(int step) {
        // A step outside 1 to 3 leaves the title empty.
        String title = "";
        switch (step) {

            case 1:
                title = getString(R.string.is_web_disconnect);
                break;
            case 2:
                title = getString(R.string.is_meet_fluently);
                break;
            case 3:
                title = getString(R.string.is_video_clarity);
                break;
        }
        return title;
    }


    //type	int	问题类型:1网络断开重新连接,2会议是否流畅,3视频是否清晰
    //answer	int	回答:1是,2否
    private void reportMeetFeedback(String roomIdJoin, int feedbackStep, int isYes) {
        // Both buttons stay disabled until the request ends, blocking a second answer; either
        // callback enables them again.
        btnYes.setEnabled(false);
        btnNo.setEnabled(false);
        String token = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // A JSONException from put is only logged, so the body holds whichever fields were added
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", userId);
            jsonObject.put("roomId", roomIdJoin);
            jsonObject.put("type", feedbackStep);
            jsonObject.put("answer", isYes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "meet_report");
        // Posts the JSON body asynchronously with the stored token; one of the callbacks below
        // runs when the call ends.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(SystemConst.getInstance().getMEETING_FEEDBACK())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(), new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "meetfeedbackonFailure: " + info);
                        btnYes.setEnabled(true);
                        btnNo.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Map map = info.getHeads();
                        // The Authorization header of each successful reply replaces the stored
                        // token.
                        String token2 = (String) map.get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token2);
                        // The reply body is parsed as a LoginBean before the buttons are enabled
                        // again.
                        LoginBean loginBean = info.getRetDetail(LoginBean.class);
                        loginBean.getCode();
                        loginBean.getMsg();
                        Log.i(TAG, "meet feedback onSuccess: ");
                        btnYes.setEnabled(true);
                        btnNo.setEnabled(true);
                    }
                });
    }
}
