/*
 * Shows one inspection plan for a task number passed in the launching Intent, and lets the user
 * start or resume the check. onCreate reads task_num and task_status and chooses whether the begin
 * or the continue button is visible. onResume then posts the task number to the plan URL with the
 * stored token. The success callback saves the returned token and fills the text views through
 * setDatas. Both buttons open CheckListActivity with the same task number, and because the fetch
 * sits in onResume, the plan reloads each time the user comes back from that screen.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.PlanBean;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检计划
 */
public class PlanActivity extends Base2Activity {
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static final String TAG = "PlanActivity";
    @BindView(R.id.tv_plan_name) TextView tvPlanName;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.tv_check_device) TextView tvDevice;
    @BindView(R.id.tv_check_time) TextView tvCheckTime;
    @BindView(R.id.tv_check_period) TextView tvPeriod;
    @BindView(R.id.tv_check_plan) TextView tvPlan;
    @BindView(R.id.tv_check_applier) TextView tvApplier;
    @BindView(R.id.btn_begin) TextView btnBegin;
    @BindView(R.id.btn_continue) TextView btnContinue;
    public static PlanActivity mInstance;
    /**
     * Public and read again in setDatas, so a value changed after onCreate decides the buttons on
     * the next successful reload; 1 shows begin, any other value shows continue.
     */
    public int taskStatus;
    String taskNum;
    private String appliers;
    private int page;
    private int charNum;

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this runs after onCreate, so taskNum is already set; it runs again on
        // every return to the foreground, which refreshes the plan.
        getPlan(taskNum);
    }

    @Override
    protected void onDestroy() {
        // A newer PlanActivity may already have replaced mInstance in its own onCreate; the
        // identity check keeps this older instance's destroy from wiping that newer reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_intro);
        mInstance = this;
        Intent intent = getIntent();
        taskNum = intent.getStringExtra("task_num");
        // A missing extra defaults to 1, which shows the begin button.
        taskStatus = intent.getIntExtra("task_status", 1);
        if (taskStatus != 1) {
            btnBegin.setVisibility(View.GONE);
            btnContinue.setVisibility(View.VISIBLE);
        } else {
            btnBegin.setVisibility(View.VISIBLE);
            btnContinue.setVisibility(View.GONE);
        }
    }

    /**
     * 获取巡检计划
     * @param taskNum 任务单编号
     */
    private void getPlan(String taskNum) {
        // Falls back to an empty string when no token has been saved yet, and that empty value is
        // then sent as the Authorization header.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject json = new JSONObject();
        try {
            json.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body {"taskNum": ...} asynchronously, so getPlan returns at once and the
        // views change only inside the callback.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getPlanUrl())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json") // 添加头：
                        .addHead("Authorization", token)
                        .addParamJson(json.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // 服务器返回的新令牌
                        String s = info.getHeads().get("Authorization");
                        // Overwrites the stored token, so the next getPlan call, for example on
                        // the next onResume, sends the value the server just returned.
                        SharedPreferencesUtils.setParam(PlanActivity.this,"TOKEN",s);
                        Gson gson = new Gson();
                        String json = info.getRetDetail();
                        // json解析
                        Log.i(TAG, "onSuccess: " + json);
                        PlanBean mData = gson.fromJson(json,PlanBean.class);
                        String code = mData.getCode();
                        // A non-zero code is only logged; the data below is still shown if the
                        // response carries any.
                        if (code != null && !code.equals("0")) {
                            Log.i(TAG, "onSuccess: " + mData.getMsg());
                        }
                        PlanBean.Data data = mData.getData();
                        // With no data object the views keep whatever they showed before.
                        if (data != null) {
                            setDatas(data);
                        }
                    }
                });

    }

    private void setDatas(PlanBean.Data data) {
        // Re-applies the same visibility rule as onCreate, using the current taskStatus.
        if (taskStatus != 1) {
            btnBegin.setVisibility(View.GONE);
            btnContinue.setVisibility(View.VISIBLE);
        } else {
            btnBegin.setVisibility(View.VISIBLE);
            btnContinue.setVisibility(View.GONE);
        }
        tvPlanName.setText(data.getPlanName());
        tvDescription.setText(data.getDescription());
        tvDevice.setText(data.getDeviceName());
        tvCheckTime.setText(data.getPlanDate());
        tvPeriod.setText(getPeriodStr(data.getPeriod()));
        // Both the plan name view and the plan view show getPlanName.
        tvPlan.setText(data.getPlanName());
        // Kept in a field as well as shown, so the account id string outlives this call.
        appliers = data.getAccountIds();
        tvApplier.setText(appliers);
    }

    /**
     * Maps the one-letter period code to a localized string; for example "W" gives R.string.week,
     * while an unrecognised code such as "Y" falls back to the day string.
     */
    private String getPeriodStr(String period) {
        switch (period){
            case "D": // Day
                return getString(R.string.day);
            case "W": // Week
                return getString(R.string.week);
            case "M": // Month
                return getString(R.string.month);
            default:
                return getString(R.string.day);
        }
    }

        @OnClick({R.id.btn_back, R.id.btn_begin,R.id.btn_continue})
    public void onClick(View view) {
        // Begin and continue share one path, so the only difference between them is which one
        // onCreate or setDatas made visible.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_begin:
            case R.id.btn_continue:
                Intent intent = new Intent(PlanActivity.this, CheckListActivity.class);
                intent.putExtra("task_num", taskNum);
                startActivity(intent);
                break;
        }
    }
}
