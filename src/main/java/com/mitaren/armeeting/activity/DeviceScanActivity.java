package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.check.DeviceInfoNewActivity;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Scans a device QR code continuously, as ScanActivity does. A device code opens
 * DeviceInfoNewActivity with the whole text as "qrcode"; any other code closes the scanner.
 */
public class DeviceScanActivity extends Base2Activity {

    private static final String TAG = "DeviceScanActivity";

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    /**
     * Continuous decoding reports one code on many frames, so a repeat of the last text is
     * dropped. Cleared in onResume, so the same code can be scanned again after returning.
     */
    private String lastText;
    private BeepManager beepManager;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null || result.getText().equals(lastText)) {
                return;
            }
            lastText = result.getText();
            Log.d(TAG, "scan content=" + result.getText());
            beepManager.playBeepSoundAndVibrate();
            handleDeviceScanResult(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    private void handleDeviceScanResult(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.remote_room_reason_error_num));
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        // The same markers as ScanActivity. The scanner stays open on success.
        if (qrcode.contains("/app/") || qrcode.contains("/udp/")) {
            Intent intent = new Intent(DeviceScanActivity.this, DeviceInfoNewActivity.class);
            intent.putExtra("qrcode", qrcode);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.remote_room_reason_error_num));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        // QR codes and CODE_39 barcodes only.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        barcodeView.initializeFromIntent(getIntent());
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
        lastText = "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
