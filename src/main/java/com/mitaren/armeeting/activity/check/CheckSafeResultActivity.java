/*
 * onCreate reduces the optional result JSON to two values, checkPassed and the text checkResult.
 * Both are shown now and stored later with the photo. onClick routes the three buttons: retake
 * restarts the camera page with the same extras and finishes, close just finishes, and upload
 * calls uploadPhoto. uploadPhoto disables its button while the multipart request runs and enables
 * it again in the reply, which arrives on the main thread. Only a reply with code 0 refreshes the
 * token, records the node result through addNodeCheckResult and closes the screen.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.CheckSafeResultBean;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a safety photo check (extras from CheckSafeTakePhotoActivity: "photoPath", "result"
 * as CheckSafeResultBean JSON or "", "task_num", "task_pro_id", "hat_flag", "cloth_flag", "node_id"). Code 0 is a
 * pass; otherwise the server's message is shown. Retake goes back to the camera page with the same
 * extras. Upload sends the photo to the safety photo endpoint; in a workflow node ("node_id" set)
 * the stored path is then added, with the check outcome, to the node's result list that
 * SafeCheckActivity keeps in SharedPreferences under the node id.
 */
public class CheckSafeResultActivity extends Base2Activity implements View.OnClickListener {
    private static final String TAG = CheckSafeResultActivity.class.getSimpleName();

    private TextView tvUpload;
    /**
     * All but photoPath are forwarded unchanged on retake; photoPath is both displayed and
     * uploaded.
     */
    private String photoPath, taskNum, taskProId, hatFlag, clothFlag, nodeInstanceId;
    /**
     * Fixed in onCreate together with checkResult; these two are what addNodeCheckResult stores,
     * and a retake opens a new screen instead of changing them.
     */
    private boolean checkPassed;
    private String checkResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_safe_result);
        photoPath = getIntent().getStringExtra("photoPath");
        taskNum = getIntent().getStringExtra("task_num");
        taskProId = getIntent().getStringExtra("task_pro_id");
        hatFlag = getIntent().getStringExtra("hat_flag");
        clothFlag = getIntent().getStringExtra("cloth_flag");
        nodeInstanceId = getIntent().getStringExtra("node_id");
        String resultJson = getIntent().getStringExtra("result");
        // A missing or empty result extra gives null, which counts as a failed check rather than
        // an error.
        CheckSafeResultBean result = TextUtils.isEmpty(resultJson) ? null : new Gson().fromJson(resultJson, CheckSafeResultBean.class);
        // Only code 0 passes; e.g. {"code":1,"msg":"X"} fails and the screen shows X.
        checkPassed = result != null && result.getCode() == 0;
        // The message is an Object in the bean, so its text is used, and an empty text falls back
        // to the generic failure string.
        Object msg = result == null ? null : result.getMsg();
        if (checkPassed) {
            checkResult = getString(R.string.screens_check_safe_pass);
        } else if (msg != null && !TextUtils.isEmpty(msg.toString())) {
            checkResult = msg.toString();
        } else {
            checkResult = getString(R.string.screens_check_safe_fail);
        }

        ImageView ivPhoto = findViewById(R.id.checkSafeResult_iv_photo);
        // Shows the local file that uploadPhoto later attaches.
        Glide.with(this).load(photoPath).into(ivPhoto);
        TextView tvResult = findViewById(R.id.checkSafeResult_tv_result);
        tvResult.setText(checkResult);
        tvUpload = findViewById(R.id.checkSafeResult_tv_upload);
        tvUpload.setOnClickListener(this);
        findViewById(R.id.checkSafeResult_tv_retake).setOnClickListener(this);
        findViewById(R.id.checkSafeResult_tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkSafeResult_tv_retake:
                // Retake forwards the same task extras, including node_id, and closes this result.
                Intent intent = new Intent(this, CheckSafeTakePhotoActivity.class);
                intent.putExtra("task_num", taskNum);
                intent.putExtra("task_pro_id", taskProId);
                intent.putExtra("hat_flag", hatFlag);
                intent.putExtra("cloth_flag", clothFlag);
                intent.putExtra("node_id", nodeInstanceId);
                startActivity(intent);
                finish();
                break;
            case R.id.checkSafeResult_tv_upload:
                uploadPhoto();
                break;
            case R.id.checkSafeResult_tv_close:
                finish();
                break;
        }
    }

    /**
     * 上传安全图片: form fields taskNum, taskProId ("" in a workflow) and nodeInstanceId ("" outside
     * a workflow), the photo as "file". The reply's data is the stored path.
     */
    private void uploadPhoto() {
        // Disabled so a second tap cannot start a parallel upload; the reply enables it again
        // whatever the outcome.
        tvUpload.setEnabled(false);
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        // Null extras become "" so every form field is sent; the photo goes as the part named
        // file.
        HttpInfo info = HttpInfo.Builder()
                .setUrl(SystemConst().getCheckSafeUploadPhoto())
                .addHead("Authorization", token)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1)
                .addParam("taskNum", taskNum == null ? "" : taskNum)
                .addParam("taskProId", taskProId == null ? "" : taskProId)
                .addParam("nodeInstanceId", nodeInstanceId == null ? "" : nodeInstanceId)
                .addUploadFile("file", photoPath)
                .build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                tvUpload.setEnabled(true);
                Log.i(TAG, "onResponseMain: " + info.getRetDetail());
                // A failed transport gives no parsed reply and falls into the same failure toast
                // as a non-zero code; the button is already enabled again, so the user can retry.
                JsonObject reply = info.isSuccessful() ? JsonParser.parseString(info.getRetDetail()).getAsJsonObject() : null;
                if (reply == null || !reply.has("code") || reply.get("code").getAsInt() != 0) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                    return;
                }
                // The token is refreshed only after a code 0 reply.
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", info.getHeads().get("Authorization"));
                // Missing or JSON-null data gives "", which is still stored as the image path in
                // node mode.
                String imagePath = reply.has("data") && !reply.get("data").isJsonNull() ? reply.get("data").getAsString() : "";
                if (!TextUtils.isEmpty(nodeInstanceId)) {
                    addNodeCheckResult(imagePath);
                }
                ToastUtil.showToast(mInstance, getString(R.string.screens_photo_upload_success));
                // After the success toast the result screen closes, so the screen below it is
                // shown again.
                finish();
            }
        });
    }

    /**
     * Appends to the list SafeCheckActivity reads back in onResume.
     */
    private void addNodeCheckResult(String imagePath) {
        List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> list = null;
        // Starts from the stored list, or from a new one when nothing is stored or the stored JSON
        // is null; earlier entries keep their order.
        String saved = SharedPreferencesUtils.getString(this, nodeInstanceId);
        if (!TextUtils.isEmpty(saved)) {
            list = new Gson().fromJson(saved, new TypeToken<List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean>>() {
            }.getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Stores the pass flag, the shown text and the server path; e.g. a pass with data
        // "p/1.jpg" adds (true, pass text, "p/1.jpg") at the end.
        list.add(new FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean(checkPassed, checkResult, imagePath));
        // The whole list is rewritten under the node id and replaces the previous value.
        SharedPreferencesUtils.putString(this, nodeInstanceId, new Gson().toJson(list));
    }
}
