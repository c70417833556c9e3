/*
 * Shows one yes/no meeting feedback question and posts the answer to the server. onCreate reads
 * the room id from the launching intent, picks a random question number from 1 to 3, and shows its
 * text. The same number is later sent as the question type. Every yes or no control leads through
 * saveFeedback to reportMeetFeedback, which disables the answer controls, posts JSON with the
 * stored token and user id, and closes the screen on either outcome.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.Log;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Base2Activity implements View.OnClickListener {
    private final static String TAG = FeedBackActivity.class.getSimpleName();
    private TextView tvTitle,  tvYes, tvNo;
    private ImageView ivBack, ivYes, ivNo;
    private String roomNo;
    /**
     * The question type that is shown and reported; it stays 0 until onCreate picks it.
     */
    private int feedbackStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_meeting_feedback);
        roomNo = getIntent().getStringExtra("roomId");
        tvTitle = (TextView) findViewById(R.id.dialog_feedback_tv_title);
        ivBack = (ImageView) findViewById(R.id.dialog_feedback_iv_close);
        tvYes = (TextView) findViewById(R.id.dialog_feedback_tv_yes);
        tvNo = (TextView) findViewById(R.id.dialog_feedback_tv_no);
        ivYes = (ImageView) findViewById(R.id.dialog_feedback_iv_yes);
        ivNo = (ImageView) findViewById(R.id.dialog_feedback_iv_no);
        // Pick one of the three feedback questions at random (1..3)
        feedbackStep = (int) (Math.random() * 3) + 1;
        tvTitle.setText(getFeedbackTitle(feedbackStep));
        ivBack.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        ivYes.setOnClickListener(this);
        ivNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_feedback_iv_close:
                // Closing with the back icon sends no answer.
                finish();
                break;
            case R.id.dialog_feedback_iv_yes:
            case R.id.dialog_feedback_tv_yes:
                saveFeedback(true);
                break;
            case R.id.dialog_feedback_iv_no:
            case R.id.dialog_feedback_tv_no:
                saveFeedback(false);
                break;
        }
    }

    private void saveFeedback(boolean isSuccess) {
        // answer: 1 = yes, 2 = no
        String meetId = roomNo;
        int type = feedbackStep;
        int answer = isSuccess == true ? 1 : 2;
        reportMeetFeedback(meetId, type, answer);
    }

    /**
     * Returns the question text for the given feedback type, or an empty string.
     */
    private String getFeedbackTitle(int feedbackStep) {
        // A type outside 1..3 leaves the title empty; onCreate only ever passes 1..3.
        String title = "";
        switch (feedbackStep) {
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

    /**
     * Sends the feedback answer to the server and closes the screen afterwards.
     */
    private void reportMeetFeedback(final String meetId, final int type, final int answer) {
        // Disabling all four answer controls stops a second answer from being posted while this
        // request is in flight.
        tvYes.setEnabled(false);
        tvNo.setEnabled(false);
        ivYes.setEnabled(false);
        ivNo.setEnabled(false);
        // Token and user id come from shared preferences and default to empty strings.
        String mToken = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        String uid = (String) SharedPreferencesUtils.getParam(FeedBackActivity.this, "userId", "");

        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged; the request is still sent with whatever keys were
        // added before it.
        try {
            jsonObject.put("accountId", uid);
            jsonObject.put("roomId", meetId);
            jsonObject.put("type", type);
            jsonObject.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "meet_report");
        // The Authorization header carries the stored token, and the body is the JSON built above.
        final HttpInfo httpInfo = HttpInfo.Builder().setUrl(SystemConst.getInstance().getMEETING_FEEDBACK()).setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", mToken)
                .addParamJson(jsonObject.toString()).build();
        OkHttpUtil.getDefault(this).doPostAsync(httpInfo, new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.i(TAG, "meetfeedbackonFailure: " + info);
                // A failure also re-enables the controls and finishes, so the screen closes
                // whether or not the answer reached the server.
                tvYes.setEnabled(true);
                tvNo.setEnabled(true);
                ivYes.setEnabled(true);
                ivNo.setEnabled(true);
                finish();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The Authorization header from the response replaces the stored token, so later
                // requests use the value the server returned.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(FeedBackActivity.this.mInstance, "TOKEN", token);
                Log.i(TAG, "meet feedback onSuccess: " + info.getRetDetail());
                tvYes.setEnabled(true);
                tvNo.setEnabled(true);
                ivYes.setEnabled(true);
                ivNo.setEnabled(true);
                finish();
            }
        });

    }
}
