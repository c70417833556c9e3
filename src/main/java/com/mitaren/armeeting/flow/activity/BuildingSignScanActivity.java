/*
 * Runs the building check-in scanner for one workflow node: it reads node data from the launch
 * intent, shows the expected sign-in address, decodes QR and Code 39 codes continuously, and posts
 * each new scan as the building place id. Whatever the server answers, the result screen opens
 * with a success flag plus the same task number, upload flag and node data, and this screen
 * finishes. A lastText field, shared by the decode callback and a timer thread, filters repeat
 * reads of one code. The back key asks the server for the previous node instead of closing the
 * screen.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.activity.node.BuildingSignActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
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
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 楼宇签到扫码界面类
 */
public class BuildingSignScanActivity extends BaseNodeActivity {
    private static final String TAG = BuildingSignScanActivity.class.getSimpleName();

    //工单号
    private String taskNum;

    //当前节点实例ID
    private String nodeInstanceId;
    // 服务器节点类型
    private String nodeType = "1";
    //当前节点信息实体类
    private FlowNodeBean nodeBean;
    /**
     * Set in loadNodeData; its nodeType replaces the default "1" and is sent with the
     * previous-node request.
     */
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;

    private String place;

    private String signAddressId;
    /**
     * Label resolved by findAddress and shown in tvAddress; when empty, the address view keeps its
     * layout visibility.
     */
    private String signAddress;

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    @BindView(R.id.scan_check_tv_address)
    TextView tvAddress;

    private BeepManager beepManager;
    /**
     * Text of the last accepted scan; the callback ignores a read equal to it until the timer
     * resets it to an empty string.
     */
    private String lastText;
    /**
     * Created in onStart and cancelled in onStop, so it only runs while the activity is started.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_sign_scan);

        barcodeView = findViewById(R.id.barcode_scanner);
        // Only QR and Code 39 are decoded, so other barcode types never reach the callback.
        List<BarcodeFormat> list = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(list));
        // Applies any scanner options carried in the launch intent before decoding starts.
        barcodeView.initializeFromIntent(getIntent());
        // Continuous mode passes every decoded frame to the callback, which is why duplicates have
        // to be filtered there.
        barcodeView.decodeContinuous(callback);

        beepManager = new BeepManager(this);

        // Without extras nodeBean stays null, loadNodeData returns at once, and nodeInstanceId
        // stays null in the sign and back requests.
        if (getIntent() != null && getIntent().getExtras() != null) {
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            String nodeDataString = getIntent().getStringExtra("nodeData");
            if (!TextUtils.isEmpty(nodeDataString)) {
                nodeBean = new Gson().fromJson(nodeDataString, FlowNodeBean.class);
            }
        }

        loadNodeData();
    }

    /**
     * 初始化界面数据
     */
    private void loadNodeData() {
        if (nodeBean == null) {
            return;
        }

        // The node id and type are taken before the form checks, so the back request has them even
        // when the form has no location data.
        if (nodeBean.data != null && nodeBean.data.workflowReNode != null) {
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;

            if (nodeBaseInfo.formData == null) {
                return;
            }

            // With no location options there is nothing to match the address against, so the
            // address view is left as laid out.
            if (nodeBaseInfo.formData.locationValueData == null || nodeBaseInfo.formData.locationValueData.isEmpty()) {
                return;
            }

            // The stored location value picks its display label from the option list; the location
            // dot is kept as the address id.
            signAddress = findAddress(nodeBaseInfo.formData.locationValue, nodeBaseInfo.formData.locationValueData);
            signAddressId = nodeBaseInfo.formData.locationDot;
            if (!TextUtils.isEmpty(signAddress)) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(signAddress);
            }
        }
    }

    /*从服务器返回的打卡地点信息中获取所有实际地点*/
    private String findAddress(String addressValue,
                               List<FlowNodeBean.Data.WorkflowReNode.FormData.LocationData> locationValueData) {
        // Returns an empty string, never null, for empty input, an empty list or no match.
        if (TextUtils.isEmpty(addressValue)) {
            return "";
        }
        if (locationValueData == null || locationValueData.size() <= 0) {
            return "";
        }
        // Linear search where the first equal value wins; e.g. value "B2" against entries B1
        // "Hall" and B2 "Tower" returns "Tower".
        for (int i = 0; i < locationValueData.size(); i++) {
            if (addressValue.equals(locationValueData.get(i).value)) {
                return locationValueData.get(i).label;
            }
        }
        return "";
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Null text or a repeat of the last accepted text is dropped before the beep, so one
            // code held in view sends one request, not one per frame.
            if (result.getText() == null || result.getText().equals(lastText)) {
                // Prevent duplicate scans
                return;
            }
            // Recorded before the network check, so a scan dropped for lack of network is only
            // accepted again after the timer clears lastText.
            lastText = result.getText();
            Log.d(TAG, "scan content=" + result.getText());
            beepManager.playBeepSoundAndVibrate();

            handleScanResult(result);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    /**
     * 处理扫码结果
     *
     * @param result
     */
    private void handleScanResult(BarcodeResult result) {
        if (result == null || TextUtils.isEmpty(result.getText())) {
            return;
        }

        // When the base class network check fails, the scan is dropped without a request.
        if (!checkNetwork()) {
            return;
        }

        // The whole scanned text is used unchanged as the building place id.
        String instanceId = result.getText();
        if (TextUtils.isEmpty(instanceId)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.remote_room_reason_error_num));
        } else {
            doSign(instanceId);
        }
    }

    /**
     * 楼宇签到
     *
     * @param buildingPlaceId
     */
    private void doSign(String buildingPlaceId) {
        String token = (String) SharedPreferencesUtils.getParam(BuildingSignScanActivity.this, "TOKEN", "");
        // The body carries the task number, the scanned place id and the current node instance id.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("taskNum", taskNum);
            requestJson.put("id", buildingPlaceId);
            requestJson.put("nodeInstanceId", nodeInstanceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both outcomes end on the result page; transport failures lead there with signResult
        // false.
        doPostAsync(SystemConst().getBuildingSign(), requestJson.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.w(TAG, info.getRetDetail());
                toSignResultPage(false, nodeBean);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The Authorization response header replaces the stored token before the body is
                // parsed.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(BuildingSignScanActivity.this, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                TargetListBean result = new Gson().fromJson(info.getRetDetail(), TargetListBean.class);
                String code = result.getCode();
                // Success is a code of "0" or no code at all; e.g. "0" gives signResult true, "1"
                // gives false.
                if (code == null || code.equals("0")) {
                    toSignResultPage(true, nodeBean);
                } else {
                    toSignResultPage(false, nodeBean);
                }
            }
        });
    }

    /**
     * 跳转至楼宇签到结果界面
     *
     * @param signResult 签到结果
     * @param nodeBean   节点信息
     */
    private void toSignResultPage(boolean signResult, FlowNodeBean nodeBean) {
        // Node data goes back as JSON so the result screen can rebuild the same node; finish
        // removes this scanner so back from the result screen does not return here.
        Intent intent = new Intent(this, BuildingSignActivity.class);
        intent.putExtra("signResult", signResult);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("can_load_local_file", canUploadLocalFile);
        intent.putExtra("nodeData", new Gson().toJson(nodeBean));
        startActivity(intent);
        finish();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera preview and decoding run only between resume and pause, matching the activity's
        // foreground time.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer takes no new tasks, so onStart creates a new one.
        timer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 定时清空上次扫码内容，允许重复扫描同一码
        timer = new Timer();
        // First reset after 10 seconds, then every 10 seconds; the task runs on the timer's own
        // thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                lastText = "";
            }
        }, 10 * 1000, 10 * 1000);
    }


    /**
     * The View parameter matches the signature Android requires for a layout click handler; the
     * view itself is not read.
     */
    public void pause(View view) {
        barcodeView.pause();
    }

    public void resume(View view) {
        barcodeView.resume();
    }

    public void triggerScan(View view) {
        // decodeSingle hands just the next decoded frame to the same callback, so the duplicate
        // filter still applies.
        barcodeView.decodeSingle(callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at each key press; only keys it does not consume
        // reach default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 请求上个节点业务数据
     *
     * @param nodeInstanceId 当前节点ID
     * @param nodeType       当前节点的服务器类型值
     */
    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        // GET 请求参数
        String paras = "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType;
        // 请求路径
        String url = SystemConst().getNodeBack() + paras;
        // Asynchronous GET built from the current node id and type; failure only shows a toast and
        // leaves this screen open.
        doGetAsync(url, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // 重新更新token
                String token = info.getHeads().get("Authorization");
                // The token is stored before the body is checked, so it is refreshed even when the
                // code is nonzero.
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBeanTemp = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // A nonzero code ends like a transport failure: a toast and no navigation.
                if (nodeBeanTemp.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBeanTemp.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }
                // 跳转到上个节点界面
                toNodePage(nodeBeanTemp, taskNum, canUploadLocalFile);
            }
        });
    }

    /**
     * Super is not called, so back never closes this screen by itself; it stays open unless the
     * previous-node request succeeds and toNodePage takes over.
     */
    @Override
    public void onBackPressed() {
        // 跳转到上个节点界面
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
