/*
 * Scans QR or Code 39 codes continuously and, for a code whose text is a JSON object with "id",
 * opens SopBriefInfoActivity with that id and closes itself. callback drops null text and repeats
 * of lastText, beeps, and passes the result to handleScanResult. onResume and onPause start and
 * stop the scanner view along with the activity.
 */
package com.mitaren.armeeting.activity.sop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.utils.Log;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.List;

public class SopScanActivity extends Base2Activity {
    private static final String TAG = "SopScanActivity";

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;

    private BeepManager beepManager;
    /**
     * Holds the text of the last accepted scan and is used to suppress repeats.
     */
    private String lastText;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A code held in front of the camera gives the same text again and again; only its
            // first read is handled.
            if (result.getText() == null || result.getText().equals(lastText)) {
                return;
            }
            lastText = result.getText();
            Log.d(TAG, "scan content=" + result.getText());
            beepManager.playBeepSoundAndVibrate();
            handleScanResult(result);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan);

        // barcodeView is looked up here with findViewById, before the decoder is configured.
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        // Only QR and Code 39 formats are decoded.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Scan options carried as extras in the starting intent are applied to the view.
        barcodeView.initializeFromIntent(getIntent());
        barcodeView.decodeContinuous(callback);

        beepManager = new BeepManager(this);
    }

    /**
     * barcode string can parse json object to start activity
     */
    private void handleScanResult(BarcodeResult result) {
        if (TextUtils.isEmpty(result.getText())) {
            return;
        }
        // When offline the result is dropped. lastText is cleared so that rescanning the same
        // code retries.
        if (!checkNetwork()) {
            lastText = null;
            return;
        }
        JSONObject content;
        try {
            // Text that is not a JSON object throws here; lastText stays set, so the same code is
            // not parsed again.
            content = JSONObject.parseObject(result.getText());
        } catch (RuntimeException e) {
            // scanned code is not a JSON object
            return;
        }
        // For example, {"id":42} passes and gives the id "42"; an object without "id" is ignored.
        if (content == null || content.get("id") == null) {
            return;
        }
        String id = content.get("id").toString();
        Intent intent = new Intent(this, SopBriefInfoActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        // The scanner closes, so going back from the details skips it.
        finish();
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    public void pause(View view) {
        barcodeView.pause();
    }

    public void resume(View view) {
        barcodeView.resume();
    }

    public void triggerScan(View view) {
        // decodeSingle delivers at most one result to callback, unlike the continuous mode started
        // in onCreate.
        barcodeView.decodeSingle(callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view handles the key first, and the activity's default handling applies only
        // if it declines.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
