/*
 * picPath is the state that connects the parts: onCreate takes it from the intent, a retake
 * replaces it, and upload and the full-screen viewer read it. The upload reply decides the
 * activity result, and on success it updates SopStepsActivity's static photo-record state, asks
 * deleteRecord to remove the step's previous record and copies the file under the name from
 * getPhotoUploadName. deleteRecord is a static fire-and-forget POST that only stores the refreshed
 * token.
 */
package com.mitaren.armeeting.activity.sop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.check.TaskVideoPhotoActivity;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.FileUtils;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Shows the photo picked for an SOP step ("uri" and "stepId" extras) and uploads it as the step's
 * record, the photo counterpart of WatchVideoActivity. Success returns RESULT_OK with "picture" "1"
 * and the new "recordId", after the step's previous photo record is deleted and the photo is kept
 * locally for VideoPhotoActivity. A refused upload returns RESULT_OK with the server's "msg".
 */
public class CheckPhotoActivity extends Base2Activity implements View.OnClickListener {
    private static final String TAG = "CheckPhotoActivity";
    /**
     * Request code for the retake picker, checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 11;

    private ImageView imageView;
    private ImageView ivLan;
    private TextView tvUpload;
    /**
     * The file currently shown, and the one that upload sends.
     */
    private String picPath;
    private String stepId;
    /**
     * Stored under the "userId" key; sent as accountId in the upload form and in deleteRecord.
     */
    private String accountId;
    /**
     * Read once here; replaced by the token from the upload reply before deleteRecord uses it.
     */
    private String token;

    /**
     * Like WatchVideoActivity.getVideoUploadName, one name per step and account, for example
     * "/photo_uploaded57.jpg" for stepId "5" and accountId "7".
     */
    public static String getPhotoUploadName() {
        // Built from SopStepsActivity's static step and account, not from this activity's stepId
        // and accountId fields.
        return "/photo_uploaded" + SopStepsActivity.stepId + SopStepsActivity.accountId + ".jpg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_photo);
        imageView = findViewById(R.id.im_pic);
        ivLan = findViewById(R.id.im_pic_lan);
        tvUpload = findViewById(R.id.tv_upload);
        for (int id : new int[]{R.id.im_pic, R.id.im_pic_lan, R.id.btn_back, R.id.tv_retake, R.id.tv_delete, R.id.tv_upload}) {
            findViewById(id).setOnClickListener(this);
        }
        // Used as a file path: shown, opened full screen and read by File in upload.
        picPath = getIntent().getStringExtra("uri");
        stepId = getIntent().getStringExtra("stepId");
        accountId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        TaskVideoPhotoActivity.showPhoto(this, picPath, imageView, ivLan);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_pic:
            case R.id.im_pic_lan:
                Intent intent = new Intent(this, PhotoPotraitActivity.class);
                intent.putExtra("photoUrl", picPath);
                intent.putExtra("not_from_room", true);
                startActivity(intent);
                break;
            case R.id.tv_retake:
                (Constant.PIC_SELECT ? PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        : PictureSelector.create(this).openCamera(PictureMimeType.ofImage()))
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE);
                // Stops AutoSize's screen adaptation for this activity once the picker opens;
                // nothing here starts it again.
                AutoSizeConfig.getInstance().stop(this);
                break;
            case R.id.tv_upload:
                // Sends whatever picPath holds now, including a retaken photo.
                upload(picPath);
                break;
            // Finishing without setResult gives the caller RESULT_CANCELED.
            case R.id.btn_back:
            case R.id.tv_delete:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data keeps the current photo.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            // Non-image selections are ignored and picPath keeps its value.
            if (media.getMimeType().contains("image/")) {
                picPath = media.getRealPath();
                TaskVideoPhotoActivity.showPhoto(this, picPath, imageView, ivLan);
            }
        }
    }

    /**
     * Same form as WatchVideoActivity's upload: step, account and an empty record id as form
     * fields and the file as "name". Upload stays disabled until the reply.
     */
    private void upload(String path) {
        tvUpload.setEnabled(false);
        HttpInfo info = HttpInfo.Builder()
                .setUrl(SystemConst().getSopRecord())
                .addHead("Authorization", token)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1)
                .addParam("stepId", stepId)
                .addParam("accountId", accountId)
                .addParam("recordId", "")
                .addParam("filename", new File(path).getName())
                .addUploadFile("name", path)
                .build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                // Re-enabled on every reply, though each path below then finishes.
                tvUpload.setEnabled(true);
                Log.i(TAG, "onResponseMain: " + info.getRetDetail());
                // Only carries extras back through setResult; it is never started.
                Intent intent = new Intent(CheckPhotoActivity.this, SopStepsActivity.class);
                // An unsuccessful HTTP reply skips parsing and counts as a refusal, with the raw
                // detail as "msg".
                JSONObject json = info.isSuccessful() ? JSONObject.parseObject(info.getRetDetail()) : null;
                if (json == null || json.getIntValue("code") != 0) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                    intent.putExtra("msg", json == null ? info.getRetDetail() : json.getString("msg"));
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Token saved to the field and preferences before the old record is deleted with
                // it.
                token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                // The step's earlier photo record is replaced by this one.
                if (SopStepsActivity.getIsPhotoUploaded()) {
                    // Runs before setPhotoRecordId below, so the id read here is still the
                    // previous record's.
                    deleteRecord(CheckPhotoActivity.this, TAG, token, accountId, SopStepsActivity.getPhotoRecordId());
                }
                ToastUtil.showToast(mInstance, getString(R.string.screens_photo_upload_success));
                // The name depends only on step and account, so a later upload for the same step
                // overwrites this copy.
                FileUtils.copyFile(picPath, getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Hello5GAR_eqy/" + getPhotoUploadName());
                // The new record id is read from data.id of the reply.
                String newRecordId = json.getJSONObject("data").getString("id");
                SopStepsActivity.setPhotoRecordId(newRecordId);
                // Marks the step as having a photo, so the next successful upload deletes this
                // record.
                SopStepsActivity.setIsPhotoUploaded(true);
                intent.putExtra("picture", "1");
                intent.putExtra("recordId", newRecordId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Deletes a step record by id; on success only the refreshed token is kept. VideoPhotoActivity
     * deletes its records through this too; tag is the caller's log tag.
     */
    static void deleteRecord(Activity activity, String tag, String token, String accountId, String recordId) {
        // JSON body with the account and the record id to delete.
        JsonObject json = new JsonObject();
        json.addProperty("accountId", accountId);
        json.addProperty("recordId", recordId);
        OkHttpUtil.getDefault(activity).doPostAsync(HttpInfo.Builder().setUrl(SystemConst.getInstance().getRecordDelete())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(json.toString())
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed delete is only logged; the old record stays on the server.
                Log.i(tag, "deleteRecord onFailure: " + info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // upload finishes right after calling this, so the reply can come after the
                // activity is gone; the token is written through the application context.
                SharedPreferencesUtils.setParam(activity.getApplicationContext(), "TOKEN", info.getHeads().get("Authorization"));
            }
        });
    }
}
