/*
 * Runs one location check-in step of a workflow. On entry it either restores a result submitted
 * earlier or starts continuous AMap location. While locating, it animates a dotted hint until a
 * fix is accurate enough or enough fixes have arrived, then posts the coordinates as a sign-in. If
 * that sign-in fails, the user can retry or take a JPEG photo that is uploaded instead, and either
 * kind of success shows the Next button. Next posts the node result and opens whatever node the
 * server returns, while Back and the back key ask the server for the previous node. Lifecycle
 * callbacks pause and resume both the hint animation and the location updates.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.ChatRecordBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.PhotoUploadBean;
import com.mitaren.armeeting.flow.common.NodeDataChangeUtil;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import me.jessyan.autosize.AutoSizeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSignActivity extends BaseNodeActivity {
    private final static String TAG = "AddressSignActivity";
    /**
     * Request code handed to PictureSelector in takePhoto and matched again in onActivityResult;
     * requestCode 0 is used separately for the quit screen.
     */
    private final static int REQUEST_IMAGE = 10000;
    @BindView(R.id.addressSign_iv_back)
    ImageView ivBack;
    @BindView(R.id.addressSign_tv_address)
    TextView tvAddress;
    @BindView(R.id.addressSign_layout_content)
    ConstraintLayout layoutContent;
    @BindView(R.id.addressSign_iv_locating)
    ImageView ivHint;
    @BindView(R.id.addressSign_tv_locating)
    TextView tvHint;
    @BindView(R.id.addressSign_tv_next)
    TextView btnNext;
    @BindView(R.id.addressSign_tv_photo)
    TextView tvTakePhoto;
    @BindView(R.id.addressSign_tv_retry)
    TextView tvRetry;

    private FlowNodeBean nodeBean;
    private String nodeInstanceId;
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    private String taskNum;
    /**
     * Sent as "isModified". A fresh node keeps 1; only a restored result recomputes it in
     * requestSubmitNodeInfo.
     */
    private int isModified = 1;
    /**
     * Set to 1 when the node arrives with an earlier result. It suppresses the success toasts and
     * is sent as "isRollback" on submit.
     */
    private int isRollback = 0;
    /**
     * Passed to requestPreNodeInfo; loadNodeData overwrites this default with the node's own type.
     */
    private String nodeType = "1";
    /**
     * Address from the restored result, kept apart from locatedAddress so a resubmission can tell
     * whether a new fix changed it.
     */
    private String locatedAddressBefore = "";
    private String locatedAddress;
    /**
     * Submitted as "status". During this screen only locationSignSuccess changes it, to "正常";
     * photoSignSuccess leaves it as it is, and a restored result replaces it with the stored
     * status.
     */
    private String nodeStatus = "异常";
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    AMapLocation mLocation;
    String taskProId;
    private String signAddress;
    /**
     * Local file path of the captured photo, used for upload and as the background image.
     * signPhotoPath below is the server's media path, which is what gets submitted as imgPath.
     */
    private String picPath;
    private String signPhotoPath;

    private final int LOC_TIMES_LIMIT = 10; //定位次数限制，到达次数后自动打卡
    /**
     * Reset to 0 by retryLocating, so each retry gets a fresh set of up to LOC_TIMES_LIMIT fixes.
     */
    private int locSuccessCount;            //定位成功次数
    /**
     * Keyed by accuracy in metres, so a later fix with exactly the same accuracy replaces the
     * earlier entry.
     */
    Map<Float, AMapLocation> map = new HashMap<>();
    /**
     * Static, so it outlives this activity; every failure path here sets it to true and this class
     * never clears it.
     */
    public static boolean gpsSignFail;

    private final int ANIM_DURATION = 500;  //定位提示动画时长
    private final int ANIM_WHITE = 1;       //定位提示动画msg
    /**
     * Frame counter for the hint animation; aniCount % 4 chooses how many dots are shown.
     */
    private int aniCount;
    /**
     * True after startLocation succeeds and false once a fix is accepted; onResume and onStop read
     * it to decide whether to resume the animation or the location updates.
     */
    private boolean isLocating = false;
    /**
     * Tracks whether an animation message is scheduled, so onResume does not start a second,
     * overlapping chain.
     */
    private boolean isAnimStart = false;
    /**
     * Records in onStop that locating was still running, so onStart knows to restart it.
     */
    private boolean isLocationPaused = false;
    private String hint;
    private Handler handler = new Handler() {           //定位提示动画

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each frame shows the hint cut at its first '.' and then adds 0 to 3 dots, e.g.
            // "Locating..." cycles "Locating", "Locating.", "Locating..", "Locating..." every 4 ×
            // 500 ms. hint must contain a '.' followed by at least two more characters, or
            // substring throws.
            if (aniCount % 4 == 0) {
                tvHint.setText(hint.substring(0, hint.indexOf('.')));
            } else if (aniCount % 4 == 1) {
                tvHint.setText(hint.substring(0, hint.indexOf('.') + 1));
            } else if (aniCount % 4 == 2) {
                tvHint.setText(hint.substring(0, hint.indexOf('.') + 2));
            } else if (aniCount % 4 == 3) {
                tvHint.setText(hint.substring(0, hint.indexOf('.') + 3));
            }
            aniCount++;
            // The message reschedules itself, so only handler.removeMessages(ANIM_WHITE) ends the
            // loop.
            handler.sendEmptyMessageDelayed(ANIM_WHITE, ANIM_DURATION);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_sign);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String data = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            // canUploadLocalFile comes from the base class and is passed on unchanged to every
            // toNodePage call.
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            if (!TextUtils.isEmpty(data)) {
                nodeBean = new Gson().fromJson(data, FlowNodeBean.class);
            }
        }
        // Must run before the check below, because it is loadNodeData that fills nodeSubmitInfo,
        // which decides whether locating starts at all.
        loadNodeData();
        // Only a node without an earlier detection result starts locating; a restored node already
        // shows its stored outcome and the Next button.
        if (nodeSubmitInfo == null || nodeSubmitInfo.nodeDetectionResult == null) {
            initLocating();
            hint = getString(R.string.address_sign_locating_hint);
            handler.sendEmptyMessageDelayed(ANIM_WHITE, ANIM_DURATION);
            isAnimStart = true;
        }

    }

    /**
     * Copies the node ids and type, shows the default visit address, and, if the server sent an
     * earlier result, restores it into the fields that requestSubmitNodeInfo will send.
     */
    private void loadNodeData() {
        if (nodeBean != null && nodeBean.data != null && nodeBean.data.workflowReNode != null) {
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;
            //显示默认地址
            if (nodeBaseInfo.formData != null && nodeBaseInfo.formData.locationValueData != null &&
                    !nodeBaseInfo.formData.locationValueData.isEmpty() &&
                    !TextUtils.isEmpty(signAddress = findAddress(nodeBaseInfo.formData.locationValue, nodeBaseInfo
                            .formData.locationValueData))) {
                // signAddress is assigned inside the condition above, so the label is shown only
                // when findAddress returned a non-empty value.
                tvAddress.setText(signAddress);
            }
            nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
            // Restored path: both address fields start equal, so isModified stays 0 on submit
            // unless a new fix changes locatedAddress.
            if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
                btnNext.setVisibility(View.VISIBLE);
                isRollback = 1;
                locatedAddress = nodeSubmitInfo.nodeDetectionResult.input;
                locatedAddressBefore = nodeSubmitInfo.nodeDetectionResult.input;
                signPhotoPath = nodeSubmitInfo.nodeDetectionResult.imgPath;
                nodeStatus = nodeSubmitInfo.nodeDetectionResult.status;
                // A stored photo path means the earlier sign-in was by photo, so its image is
                // loaded from VIDEO_CAPTURE_URL() + path; otherwise the location-success view is
                // shown.
                if (!TextUtils.isEmpty(signPhotoPath)) {
                    photoSignSuccess(SystemConst.VIDEO_CAPTURE_URL() + signPhotoPath);
                } else {
                    locationSignSuccess();
                }
            }
        }
    }

    //查找拜访地址
    private String findAddress(@NonNull String code, @NonNull List<FlowNodeBean.Data.WorkflowReNode.FormData.LocationData> locationData) {
        // Linear scan that returns the label of the first entry whose value equals code. An empty
        // code, an empty list or no match all give "". For example, code "B" with entries A and B
        // returns B's label.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        if (locationData == null || locationData.size() <= 0) {
            return "";
        }
        for (int i = 0; i < locationData.size(); i++) {
            if (code.equals(locationData.get(i).value)) {
                return locationData.get(i).label;
            }
        }
        return "";
    }

    private void requestSubmitNodeInfo() {
        // The modified check applies only to a restored result; a node that was located fresh
        // always sends isModified 1.
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            boolean isChanged = NodeDataChangeUtil.isSignNodeDataChanged(locatedAddressBefore, locatedAddress);
            isModified = isChanged ? 1 : 0;
        }
        JsonObject submitInfo = new JsonObject();
        try {
            // Both flags are sent as strings ("0" or "1"), not as JSON numbers.
            submitInfo.addProperty("isModified", String.valueOf(isModified));
            submitInfo.addProperty("isRollback", String.valueOf(isRollback));
            submitInfo.addProperty("nodeInstanceId", nodeInstanceId);
            submitInfo.addProperty("taskOrderNumber", taskNum);
            JsonObject object = new JsonObject();
            object.addProperty("input", locatedAddress);
            object.addProperty("orderNumber", 0);
            object.addProperty("status", nodeStatus);
            object.addProperty("imgPath", signPhotoPath);
            // nodeInTime is inherited from the base class and records when the node was entered.
            object.addProperty("startTime", nodeInTime);
            submitInfo.add("nodeDetectionResult", object);
            // Echoes the whole node definition back, serialised by Gson from the bean that
            // loadNodeData kept.
            submitInfo.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        doPostAsync(SystemConst().getSignSubmit(), submitInfo.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Each successful response carries a refreshed Authorization header, which is
                // stored as TOKEN; signPhoto later reads it back as its request header.
                String authorization = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", authorization);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // A non-zero business code is only logged, so the user stays on this page with no
                // visible message.
                if (flowNodeBean.code != 0) {
                    Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    return;
                }
                // Opens the page for whichever node the server returned, carrying the task number
                // and upload flag along.
                toNodePage(flowNodeBean, taskNum, canUploadLocalFile);
            }
        });
    }

    private void requestPreNodeInfo(@NonNull String nodeInstanceId, @NonNull String nodeType) {
        // Both a transport failure and a non-zero code show the same toast; on success the
        // returned previous node is opened with toNodePage.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String authorization = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", authorization);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (flowNodeBean.code != 0) {
                    Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }
                toNodePage(flowNodeBean, taskNum, canUploadLocalFile);
            }
        });
    }

    private void initLocating() {
        // Privacy consent is declared to the AMap SDK before initLocation creates the client.
        MapsInitializer.updatePrivacyShow(mInstance, true, true);
        MapsInitializer.updatePrivacyAgree(mInstance, true);
        // initLocation builds the client and attaches the listener; startLocation then applies
        // resetOption and starts the updates, so this order matters.
        initLocation();
        startLocation();
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
    }

    /**
     * Any exception while building the client is printed and leaves locationClient null.
     */
    private void initLocation() {
        try {
            // 初始化client
            locationClient = new AMapLocationClient(getApplicationContext());
            // 获取默认定位参数
            locationOption = getDefaultOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    // Only successful fixes count towards LOC_TIMES_LIMIT; failed fixes fall
                    // through to the else branch below.
                    locSuccessCount++;
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    mLocation = location;

                    Log.i(TAG, "定位精度: " + location.getAccuracy());
                    // A fix is accepted when it is better than 20 m or when it is the 10th
                    // success. For example, accuracies 35, 28 and 19 accept the third fix. If ten
                    // fixes all stay above 20 m, the tenth is accepted with its own coordinates.
                    if (location.getAccuracy() < 20 || locSuccessCount >= LOC_TIMES_LIMIT) {
                        // Updates and the hint animation stop before the sign request, and
                        // isLocating is cleared so onResume and onStop no longer restart them.
                        stopLocation();
                        handler.removeMessages(ANIM_WHITE);
                        isLocating = false;
                        isAnimStart = false;
                        // Address comes from reverse geocoding, which the options enable with
                        // setNeedAddress(true).
                        locatedAddress = location.getAddress();
                        //精度小于20或定位10次自动打卡
                        signGps(String.valueOf(mLocation.getLongitude()), String.valueOf(mLocation.getLatitude()));
                    }
                    // Stores every successful fix, whether or not it was accepted.
                    map.put(location.getAccuracy(), location);

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                // The quality report is appended for both successful and failed fixes.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启"
                        : "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");

                //解析定位结果
                String result = sb.toString();

            } else {
                Log.i(TAG, "onLocationChanged: fail");
            }
        }
    };


    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Base options; resetOption later overrides the cache, sensor and interval settings each
        // time startLocation runs.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so it changes the protocol for every AMapLocationClientOption,
        // not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，
        // 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * Runs on every startLocation and therefore wins over getDefaultOption: cache off, sensors on,
     * 1000 ms interval and a 30000 ms timeout.
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置定位模式为高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        // 设置是否单次定位
        locationOption.setOnceLocation(false);
        // 设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        locationOption.setOnceLocationLatest(false);
        //设置是否使用传感器
        locationOption.setSensorEnable(true);
        // These values are parsed with Long.valueOf, and any Throwable from the parse or the
        // setter is printed and ignored.
        String strInterval = "1000";
        try {
            // 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
            locationOption.setInterval(Long.valueOf(strInterval));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String strTimeout = "30000";
        try {
            // 设置网络请求超时时间
            locationOption.setHttpTimeOut(Long.valueOf(strTimeout));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        // Reused by retryLocating and onStart. Options are reapplied before each start, and
        // isLocating is set only if no exception occurred.
        try {
            resetOption();
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
            isLocating = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // Exceptions are printed and ignored, so a call after destroyLocation or a failed init
        // does not crash.
        try {
            // 停止定位
            locationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the AMap client and clears both references.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Posts the accepted fix as a JSON body with the coordinates as strings, together with the
     * task number and node instance id.
     */
    private void signGps(String longitude, String latitude) {

        JSONObject object = new JSONObject();
        try {
            object.put("longitude", longitude);
            object.put("latitude", latitude);
            object.put("taskNum", taskNum);
            object.put("nodeInstanceId", nodeInstanceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "chat_report");
        doPostAsync(SystemConst().getLocationSign(), object.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A transport failure and a non-zero code both mark gpsSignFail and switch to the
                // failed view, which offers photo or retry.
                gpsSignFail = true;
                Log.i(TAG, "sign gpsFailure: " + info.getRetDetail());
                signFailed();

            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String authorization = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", authorization);
                Log.i(TAG, "onSuccess: sign gps" + info.getRetDetail());
                // The body is parsed as ChatRecordBean, and only its code is checked.
                ChatRecordBean chatRecordBean = info.getRetDetail(ChatRecordBean.class);
                if (chatRecordBean.getCode() != 0) {
                    gpsSignFail = true;
                    signFailed();
                } else {
                    locationSignSuccess();
                }

            }
        });

    }

    /**
     * Uploads the photo file with the task number, authorised by the stored TOKEN (held in
     * userId). The locating view is shown first, and each outcome replaces it.
     */
    private void signPhoto(String path) {
        showLocatingView();
        String userId = (String) SharedPreferencesUtils.getParam(MyApplication.getInstance(), "TOKEN", "");
        OkHttpUtil.getDefault(this).doUploadFileAsync(HttpInfo.Builder()
                .setUrl(SystemConst().getPhotoSign())
                .addHead("Authorization", userId)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1)
                .addParam("taskNum", taskNum)
                .addUploadFile("file", path)
                .build(), new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                // hideLoadingDialog is inherited and runs before either outcome.
                hideLoadingDialog();
                if (!info.isSuccessful()) {
                    gpsSignFail = true;
                    ToastUtil.showToast(MyApplication.getInstance(), "拍照打卡失败");
                    signFailed();
                    return;
                }
                String authorization = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", authorization);
                Log.i(TAG, "onSuccess: sign photo" + info.getRetDetail());
                PhotoUploadBean uploadBean = info.getRetDetail(PhotoUploadBean.class);
                if (uploadBean.getCode() != 0) {
                    gpsSignFail = true;
                    ToastUtil.showToast(MyApplication.getInstance(), "拍照打卡失败");
                    signFailed();
                } else {
                    // The view shows the local photo, but the submit uses the server's first media
                    // path; if data is empty, signPhotoPath keeps its previous value.
                    photoSignSuccess(picPath);
                    if (uploadBean.data != null && uploadBean.data.size() > 0) {
                        signPhotoPath = uploadBean.data.get(0).mediaPath;
                    }
                }
            }

            @Override
            public void onProgressMain(int percent, long bytesWritten, long totalBytes, boolean done) {
                super.onProgressMain(percent, bytesWritten, totalBytes, done);
                Log.i(TAG, "onProgressMain: " + percent);
            }
        });
    }

    /**
     * Marks the node status "正常", hides photo and retry, and shows Next; the toast is skipped when
     * showing a restored result.
     */
    private void locationSignSuccess() {
        if (isRollback == 0)
            ToastUtil.showToast(MyApplication.getInstance(), getString(R.string.address_sign_success));
        tvHint.setText(getString(R.string.address_sign_success_hint));
        tvHint.setTextColor(getColor(R.color.location_sign_success_hint));
        ivHint.setImageResource(R.mipmap.icon_locate_success);
        btnNext.setVisibility(View.VISIBLE);
        tvTakePhoto.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
        nodeStatus = "正常";
    }

    /**
     * Hides Next and offers both recovery routes, photo (signPhoto) and retry (retryLocating).
     */
    private void signFailed() {
        tvHint.setText(getString(R.string.address_sign_failed_hint));
        tvHint.setTextColor(getColor(R.color.location_sign_failed_hint));
        ivHint.setImageResource(R.mipmap.icon_locate_failed);
        btnNext.setVisibility(View.GONE);
        tvTakePhoto.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Glide loads the image asynchronously and sets it as the content background only when it is
     * ready. The path may be a local file or a server URL.
     */
    private void photoSignSuccess(@NonNull String picPath) {
        Glide.with(this).load(picPath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layoutContent.setBackground(resource);
            }
        });
        if (isRollback == 0)
            ToastUtil.showToast(MyApplication.getInstance(), getString(R.string.address_sign_success));
        tvHint.setText(getString(R.string.address_photo_sign_success_hint));
        tvHint.setTextColor(getColor(R.color.location_sign_success_hint));
        ivHint.setImageResource(R.mipmap.icon_locate_success);
        btnNext.setVisibility(View.VISIBLE);
        tvTakePhoto.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
    }

    /**
     * Opens the camera for a single image; the result comes back to onActivityResult with
     * REQUEST_IMAGE.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()视频.ofVideo()音频.ofAudio()
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_IMAGE); //结果回调onActivityResult code
        // Stops AutoSize screen adaptation for this activity while the camera flow is used.
        AutoSizeConfig.getInstance().stop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                //使用LocalMedia的RealPath值（绝对路径）
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // maxSelectNum(1) means only the first item is read.
                LocalMedia localMedia = selectList.get(0);
                String path = localMedia.getRealPath();
                String mineType = localMedia.getMimeType();
                Log.i(TAG, "onActivityResult: type" + mineType + " path" + path);
                // Only MIME types containing "image/jp", such as image/jpeg, are uploaded. Any
                // other type is ignored and leaves the view unchanged.
                if (mineType.contains("image/jp")) {
                    picPath = path;
                    Log.i(TAG, "onActivityResult: " + picPath);
                    signPhoto(picPath);
                }
            }
        }
        //退出流程页面返回成功后关闭当前页面
        if (RESULT_OK == resultCode && requestCode == 0) {
            finish();
        }
    }


    /**
     * One handler for all five buttons, dispatched by view id.
     */
    @OnClick({R.id.addressSign_iv_back, R.id.addressSign_iv_quit, R.id.addressSign_tv_next, R.id.addressSign_tv_photo, R.id.addressSign_tv_retry})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.addressSign_iv_back:
                //回到上个节点
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.addressSign_iv_quit:
                Intent intent = new Intent(mInstance, FlowQuitActivity.class);
                startActivityForResult(intent, 0); //0为requestCode
                break;
            case R.id.addressSign_tv_next:
                //下一节点提交数据
                requestSubmitNodeInfo();
                break;
            case R.id.addressSign_tv_photo:
                //拍照定位
                takePhoto();
                break;
            case R.id.addressSign_tv_retry:
                //重新定位
                retryLocating();
                break;
        }
    }

    /**
     * Restarts location and the hint animation from scratch and resets the success counter, so
     * another LOC_TIMES_LIMIT fixes are allowed.
     */
    private void retryLocating() {
        startLocation();
        showLocatingView();
        handler.sendEmptyMessageDelayed(ANIM_WHITE, ANIM_DURATION);
        isAnimStart = true;
        locSuccessCount = 0;
    }

    /**
     * Locating state: neutral hint and icon, with every action button hidden until an outcome
     * arrives.
     */
    private void showLocatingView() {
        tvHint.setText(getString(R.string.address_sign_locating_hint));
        ivHint.setImageResource(R.mipmap.icon_locating);
        tvHint.setTextColor(getColor(R.color.location_sign_locating_hint));
        btnNext.setVisibility(View.GONE);
        tvTakePhoto.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the animation only while locating is still running and no message chain is
        // active, which avoids stacking two chains after onPause.
        if (isLocating && !isAnimStart)
            handler.sendEmptyMessageDelayed(ANIM_WHITE, ANIM_DURATION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels pending frames; isAnimStart is cleared so onResume can restart them.
        handler.removeMessages(ANIM_WHITE);
        isAnimStart = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop here. onStart restarts them if locating was still in progress.
        isLocationPaused = isLocating;
        stopLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts updates only if onStop found locating in progress; a finished check-in is not
        // located again.
        if (isLocationPaused) {
            isLocationPaused = false;
            startLocation();
        }
    }

    Timer timer = new Timer();
    @Override
    protected void onDestroy() {
        // The AMap client must be destroyed with the activity; destroyLocation does this and nulls
        // the references.
        super.onDestroy();
        timer.cancel();
        destroyLocation();
    }

    /**
     * super is not called, so the back key moves to the server's previous node instead of just
     * closing this page.
     */
    @Override
    public void onBackPressed() {
        //回到上个节点
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
