/*
 * Bottom dialog that asks a yes/no question about a meeting, kept as one shared instance per
 * context. getInstance stores the room in a static field that hasFeedback reads. A yes or no tap
 * posts a MeetingFeedbackEvent carrying that room and closes the dialog a second later.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.MeetingFeedbackEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议反馈对话框
 */
public class FeedbackDialog extends BaseBottomDialog implements View.OnClickListener {

    private Context ctx;
    private ImageView ivBack;
    private ImageView ivYes;
    private ImageView ivNo;
    private TextView tvYes;
    private TextView tvNo;

    /**
     * Built again for another context. roomNo is the room of the last getInstance call.
     */
    private static FeedbackDialog instance;
    private static String roomNo;

    /**
     * 判断是否需要弹窗
     *
     * @return true-不需要弹窗，false-需要弹窗
     */
    public static boolean hasFeedback(String currentRoomNo) {
        // An empty room number counts as already answered, so no dialog is shown. Otherwise the
        // dialog is skipped only for the room of the last getInstance call.
        return TextUtils.isEmpty(currentRoomNo) ? true : currentRoomNo.equals(roomNo);
    }

    /**
     * Reuses the instance only when the context is the same object. roomNo is updated even on
     * reuse, so after getInstance(ctx, "1001"), hasFeedback("1001") is true and
     * hasFeedback("1002") is false, whether or not the user answered.
     */
    public static FeedbackDialog getInstance(Context context, String currentRoomNo) {
        if (null == instance || instance.ctx != context) {
            instance = new FeedbackDialog(context, currentRoomNo);
        }
        roomNo = currentRoomNo;
        return instance;
    }

    /**
     * Also sets roomNo, though getInstance sets it again straight after.
     */
    private FeedbackDialog(Context context, String currentRoomNo) {
        super(context);
        ctx = context;
        roomNo = currentRoomNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_meeting_feedback);
        // Views are looked up here, so they stay null until the dialog is first created.
        ivBack = findViewById(R.id.dialog_feedback_iv_close);
        tvYes = findViewById(R.id.dialog_feedback_tv_yes);
        tvNo = findViewById(R.id.dialog_feedback_tv_no);
        ivYes = findViewById(R.id.dialog_feedback_iv_yes);
        ivNo = findViewById(R.id.dialog_feedback_iv_no);

        ivBack.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        ivYes.setOnClickListener(this);
        ivNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing only dismisses; no event is posted.
            case R.id.dialog_feedback_iv_close:
                dismiss();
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

    private void saveFeedback(boolean isYes) {
        EventBus.getDefault().post(new MeetingFeedbackEvent(isYes, roomNo));

        //延迟隐藏对话框
        int delayTime = 1000;
        // Each answer starts its own Timer, whose task runs on a background thread; two quick taps
        // post two events and schedule two dismissals.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayTime);
    }
}
