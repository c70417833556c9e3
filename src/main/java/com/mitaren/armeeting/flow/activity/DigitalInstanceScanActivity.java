/*
 * Runs the digital-instance scanner for a workflow node: it reads node data from the launch
 * intent, decodes QR and Code 39 codes continuously, and expects each code to hold a JSON object
 * with a digitalInstanceId. A valid id, which must equal the bound id when the node forces a
 * check, opens the digital-instance screen with the node data and task number and closes this one.
 * lastText, reset every 10 seconds by a timer thread, filters repeat reads, and back asks the
 * server for the previous node.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.activity.node.DigitalInstanceActivity;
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
 * 数孪实例扫码界面类
 */
public class DigitalInstanceScanActivity extends BaseNodeActivity {
    private static final String TAG = DigitalInstanceScanActivity.class.getSimpleName();

    //当前节点实例ID
    private String nodeInstanceId;
    // 服务器节点类型
    private String nodeType = "1";
    //流程节点实体类
    private FlowNodeBean nodeBean;
    /**
     * Set in loadNodeData; its nodeType is sent with the previous-node request.
     */
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;

    // 是否强制绑定数孪实例
    private boolean isForceCheck;

    //工单编号
    private String taskNum;
    /**
     * Bound instance id from the form; compared with the scanned id only when isForceCheck is
     * true.
     */
    private String bindDigitalInstanceId;

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;

    private BeepManager beepManager;
    /**
     * Last accepted scan text; a read equal to it is ignored until the timer clears it.
     */
    private String lastText;
    /**
     * Exists only between onStart and onStop.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_instance_scan);

        barcodeView = findViewById(R.id.barcode_scanner);
        List<BarcodeFormat> list = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(list));
        barcodeView.initializeFromIntent(getIntent());
        // Continuous mode passes every decoded frame to the callback, so duplicates are filtered
        // there.
        barcodeView.decodeContinuous(callback);

        beepManager = new BeepManager(this);

        // Without extras nodeBean stays null, so no force check applies and the back request
        // carries a null node id.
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

        if (nodeBean.data != null && nodeBean.data.workflowReNode != null) {
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;

            // Without form data isForceCheck stays false and no bound id is set, so any non-empty
            // scanned id is accepted.
            if (nodeBean.data.workflowReNode.formData != null) {
                isForceCheck = nodeBean.data.workflowReNode.formData.forceReCheck;
                bindDigitalInstanceId = nodeBean.data.workflowReNode.formData.relevanceTwinCase;
            }
        }
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Null text or a repeat of the last accepted text is dropped before the beep, so one
            // code in view is handled once.
            if (result.getText() == null || result.getText().equals(lastText)) {
                // Prevent duplicate scans
                return;
            }
            // Recorded even if the scan is later rejected, so a rejected code is not retried until
            // the next timer reset.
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

        // When the base class network check fails, the scan is dropped with no feedback.
        if (!checkNetwork()) {
            return;
        }

        String digitalInstanceId = "";
        // 扫码内容为 JSON，从中取出 digitalInstanceId
        try {
            // e.g. {"digitalInstanceId":"42"} yields "42"; plain text, invalid JSON or a missing
            // key throws, is caught here, and leaves the id empty.
            JSONObject jsonObject = JSONObject.parseObject(result.getText());
            digitalInstanceId = jsonObject.get("digitalInstanceId").toString();
        } catch (Exception e) {
            Log.e(TAG, "解析数孪实例二维码扫码结果异常：" + e.getMessage());
            ToastUtil.showToast(getApplicationContext(), getString(R.string.remote_room_reason_error_num));
        }

        // With bound id "42" and a forced check, scanning "42" opens the instance page and "7"
        // shows the error toast; without a forced check, "7" is accepted.
        if (TextUtils.isEmpty(digitalInstanceId)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.remote_room_reason_error_num));
        } else if (isForceCheck && !digitalInstanceId.equals(bindDigitalInstanceId)) {
            // 如果强制需要扫描绑定的数孪地点，但实际扫码结果和绑定的不一致则重新扫码
            ToastUtil.showToast(getApplicationContext(), getString(R.string.remote_room_reason_error_num));
        } else {
            // The scanned id travels with the serialized node data and task number; finish drops
            // this scanner from the back stack.
            Intent intent = new Intent(this, DigitalInstanceActivity.class);
            intent.putExtra("digital_instance_id", digitalInstanceId);
            intent.putExtra("nodeData", new Gson().toJson(nodeBean));
            intent.putExtra("task_num", taskNum);
            startActivity(intent);
            finish();
        }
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
        // Preview and decoding run only between resume and pause.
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
        // First reset after 10 seconds, then every 10 seconds, on the timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                lastText = "";
            }
        }, 10 * 1000, 10 * 1000);
    }


    /**
     * The View parameter fits the layout click-handler signature; the view is not read.
     */
    public void pause(View view) {
        barcodeView.pause();
    }

    public void resume(View view) {
        barcodeView.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view handles a key first; only unconsumed keys reach the default handling.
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
        // Asynchronous GET from the current node id and type; failure shows a toast and the screen
        // stays open.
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
                // The token is stored before the code check, so it is refreshed even on a nonzero
                // code.
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBeanTemp = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // A nonzero code ends like a transport failure, with a toast and no navigation.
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
     * Super is not called, so back only issues the request; the screen stays open unless it
     * succeeds and toNodePage takes over.
     */
    @Override
    public void onBackPressed() {
        // 跳转到上个节点界面
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
