/*
 * Drives a continuous barcode decoder whose callback drops empty or repeated reads, beeps, and
 * passes the first fresh code to doSign when checkNetwork() returns true. doSign sets isSigning
 * before posting JSON to the building sign endpoint. Both of its reply callbacks end in
 * toCheckTargetListPage, which starts the target list and finishes this activity. isSigning is
 * never cleared in this class, so once a request is posted, every later scan is ignored until the
 * screen closes. The decoder's camera follows the activity lifecycle through onResume and onPause.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Building sign-in of an inspection item (CheckListActivity, location_flag "1"). The building name
 * is shown; a scanned code is sent as the building place id with the task number and item task id.
 * Signed or not, the item's target list opens with the same extras plus "from_build", and this
 * scanner closes; a failed sign-in is shown as a toast, since the targets can then be proven by
 * photo.
 */
public class CheckBuildingScanActivity extends Base2Activity {
    private static final String TAG = CheckBuildingScanActivity.class.getSimpleName();

    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    /**
     * Last accepted code. Repeats are dropped so one code sends one sign request.
     */
    private String lastText;
    /**
     * Set once doSign starts; nothing here clears it, so barcodeResult ignores every scan after
     * the first request, and the screen finishes when the reply arrives.
     */
    private boolean isSigning;

    /**
     * Copied from the starting intent so toCheckTargetListPage can pass them on unchanged; only
     * taskNum and taskProId go into the sign request itself.
     */
    private String taskNum, proId, taskProId, targetName, photoFlag, videoFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_building_scan);
        taskNum = getIntent().getStringExtra("task_num");
        proId = getIntent().getStringExtra("pro_id");
        taskProId = getIntent().getStringExtra("task_pro_id");
        targetName = getIntent().getStringExtra("target_name");
        photoFlag = getIntent().getStringExtra("photo_flag");
        videoFlag = getIntent().getStringExtra("video_flag");

        TextView tvAddress = findViewById(R.id.scan_check_tv_address);
        tvAddress.setText(getIntent().getStringExtra("build_name"));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        barcodeView = findViewById(R.id.barcode_scanner);
        // Only QR and Code 39 are decoded; a label in any other format never reaches the callback.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Lets scanner options carried as intent extras configure the view before decoding starts.
        barcodeView.initializeFromIntent(getIntent());
        // Continuous decoding reports a code on every frame it is read in, so one code arrives
        // many times; barcodeResult filters that stream.
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Drops reads while a request is pending, empty text, and text equal to the last
            // accepted code; e.g. one code read in three frames in a row sends one request.
            if (isSigning || TextUtils.isEmpty(result.getText()) || result.getText().equals(lastText)) {
                return;
            }
            lastText = result.getText();
            Log.d(TAG, "scan content=" + result.getText());
            beepManager.playBeepSoundAndVibrate();
            if (checkNetwork()) {
                doSign(result.getText());
            } else {
                // Offline, the code is forgotten so aiming at the same code again can retry once
                // the network is back; otherwise the repeat check would block it.
                lastText = null;
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * 楼宇签到
     */
    private void doSign(String buildingPlaceId) {
        // Set before the request is sent, so codes decoded while it is pending are dropped.
        isSigning = true;
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
            // The scanned text is sent as the id field exactly as read.
            jsonObject.put("id", buildingPlaceId);
            jsonObject.put("taskProId", taskProId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getBuildingSign())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                        // A transport failure still moves on to the target list, only with the
                        // failure hint.
                        toCheckTargetListPage(false);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Each successful reply carries a refreshed token in its Authorization
                        // header, which replaces the stored one for later requests.
                        String headerToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", headerToken);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        TargetListBean result = new Gson().fromJson(info.getRetDetail(), TargetListBean.class);
                        // As in the workflow's building scan, a missing code or "0" is a success.
                        toCheckTargetListPage(result.getCode() == null || result.getCode().equals("0"));
                    }
                });
    }

    private void toCheckTargetListPage(boolean signed) {
        // Only the toast text depends on the outcome; the navigation below is the same on both
        // paths.
        ToastUtil.showToast(mInstance, getString(signed ? R.string.building_sign_success_hint : R.string.building_sign_failed_hint));
        Intent intent = new Intent(this, TaskTarListActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("pro_id", proId);
        intent.putExtra("task_pro_id", taskProId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("photo_flag", photoFlag);
        intent.putExtra("video_flag", videoFlag);
        // Always true, and the outcome is not passed, so the list cannot tell a signed building
        // from a failed one by its extras.
        intent.putExtra("from_build", true);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so Back from the list does not return
        // here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera preview and decoding each time the screen is shown again.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while another screen covers this one.
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view handles the keys it uses first; any key it does not consume goes to the
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
