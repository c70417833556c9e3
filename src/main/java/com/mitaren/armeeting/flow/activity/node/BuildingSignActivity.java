/*
 * Drives one sign-in step of a task workflow, where the user confirms being at a building either
 * by a prior scan or by uploading a photo. onCreate reads the scan result, task number and node
 * JSON from the Intent, and loadNodeData restores any previously submitted result. If nothing was
 * restored, the screen shows success or failure from the scan result. A failed sign offers a
 * camera photo, which signPhoto uploads, or a rescan. The Next button posts the node's detection
 * result, and back asks the server for the previous node. Both requests hand the returned node to
 * toNodePage.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.BuildingSignScanActivity;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.PhotoUploadBean;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.IOException;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class BuildingSignActivity extends BaseNodeActivity {
    private static final String TAG = BuildingSignActivity.class.getSimpleName();
    /**
     * Request code for the camera picker. onActivityResult uses it to tell the photo result apart
     * from the quit screen, which is started with code 0.
     */
    private static final int REQUEST_IMAGE = 10000;

    @BindView(R.id.addressSign_tv_next)
    TextView btnNext;
    @BindView(R.id.addressSign_tv_locating)
    TextView tvHint;
    @BindView(R.id.addressSign_iv_locating)
    ImageView ivHint;
    @BindView(R.id.addressSign_tv_retry)
    TextView tvRetry;
    @BindView(R.id.addressSign_layout_content)
    ConstraintLayout layoutContent;
    @BindView(R.id.addressSign_tv_address)
    TextView tvAddress;
    @BindView(R.id.addressSign_tv_photo)
    TextView tvTakePhoto;

    private String taskNum;
    private FlowNodeBean nodeBean;
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    private String nodeInstanceId;
    private int nodeIndex = 1;
    /**
     * Only ever assigned here, so every submit sends isModified as "1".
     */
    private int isModified = 1;
    /**
     * Stays 0 for a fresh sign-in and becomes 1 when loadNodeData finds an earlier detection
     * result. While it is 1, the success toasts and the scan-result branch in onCreate are
     * skipped.
     */
    private int isRollback = 0;
    /**
     * Default used in the back request when the Intent carried no node data; loadNodeData replaces
     * it with the node's own type.
     */
    private String nodeType = "1";
    /**
     * Status sent on submit. It starts at the failure value and only changes when scanSignSuccess
     * sets the success value or loadNodeData restores a stored status.
     */
    private String nodeStatus = "异常";

    /**
     * Label chosen by findAddress; submitted as the detection "input".
     */
    private String signAddress;
    private boolean signResult;
    private String picPath;
    /**
     * Server-side media path of the sign photo, either restored from the node or taken from the
     * upload response; submitted as "imgPath".
     */
    private String signPhotoPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_sign);
        // Extras are read only when a bundle exists. Without one, signResult stays false and
        // nodeBean stays null, so the screen ends in the failed state with no node data.
        if (getIntent() != null&&getIntent().getExtras()!=null){
            signResult = getIntent().getBooleanExtra("signResult", false);
            taskNum = getIntent().getStringExtra("task_num");
            String nodeData = getIntent().getStringExtra("nodeData");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file",false);
            if (!TextUtils.isEmpty(nodeData)) {
                nodeBean = new Gson().fromJson(nodeData, FlowNodeBean.class);
            }
        }
        // Must run before the check below, because it may set isRollback to 1 and restore the
        // earlier UI instead.
        loadNodeData();
        if (isRollback == 0) {
            if (signResult) {
                scanSignSuccess();
            } else {
                signFailed();
            }
        }
    }

    /**
     * Copies ids and the node definition out of nodeBean and fills in the address label. When the
     * node already holds a detection result, it marks the screen as a rollback and redraws that
     * earlier outcome.
     */
    private void loadNodeData() {
        if (nodeBean != null && nodeBean.data != null && nodeBean.data.workflowReNode != null) {
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;
            if (nodeBaseInfo.formData != null && nodeBaseInfo.formData.locationValueData != null && !nodeBaseInfo.formData.locationValueData.isEmpty()) {
                // The address shown is the label of the option whose value equals the stored
                // locationValue; if no option matches, the view keeps its layout text.
                signAddress = findAddress(nodeBaseInfo.formData.locationValue, nodeBaseInfo.formData.locationValueData);
                if (!TextUtils.isEmpty(signAddress)) {
                    tvAddress.setText(signAddress);
                }
            }
            nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
            // A stored nodeDetectionResult means this step was submitted before and the user came
            // back to it.
            if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
                btnNext.setVisibility(View.VISIBLE);
                isRollback = 1;
                signPhotoPath = nodeSubmitInfo.nodeDetectionResult.imgPath;
                nodeStatus = nodeSubmitInfo.nodeDetectionResult.status;
                if (!TextUtils.isEmpty(signPhotoPath)) {
                    // A restored photo is fetched from the server by prefixing the stored media
                    // path with the capture base URL, so it also loads on a fresh install.
                    photoSignSuccess(SystemConst.VIDEO_CAPTURE_URL() + signPhotoPath);
                }else {
                    // With no stored photo the earlier sign was a scan. scanSignSuccess also sets
                    // nodeStatus to the success value, replacing the status restored just above.
                    scanSignSuccess();
                }
            }
        }
    }

    /**
     * Linear search for the first entry whose value equals locationValue. For example, value "2"
     * with entries {1→A, 2→B} returns "B". It returns "" for an empty value, an empty list or no
     * match.
     */
    private String findAddress(String locationValue, List<FlowNodeBean.Data.WorkflowReNode.FormData.LocationData> locationValueData) {
        String address = "";
        if (!TextUtils.isEmpty(locationValue) && locationValueData != null && locationValueData.size() > 0) {
            for (int i = 0; i < locationValueData.size(); i++) {
                if (locationValue.equals(locationValueData.get(i).value)) {
                    address = locationValueData.get(i).label;
                    break;
                }
            }
        }
        return address;
    }

    /**
     * Uploads the photo as a multipart "file" part together with taskNum, using the stored token,
     * and shows a loading dialog until the response arrives. Any failure puts the screen back into
     * the failed state so the user can try again.
     */
    private void signPhoto(String picPath) {
        showLoadingDialog();
        String token = (String) SharedPreferencesUtils.getParam(MyApplication.getInstance(), "TOKEN", "");
        OkHttpUtil
                .getDefault(this)
                .doUploadFileAsync(HttpInfo.Builder()
                        .setUrl(SystemConst().getPhotoSign())
                        .addHead("Authorization", token)
                        .setContentType("application/x-www-form-urlencoded")
                        .setRequestType(1)
                        .addParam("taskNum", taskNum)
                        .addUploadFile("file", picPath)
                        .build(), new ProgressCallback() {
                    @Override
                    public void onResponseMain(String filePath, HttpInfo info) {
                        super.onResponseMain(filePath, info);
                        hideLoadingDialog();
                        // On a transport failure the stored token is left as it was.
                        if (!info.isSuccessful()) {
                            ToastUtil.showToast(MyApplication.getInstance(), "拍照打卡失败");
                            signFailed();
                            return;
                        }
                        // Each successful response carries a refreshed token, which replaces the
                        // stored one before the body is checked.
                        String newToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                        Log.i(TAG, "onSuccess: sign photo" + info.getRetDetail());
                        PhotoUploadBean photoUploadBean = info.getRetDetail(PhotoUploadBean.class);
                        // A non-zero code in the body counts as a failed sign even though the HTTP
                        // call succeeded.
                        if (photoUploadBean.getCode() != 0) {
                            ToastUtil.showToast(MyApplication.getInstance(), "拍照打卡失败");
                            signFailed();
                            return;
                        }
                        // Uses the field picPath, which onActivityResult set just before starting
                        // this upload, so the local file becomes the background without a second
                        // download.
                        photoSignSuccess(BuildingSignActivity.this.picPath);
                        if (photoUploadBean.data != null && photoUploadBean.data.size() > 0) {
                            // Only the first returned media path is kept; with an empty data list,
                            // signPhotoPath keeps its earlier value.
                            signPhotoPath = photoUploadBean.data.get(0).mediaPath;
                        }
                    }

                    @Override
                    public void onProgressMain(int percent, long total, long currentMs, boolean done) {
                        super.onProgressMain(percent, total, currentMs, done);
                        Log.i(TAG, "onProgressMain: " + percent);
                    }
                });
    }

    /**
     * Builds a body holding the flags, ids and one nodeDetectionResult with orderNumber 0, plus
     * the full node definition serialised again. On a success code it moves to the next node; a
     * failure or a non-zero code is only logged.
     */
    private void requestSubmitNodeInfo() {
        JsonObject dataObject = new JsonObject();
        try {
            dataObject.addProperty("isModified", String.valueOf(isModified));
            dataObject.addProperty("isRollback", String.valueOf(isRollback));
            dataObject.addProperty("nodeInstanceId", nodeInstanceId);
            dataObject.addProperty("taskOrderNumber", taskNum);
            JsonObject detectionObject = new JsonObject();
            // Gson stores a null signAddress or signPhotoPath as JSON null rather than leaving the
            // key out.
            detectionObject.addProperty("input", signAddress);
            detectionObject.addProperty("orderNumber", 0);
            detectionObject.addProperty("status", nodeStatus);
            detectionObject.addProperty("imgPath", signPhotoPath);
            detectionObject.addProperty("startTime", nodeInTime);
            dataObject.add("nodeDetectionResult", detectionObject);
            JsonElement nodeBaseElement = new Gson().toJsonTree(nodeBaseInfo);
            dataObject.add("workflowReNode", nodeBaseElement);
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        doPostAsync(SystemConst().getSignSubmit(), dataObject.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBeanInner = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeBeanInner.code != 0) {
                    Log.i(TAG, "onSuccess: " + nodeBeanInner.msg);
                    return;
                }
                toNodePage(nodeBeanInner, taskNum,canUploadLocalFile);
            }
        });
    }

    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        // Both ids go straight into the query string. A non-zero code or a failure shows a toast
        // and the user stays on this screen.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBeanInner = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeBeanInner.code != 0) {
                    Log.i(TAG, "onSuccess: " + nodeBeanInner.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }
                toNodePage(nodeBeanInner, taskNum,canUploadLocalFile);
            }
        });
    }

    /**
     * Success state after a scan. It hides the photo and retry buttons, shows Next and records the
     * success status.
     */
    private void scanSignSuccess() {
        if (isRollback == 0) {
            ToastUtil.showToast(MyApplication.getInstance(), getString(R.string.address_sign_success));
        }
        tvHint.setText(getString(R.string.building_sign_success_hint));
        tvHint.setTextColor(getColor(R.color.location_sign_success_hint));
        ivHint.setImageResource(R.mipmap.icon_locate_success);
        btnNext.setVisibility(View.VISIBLE);
        tvTakePhoto.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
        nodeStatus = "正常";
    }

    /**
     * Failure state. It leaves nodeStatus untouched and hides Next, so the user cannot submit
     * until a photo or rescan succeeds.
     */
    private void signFailed() {
        tvHint.setText(getString(R.string.building_sign_failed_hint));
        tvHint.setTextColor(getColor(R.color.location_sign_failed_hint));
        ivHint.setImageResource(R.mipmap.icon_locate_failed);
        btnNext.setVisibility(View.GONE);
        tvTakePhoto.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Loads url, which may be a local path or a server URL, into the content layout's background
     * once Glide has it. At the same time it switches the hint, icon and buttons to the
     * photo-success state.
     */
    private void photoSignSuccess(String url) {
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layoutContent.setBackground(resource);
            }
        });
        if (isRollback == 0) {
            ToastUtil.showToast(MyApplication.getInstance(), getString(R.string.address_sign_success));
        }
        tvHint.setText(getString(R.string.address_photo_sign_success_hint));
        tvHint.setTextColor(getColor(R.color.location_sign_success_hint));
        ivHint.setImageResource(R.mipmap.icon_locate_success);
        btnNext.setVisibility(View.VISIBLE);
        tvTakePhoto.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
    }

    /**
     * Opens the camera for a single image, and the result arrives in onActivityResult under
     * REQUEST_IMAGE. AutoSize adaptation is stopped for this activity right after the camera
     * launch is requested.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_IMAGE);
        AutoSizeConfig.getInstance().stop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, since the picker allows one image.
            LocalMedia localMedia = selectList.get(0);
            String localPath = localMedia.getRealPath();
            String type = localMedia.getMimeType();
            Log.i(TAG, "onActivityResult: type" + type + " path" + localPath);
            // Only JPEG files are uploaded, because the "image/jp" prefix covers both "image/jpeg"
            // and "image/jpg". Other types are ignored and the screen stays as it was.
            if (type.contains("image/jp")) {
                picPath = localPath;
                Log.i(TAG, "onActivityResult: " + localPath);
                signPhoto(picPath);
            }
        }
        // Request code 0 is the quit screen; when it returns RESULT_OK, this activity closes too.
        if (Activity.RESULT_OK == resultCode && 0 == requestCode) {
            finish();
        }
    }

    @OnClick({R.id.addressSign_iv_back, R.id.addressSign_iv_quit, R.id.addressSign_tv_next, R.id.addressSign_tv_photo, R.id.addressSign_tv_retry})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.addressSign_iv_back:
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.addressSign_iv_quit:
                startActivityForResult(new Intent(mInstance, FlowQuitActivity.class), 0);
                break;
            case R.id.addressSign_tv_next:
                requestSubmitNodeInfo();
                break;
            case R.id.addressSign_tv_photo:
                takePhoto();
                break;
            case R.id.addressSign_tv_retry:
                scanAgain();
                break;
        }
    }

    /**
     * Restarts the scan with the same task number and node JSON, and finishes this screen so that
     * it is not left on the back stack.
     */
    private void scanAgain() {
        Intent intent = new Intent(this, BuildingSignScanActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("nodeData", new Gson().toJson(nodeBean));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
