/*
 * Scans QR codes and CODE_39 barcodes continuously with the camera. Each new result beeps and is
 * sent on by its content. A text containing "/app/" or "/udp/" opens the device info screen with
 * the text as the "qrcode" extra. Any other text shows an error toast and closes the scanner.
 * lastText suppresses repeated reads of the same code, and it is reset on resume and when there is
 * no network, so the same code can trigger again.
 */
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
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.List;

public class ScanActivity extends Base2Activity {

    private static final String TAG = "ScanActivity";

    /**截取二维码管理*/
    private CaptureManager captureManager;
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    /**
     * Text of the last accepted scan. A result equal to it is ignored.
     */
    private String lastText;
    private BeepManager beepManager;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Continuous decoding reports the same code many times while it stays in view. Only a
            // text different from the last one goes on.
            if(result.getText() == null || result.getText().equals(lastText)) {
                // Prevent duplicate scans
                return;
            }
            lastText = result.getText();
            Log.d(TAG,"scan content="+result.getText());
            //播放扫码声音提示
            beepManager.playBeepSoundAndVibrate();
            //根据扫描结果作处理
            handleDeviceScanResult(result);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    private void handleDeviceScanResult(BarcodeResult result){
        // Only an empty string gets here, because null is filtered in the callback, and an empty
        // string only passes while lastText is not empty.
        if (TextUtils.isEmpty(result.getText())){
            ToastUtil.showToast(getApplicationContext(),getString(R.string.remote_room_reason_error_num));
            return;
        }
        // With no network it returns without a message. lastText is cleared so that rescanning
        // the same code retries.
        if(checkNetwork() == false ) {
            lastText = "";
            return;
        }
        String qrcode = result.getText();

        int keyIndex = qrcode.indexOf("/app/");
        // Example: a text such as "x/udp/7" contains "/udp/", so it opens the device screen.
        // "x/abc" does not, so it gets a toast and the scanner closes.
        if(qrcode.contains("/app/") || qrcode.contains("/udp/")){
            Intent intent = new Intent(ScanActivity.this,DeviceInfoNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("qrcode",qrcode);
            intent.putExtras(bundle);
            // The scanner stays in the back stack. Its onPause stops the camera, and onResume
            // clears lastText when the user returns.
            startActivity(intent);

        }else{
            ToastUtil.showToast(this,getString(R.string.remote_room_reason_error_num));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);

        // 扫描二维码和CODE_39条码
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        // Limits decoding to the two formats above, so other barcode types are never reported.
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Lets scanner options in the launching intent configure the view.
        barcodeView.initializeFromIntent(getIntent());
        // Keeps calling callback for every decode until the view is paused.
        barcodeView.decodeContinuous(callback);

        beepManager = new BeepManager(this);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
        // Clearing after a resume lets the code that opened the last screen be scanned again.
        lastText = "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * These three take a View, which matches the signature of a view click handler.
     */
    public void pause(View view) {
        barcodeView.pause();
    }

    public void resume(View view) {
        barcodeView.resume();
    }

    public void triggerScan(View view) {
        // Delivers one result to the same callback and then stops decoding.
        barcodeView.decodeSingle(callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to the scanner view first. Default handling runs only if the view does not
        // consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
