/*
 * Captures one back-camera photo for a safety check, uploads it as Base64 inside a JSON body to an
 * image-check endpoint, and forwards the parsed result to CheckSafeResultActivity. onCreate reads
 * the task extras and the hat and clothing flags from the launching Intent, asks for the camera
 * provider asynchronously, and fixes photoSavePath. The capture button calls takePhoto, whose save
 * callback starts the scanning animation, shows the photo and posts the check request. The request
 * callbacks hide the animation on a failure or a nonzero code, and toCheckResultPage passes the
 * extras on with the photo path and result JSON before closing this screen.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.CheckSafeResultBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.ImageUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class CheckSafeTakePhotoActivity extends Base2Activity implements View.OnClickListener {

    private static final String TAG = CheckSafeTakePhotoActivity.class.getSimpleName();

    @BindView(R.id.checkSafe_takePhoto_preview)
    PreviewView previewView;
    @BindView(R.id.checkSafe_takePhoto_tv_take)
    TextView tvTakePhoto;
    @BindView(R.id.checkSafe_takePhoto_tv_hat)
    TextView tvHatHint;
    @BindView(R.id.checkSafe_takePhoto_tv_uniform)
    TextView tvUniformHint;
    @BindView(R.id.checkSafe_takePhoto_layout_hint)
    ConstraintLayout layoutCheckHint;
    @BindView(R.id.checkSafe_takePhoto_layout_checking)
    ConstraintLayout layoutChecking;
    @BindView(R.id.checkSafe_takePhoto_iv_anim)
    View viewAnim;
    @BindView(R.id.checkSafe_takePhoto_tv_checking_hint)
    TextView tvCheckingHint;
    @BindView(R.id.checkSafe_takePhoto_iv_photo)
    ImageView ivPhoto;

    /**
     * Resolved on the main executor in onCreate; until its listener binds the camera, imageCapture
     * stays null and takePhoto returns without doing anything.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ImageCapture imageCapture;

    /**
     * photoSavePath is fixed once per activity instance in onCreate, so repeated captures in one
     * visit reuse the same path; taskNum is only forwarded to the result page.
     */
    private String photoSavePath = "", taskNum;
    /**
     * Copied from the launching Intent; the two flags drive hint visibility and are sent in the
     * request body, and all four are forwarded unchanged to the result page.
     */
    private String taskProId, hatFlag, clothFlag, nodeInstanceId;
    /**
     * Built lazily on the first showCheckingAnim and then reused for later checks.
     */
    private Animation anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_safe_take_photo);
        initPageParams();
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main thread, so bindToLifecycle is called from the UI thread;
        // if the future fails, the camera is never bound and imageCapture stays null.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                initCameraPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
            }
        }, ContextCompat.getMainExecutor(this));
        // Built from the app-specific external pictures folder, a fixed subfolder and the current
        // millisecond timestamp, so each new visit to this screen writes a new file.
        photoSavePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Hello5GAR_Cache/SafePhoto" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Extras are read only when the Intent carries a Bundle; otherwise every field stays null, and
     * a null flag fails the "1" test below, so both hints are hidden.
     */
    private void initPageParams() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            taskNum = getIntent().getStringExtra("task_num");
            taskProId = getIntent().getStringExtra("task_pro_id");
            hatFlag = getIntent().getStringExtra("hat_flag");
            clothFlag = getIntent().getStringExtra("cloth_flag");
            nodeInstanceId = getIntent().getStringExtra("node_id");
        }
        // Comparing from the literal side keeps a null flag from throwing; any value other than
        // "1" hides the hint.
        if ("1".equals(hatFlag)) {
            tvHatHint.setVisibility(View.VISIBLE);
        } else {
            tvHatHint.setVisibility(View.GONE);
        }
        if ("1".equals(clothFlag)) {
            tvUniformHint.setVisibility(View.VISIBLE);
        } else {
            tvUniformHint.setVisibility(View.GONE);
        }
    }

    /**
     * Preview and ImageCapture both ask for 16:9 on the back lens and are bound together in one
     * call, so the camera opens and closes with this activity's lifecycle.
     */
    private void initCameraPreview(ProcessCameraProvider provider) {
        Preview preview = new Preview.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build();
        provider.bindToLifecycle(this,
                cameraSelector,
                imageCapture,
                preview);
    }

    /**
     * Receives clicks from both buttons through the binding class and tells them apart by view id.
     */
    @Override
    @OnClick({R.id.checkSafe_takePhoto_iv_close, R.id.checkSafe_takePhoto_tv_take})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkSafe_takePhoto_iv_close:
                finish();
                break;
            case R.id.checkSafe_takePhoto_tv_take:
                takePhoto();
                break;
        }
    }

    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }
        File outputFile = new File(photoSavePath);
        // Creates the missing parent folders before the first write; on later captures in the same
        // visit the file already exists, so this step is skipped.
        if (!outputFile.exists()) {
            outputFile.getParentFile().mkdirs();
        }
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(outputFile).build();
        // Callbacks run on the main executor, so the UI changes in savePhotoSuccess and
        // savePhotoError happen on the UI thread.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                savePhotoSuccess();
                Log.d(TAG, "照片保存成功:path=" + outputFileResults.getSavedUri().toString());
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                savePhotoError();
            }
        });
    }

    private void photoSizeCheck() {
    }

    /**
     * The photo is read back from photoSavePath twice: once to Base64-encode it for the request,
     * and once by Glide to show it over the preview while the check runs.
     */
    private void savePhotoSuccess() {
        showCheckingAnim();
        requestImageCheck(photoSavePath);
        ivPhoto.setVisibility(View.VISIBLE);
        Glide.with(this).load(photoSavePath).into(ivPhoto);
    }

    private void savePhotoError() {
        ToastUtil.showToast(this, "照片保存失败：" + photoSavePath);
    }

    /**
     * Reads the stored token, builds the JSON body from the two flags and the Base64 image, and
     * posts it asynchronously with that token as the Authorization header.
     */
    private void requestImageCheck(String photoPath) {
        // Falls back to an empty string when no token has been saved yet.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("hardHatDetection", hatFlag);
            requestBody.put("workClothesDetection", clothFlag);
            requestBody.put("image", ImageUtil.imageToBase64(photoPath));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpInfo info = HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getImageCheck())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(requestBody.toString())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                checkError();
                CheckSafeResultBean result = null;
                try {
                    result = new Gson().fromJson(info.getRetDetail(), CheckSafeResultBean.class);
                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "onFailure: " + info.getRetDetail());
                }
                if (result != null) {
                    toCheckResultPage(result);
                }
            }

            @Override
            public void onSuccess(HttpInfo info) {
                // The Authorization header from the response replaces the stored token for later
                // requests.
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(CheckSafeTakePhotoActivity.this, "TOKEN", newToken);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                CheckSafeResultBean result = new Gson().fromJson(info.getRetDetail(), CheckSafeResultBean.class);
                // A nonzero code only logs the message and hides the animation; the result page is
                // still opened with the parsed result.
                if (result.getCode() != 0) {
                    Log.d(TAG, "onSuccess: " + result.getMsg());
                    checkError();
                }
                toCheckResultPage(result);
            }
        });
    }

    /**
     * Forwards the incoming extras together with the photo path and the result serialized back to
     * JSON, or an empty string when it is null, then finishes so Back does not return to the
     * camera.
     */
    private void toCheckResultPage(CheckSafeResultBean result) {
        Intent intent = new Intent(CheckSafeTakePhotoActivity.this, CheckSafeResultActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("task_pro_id", taskProId);
        intent.putExtra("photoPath", photoSavePath);
        intent.putExtra("result", result == null ? "" : new Gson().toJson(result));
        intent.putExtra("hat_flag", hatFlag);
        intent.putExtra("cloth_flag", clothFlag);
        intent.putExtra("node_id", nodeInstanceId);
        startActivity(intent);
        finish();
    }

    private void checkError() {
        hideCheckingAnim();
    }

    /**
     * The scan bar travels twice the vertical distance from its own top to the top of the checking
     * hint; for example, tops of 100 and 250 give animY (250-100)*2 = 300 px, repeated every 2 s
     * from the start.
     */
    private void showCheckingAnim() {
        layoutCheckHint.setVisibility(View.INVISIBLE);
        layoutChecking.setVisibility(View.VISIBLE);
        if (anim == null) {
            float animY = (tvCheckingHint.getTop() - viewAnim.getTop()) * 2;
            Log.d(TAG, "animY=" + animY);
            anim = new TranslateAnimation(0, 0, 0, animY);
            anim.setDuration(2000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
        }
        viewAnim.startAnimation(anim);
    }

    /**
     * anim is still null when the check fails before the animation was ever built, hence the
     * guard; the layouts are swapped back either way.
     */
    private void hideCheckingAnim() {
        if (anim != null) {
            anim.cancel();
        }
        layoutCheckHint.setVisibility(View.VISIBLE);
        layoutChecking.setVisibility(View.INVISIBLE);
    }
}
