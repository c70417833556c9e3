/*
 * Shows the inspection points of one task, fetched by task number, and sends the user to a
 * different page for each point type: safety-measure photos, a building scan, or a GPS check-in
 * followed by the target list. While the activity is open it runs continuous high-accuracy
 * location and pushes positions over a websocket. A fix with accuracy under 20 m is pushed at
 * once; otherwise, once a minute, the most accurate fix gathered since the last push is sent. The
 * location listener and a Timer task share the accuracy-keyed map, so onCreate must build the
 * location client and the socket before it starts location and schedules the timer. Every
 * successful HTTP reply replaces the stored TOKEN with the reply's Authorization header.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.adapter.CheckListAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.ChatRecordBean;
import com.mitaren.armeeting.bean.CheckListBean;
import com.mitaren.armeeting.bean.CheckSafeResultPhotosBean;
import com.mitaren.armeeting.bean.SocketPushBean;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.JWebSocketClient;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle hooks drive the work. onCreate sets up location and the socket once. onResume reloads
 * the list and the SOP button. onRestart and onStop start and stop location. onDestroy tears
 * everything down.
 */
public class CheckListActivity extends Base2Activity {
    @BindView(R.id.rl_inspect_project_list)
    RecyclerView rvList;
    @BindView(R.id.btn_sop)
    TextView btnSop;
    @BindView(R.id.btn_callexpert)
    TextView btnCall;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    private static final String TAG = "CheckListActivity";
    /**
     * Holds only the page currently shown (itemList), not the full list.
     */
    CheckListAdapter mAdapter;
    /**
     * Full list from the last successful load; each item's pos is set to its index in this list.
     */
    List<CheckListBean.Item> mList;
    /**
     * Item picked for a GPS check-in, kept so toCheckTargetListPage can still read it after the
     * asynchronous sign-in call returns.
     */
    private CheckListBean.Item data;
    /**
     * Most items per page when the loaded list is split into pageList.
     */
    private int pageSize = 6;
    /**
     * Photo count at which a safety point's existing photos are offered for re-upload instead of
     * taking new ones.
     */
    private final int CHECK_SAFE_MAX_PHOTO_COUNT = 5;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    boolean isGpsOpen;
    /**
     * Last successful fix, or null until the first one; goToActivity uses it to decide whether a
     * GPS check-in can be sent.
     */
    AMapLocation mLocation;
    JWebSocketClient client;
    boolean needSign = false;
    /**
     * Accuracy in metres mapped to its fix. The location listener writes it and the Timer thread
     * reads and clears it, hence the synchronized wrapper. Two fixes with equal accuracy share a
     * key, so the later one replaces the earlier.
     */
    Map<Float, AMapLocation> map = Collections.synchronizedMap(new HashMap<>());
    Timer timer = new Timer();
    /**
     * Pages of items keyed by page index starting at 0, filled by getCheckList.
     */
    Map<Integer, List<CheckListBean.Item>> pageList = new HashMap<>();
    /**
     * Index of the page handed to the adapter; 0 unless assigned.
     */
    int page;
    List<CheckListBean.Item> itemList;
    boolean isReadSignAgain;
    boolean isGpsReported;
    /**
     * Set true whenever signGps fails or gets a non-zero code; nothing here resets it.
     */
    public static boolean gpsSignFail;
    /**
     * Task-point id of the last clicked item, sent as taskProId by signGps.
     */
    String taskProId;
    String taskNum;
    /**
     * True after a scan-type point is opened, false after a GPS-type point; cleared on every
     * resume.
     */
    public static boolean isBuildSign;
    boolean isFirst = true;

    /**
     * Runs on first show and again after returning from any child page, so item statuses and the
     * finish button reflect work done there. The flags are cleared before the reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isReadSignAgain = false;
        needSign = false;
        isGpsReported = false;
        isBuildSign = false;
        getCheckList(taskNum);
        isShowSop();
    }

    /**
     * 判断是否显示SOP按钮
     */
    private void isShowSop() {
        // Asks the server whether this task has an SOP. The button is shown only when the reply
        // code is 0 and is hidden on any other code or on a failed request.
        String token = (String) SharedPreferencesUtils.getParam(CheckListActivity.this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(CheckListActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getIsShowSop())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // 隐藏sop
                        btnSop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Saves the token returned in the reply header so the next request sends
                        // it.
                        String headerToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(CheckListActivity.this.mInstance, "TOKEN", headerToken);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        //根据返回的code是否为0决定是否显示sop
                        BaseBean baseBean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                        // A code of 0 means an SOP exists; any other code hides the button and
                        // stops here.
                        int code = baseBean.getCode();
                        if (code != 0) {
                            // 隐藏sop
                            btnSop.setVisibility(View.GONE);
                            Log.i(TAG, "onSuccess: " + baseBean.getMsg());
                            return;
                        }
                        btnSop.setVisibility(View.VISIBLE);
                    }
                }
        );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        // If the extra is missing, taskNum is null, and JSONObject.put with a null value leaves
        // taskNum out of every request body built here.
        taskNum = getIntent().getStringExtra("task_num");
        Log.i(TAG, "onCreate: tasknum"+taskNum);
        initView();
        // Read once here and captured by the timer task below for every minute's push.
        String userId = (String) SharedPreferencesUtils.getParam(CheckListActivity.this.mInstance, "userId", "");

        // 初始化定位，并每分钟上报一次精度最高的位置
        if (!isGpsOpen) {
            // Privacy consent is recorded with the map SDK before initLocation builds the location
            // client.
            MapsInitializer.updatePrivacyShow(mInstance,true,true);
            MapsInitializer.updatePrivacyAgree(mInstance,true);
            // The client and the socket must exist before startLocation and the first timer run
            // use them.
            initLocation();
            initSocket();
            startLocation();
            // Each run pushes at most one position: the best fix collected since the previous
            // push.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG, "run: " + client.isOpen() + map.size());
                    // The socket connects asynchronously, so early runs can find it closed. Those
                    // runs skip, and the map keeps collecting fixes until a push succeeds.
                    if (client != null && client.isOpen()) {
                        synchronized (map) {
                        if (map.size() > 0) {
                            // The smallest key is the smallest accuracy radius, i.e. the most
                            // precise fix. For fixes at 35.0, 22.5 and 48.0 m, the 22.5 m fix is
                            // sent and the map is then cleared, so the next minute starts empty.
                            Float key = Collections.min(map.keySet());
                            AMapLocation mLocation = map.get(key);
                            Log.i(TAG, "run setmin: " + key + " " + map.size());
                            String sendMsg = new Gson().toJson(new SocketPushBean(userId, taskNum, mLocation.getLongitude() + "", mLocation.getLatitude() + ""));
                            Log.i(TAG, "run: " + sendMsg);
                            client.send(sendMsg);
                            map.clear();
                        }
                        }
                    }
                }
            };
            // First run immediately, then every 60000 ms (one minute), on the Timer's own
            // background thread.
            timer.schedule(task, 0, 60000);
            // Marks location as set up; the field starts false, so this block runs on the first
            // onCreate.
            isGpsOpen = true;
        }
    }

    private void initView() {
        // Starts with an empty list; getCheckList later fills it through setData.
        mAdapter = new CheckListAdapter(this, new ArrayList<CheckListBean.Item>());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 16 dp gap above every item, the first one included.
                outRect.top = DensityUtil.dip2px(CheckListActivity.this, 16);
            }
        });

        mAdapter.setOnItemClick(new CheckListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CheckListBean.Item data) {
                goToActivity(data);
            }
        });
    }

    /**
     * Chooses the next page from the clicked item's proType and location_flag. The GPS path goes
     * through signGps, which is asynchronous, before it navigates.
     */
    private void goToActivity(CheckListBean.Item data) {
        // 保存巡检点id
        taskProId = data.getTaskProId();
        // 判断是否打卡
        Log.i(TAG, "goToActivity: " + data.getLocation_flag());
        // Any non-empty location_flag, "1" or otherwise, marks the item as needing a check-in.
        needSign = !TextUtils.isEmpty(data.getLocation_flag());
        // proType 1 is a safety-measure point and takes the photo flow instead of any check-in.
        if (data.getProType() == 1) {
            // 安全措施
            checkTaskFlowPhotos(data);
            // Returns before isReadSignAgain is set, so only the scan and GPS branches set it.
            return;
        } else {
            /**
             * 进入建筑巡检点    需要扫描
             * 进入普通巡检点    需要做自动打卡
             */
            // 判断巡检点是扫描还是自动打卡
            if (!TextUtils.isEmpty(data.getLocation_flag()) && data.getLocation_flag().equals("1")) {
                // 扫描
                isBuildSign = true;
                // Only a location_flag of exactly "1" opens the building scan; empty or any other
                // value takes the GPS branch.
                Intent intent = new Intent(CheckListActivity.this, CheckBuildingScanActivity.class);
                intent.putExtra("build_name", data.getLocation_name());//建筑名称
                intent.putExtra("task_num", taskNum);//任务单号
                intent.putExtra("pro_id", data.getProId());//巡检项ID
                Log.i(TAG, "goToActivity: " + taskNum + data.getProId());
                intent.putExtra("task_pro_id", data.getTaskProId());//巡检项任务ID
                intent.putExtra("target_name", data.getProjectName());//任务名称
                intent.putExtra("photo_flag", data.getPhotoFlag());//是否需要拍照
                intent.putExtra("video_flag", data.getVideoFlag());//是否需要录像
                startActivity(intent);
            } else {
                // GPS 自动打卡 先自动打卡 打完之后进入检查点
                isBuildSign = false;
                // Stored before signGps because its callbacks call toCheckTargetListPage, which
                // reads this field.
                this.data = data;
                // With no fix yet, no check-in is sent: a toast is shown and the target list opens
                // directly.
                if (mLocation != null)
                    signGps(mLocation.getLongitude() + "", mLocation.getLatitude() + "");
                else {
                    ToastUtil.showToast(MyApplication.getInstance(), "未进入巡检点范围，需拍照上传完成巡检");
                    toCheckTargetListPage();
                }
            }
        }
        // Set for both the scan and the GPS branches; onResume clears it again.
        isReadSignAgain = true;
    }

    private void toCheckTargetListPage() {
        // Reads the item from the data field, so it depends on goToActivity having stored it in
        // the GPS branch.
        Intent intent = new Intent(CheckListActivity.this.mInstance, TaskTarListActivity.class);
        intent.putExtra("task_num", taskNum);//任务单号
        intent.putExtra("pro_id", data.getProId());//巡检项ID
        Log.i(TAG, "goToActivity: " + taskNum + data.getProId());
        intent.putExtra("task_pro_id", data.getTaskProId());//巡检项任务ID
        intent.putExtra("target_name", data.getProjectName());//任务名称
        intent.putExtra("photo_flag", data.getPhotoFlag());//是否需要拍照
        intent.putExtra("video_flag", data.getVideoFlag());//是否需要录像
        startActivity(intent);
    }

    /**
     * 安全措施巡检点点击的操作
     */
    private void checkTaskFlowPhotos(CheckListBean.Item data) {
        // Asks the server for the photos already saved for this safety point; the reply decides
        // between re-uploading and taking new photos.
        String token = (String) SharedPreferencesUtils.getParam(CheckListActivity.this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskProId", data.getTaskProId());//巡检项任务ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(CheckListActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getCheckSafePhotos())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.i(TAG, "onFailure: checkTaskFlowPhotos" + info.getRetDetail());
                        // A failed request falls back to taking new photos.
                        toCheckSafeTakePhotoPage(taskNum, data);//对相应的巡检点拍照上传
                    }

                    @Override
                    public void onSuccess(HttpInfo info) {
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        String headerToken = info.getHeads().get("Authorization");
                        Log.i(TAG, "onSuccess: " + mInstance);
                        SharedPreferencesUtils.setParam(CheckListActivity.this.mInstance, "TOKEN", headerToken);
                        CheckSafeResultPhotosBean checkSafeResultPhotosBean = new Gson()
                                .fromJson(info.getRetDetail(), CheckSafeResultPhotosBean.class);
                        int code = checkSafeResultPhotosBean.getCode();
                        if (code == 0) {
                            Log.i(TAG, "onSuccess: " + checkSafeResultPhotosBean.getMsg());
                            // With 5 or more saved photos, for example 5, they go to the upload
                            // page; with 4, an empty list or null data, the take-photo page opens.
                            if (checkSafeResultPhotosBean.getData() != null &&
                                    checkSafeResultPhotosBean.getData().size() >= CHECK_SAFE_MAX_PHOTO_COUNT) {
                                toUploadPhotoPage(taskNum, data, checkSafeResultPhotosBean.getData());//对现有的照片重新上传
                            } else {
                                toCheckSafeTakePhotoPage(taskNum, data);//对相应的巡检点拍照上传
                            }
                        } else {
                            // A non-zero code also falls back to taking new photos.
                            toCheckSafeTakePhotoPage(taskNum, data);//对相应的巡检点拍照上传
                        }
                    }
                }
        );
    }

    /**
     * 对某一具体巡检点拍照
     */
    private void toCheckSafeTakePhotoPage(String taskNum, CheckListBean.Item data) {
        // Passes the item's helmet and clothing flags along with the task-point id.
        Intent intent = new Intent(CheckListActivity.this,
                CheckSafeTakePhotoActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("task_pro_id",
                data.getTaskProId());
        intent.putExtra("hat_flag",
                data.getHelmetFlag());
        intent.putExtra("cloth_flag",
                data.getClotheFlag());
        startActivity(intent);
    }

    /**
     * 对现有的照片重新上传
     */
    private void toUploadPhotoPage(String taskNum, CheckListBean.Item data,
                                   List<TargetListBean.CheckFileBean> list) {
        Intent intent = new Intent(CheckListActivity.this, CheckSafePhotoUploadActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("task_pro_id", data.getTaskProId());
        intent.putExtra("hat_flag", data.getHelmetFlag());
        intent.putExtra("cloth_flag", data.getClotheFlag());
        // The photo list travels as a JSON string in the intent extra.
        intent.putExtra("photoList", new Gson().toJson(list));
        startActivity(intent);
    }


    /**
     * Loads the task's inspection points, marks whether all are done, splits them into pages and
     * shows the current page.
     */
    private void getCheckList(String tasknum) {
        String token = (String) SharedPreferencesUtils.getParam(CheckListActivity.this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", tasknum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(CheckListActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getCheckItemsUrl())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: checklist" + info.getRetDetail());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        String headerToken = info.getHeads().get("Authorization");
                        Log.i(TAG, "onSuccess: " + mInstance);
                        SharedPreferencesUtils.setParam(CheckListActivity.this.mInstance, "TOKEN", headerToken);

                        CheckListBean checkListBean = new Gson().fromJson(info.getRetDetail(), CheckListBean.class);
                        String code = checkListBean.getCode();
                        // A non-zero code is only logged; the project list is still read from the
                        // same reply.
                        if (code != null && !code.equals("0")) {
                            Log.i(TAG, "onSuccess: " + checkListBean.getMsg());
                        }
                        mList = checkListBean.getProjectList();
                        // A missing list leaves the adapter and the finish button unchanged.
                        if (mList == null) {
                            return;
                        }
                        // The finish button is shown only when no item has status 0; an empty list
                        // counts as finished. This code only shows the button, never hides it.
                        boolean isFinish = true;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getStatus() == 0) {
                                isFinish = false;
                            }
                            mList.get(i).setPos(i);
                        }
                        if (isFinish) {
                            btnFinish.setVisibility(View.VISIBLE);
                        }
                        // Splits lists longer than pageSize into pages. With 14 items: at i=6 the
                        // count reaches 7, so items 0–5 become page 0. At i=12 items 6–11 become
                        // page 1. The last index then stores items 12–13 as page 2.
                        if (mList.size() > pageSize) {
                            List<CheckListBean.Item> tmp = new ArrayList<>();
                            int pageIndex = 0;
                            int count = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                ++count;
                                if (count > pageSize) {
                                    pageList.put(pageIndex, tmp);
                                    tmp = new ArrayList<>();
                                    tmp.add(mList.get(i));
                                    pageIndex++;
                                    count = 1;
                                } else
                                    tmp.add(mList.get(i));
                                if (i == mList.size() - 1)
                                    pageList.put(pageIndex, tmp);
                            }
                        } else {
                            // Six or fewer items go whole under the current page key.
                            pageList.put(page, mList);
                        }
                        // Only the page at index page is shown; the other pages stay in pageList.
                        itemList = pageList.get(page);
                        mAdapter.setData(itemList);
                    }
                }
        );
    }

    @OnClick({R.id.btn_back, R.id.btn_callexpert, R.id.btn_sop, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_callexpert:
                startActivity(new Intent(mInstance, ExpertListActivity.class));
                break;
            case R.id.btn_finish: {
                Intent intent = new Intent(CheckListActivity.this, CheckTaskListActivity.class);
                // CLEAR_TOP brings an existing task-list instance forward and finishes the
                // activities above it, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.btn_sop:
                Intent intent = new Intent(mInstance, InspectSopListActivity.class);
                // The SOP list receives the task number under the key sop_task.
                intent.putExtra("sop_task", taskNum);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Location runs only while the activity is visible; the timer and the socket keep running
        // while it is stopped.
        super.onRestart();
        //重新开始定位
        startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束定位
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops future timer runs; a cancelled Timer cannot be scheduled again.
        timer.cancel();
        destroyLocation();//销毁定位client
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling the client makes the listener's null check skip any later push.
            client = null;
        }
    }

    /**
     * If building the client throws, the exception is caught and locationClient stays null. Later
     * start and stop calls then throw inside their own try blocks, which catch it.
     */
    private void initLocation() {//初始化定位
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            // Repeats the mode already set in getDefaultOption.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the current fix with the clicked point's taskProId. Every outcome (failure, error code
     * or success) ends on the target-list page.
     */
    private void signGps(String longitude, String latitude) {
        String token = (String) SharedPreferencesUtils.getParam(MyApplication.getInstance(), "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("taskProId", taskProId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "chat_report");
        OkHttpUtil.getDefault(CheckListActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getSaveAddressRecord())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On a failed request the point is treated as not reached: a toast is
                        // shown and the target list opens.
                        gpsSignFail = true;
                        Log.i(TAG, "sign gpsFailure: " + info.getRetDetail());
                        ToastUtil.showToast(MyApplication.getInstance(), "未进入巡检点范围，需拍照上传完成巡检");
                        toCheckTargetListPage();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String headerToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", headerToken);
                        Log.i(TAG, "onSuccess: sign gps" + info.getRetDetail());
                        // Parses the reply body directly into ChatRecordBean.
                        ChatRecordBean chatRecordBean = info.getRetDetail(ChatRecordBean.class);
                        int code = chatRecordBean.getCode();
                        String msg = chatRecordBean.getMsg();
                        //-7：未进入巡检点范围，需拍照上传完成巡检
                        if (code == -7) {
                            ToastUtil.showToast(MyApplication.getInstance(), "未进入巡检点范围，需拍照上传完成巡检");
                            Log.i(TAG, "onSuccess: fail sign gps" + info.getRetDetail());
                            gpsSignFail = true;
                        }
                        // -7 is also non-zero, so both blocks run for that code.
                        if (code != 0) {
                            gpsSignFail = true;
                            ToastUtil.showToast(MyApplication.getInstance(), "未进入巡检点范围，需拍照上传完成巡检");
                            Log.i(TAG, "onSuccess: fail sign gps" + info.getRetDetail());
                        }
                        Log.i(TAG, "onSuccess: gps successsssssss");
                        // Navigation happens whatever the code was; gpsSignFail records the
                        // outcome.
                        toCheckTargetListPage();
                    }
                });
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {//定位参数设置
        // Defaults include a 2000 ms interval and cached fixes. startLocation runs resetOption on
        // this same object, which changes those to 1000 ms with no cache and sensors on.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置为连续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is static, so it applies to every location client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 重新设置定位参数
     */
    private void resetOption() {
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // These changes mutate the shared locationOption, overriding parts of getDefaultOption
        // each time location starts.
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(true);

        try {
            // Continuous updates every 1000 ms while location is running.
            locationOption.setInterval(Long.valueOf(1000));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            locationOption.setHttpTimeOut(30000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {//开始定位
        try {
            // The options are reapplied on every start, including each onRestart.
            resetOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopLocation() {//结束定位
        try {
            // A null client throws here and the exception is caught, so stopping after
            // destroyLocation does nothing.
            locationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyLocation() {//销毁定位
        // Both fields are nulled, so later start and stop calls fail inside their try blocks.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void initSocket() {
        // Builds the websocket address from the HTTP server URL and the stored user id, then
        // starts connecting.
        String url = SystemConst.getInstance().getWEB_SERVER_URL();
        if (url.indexOf("https") >= 0) {
            url = url.replace("https://", "wss://gateway.");
        } else if (url.indexOf("http") >= 0) {
            url = url.replace("http://", "wss://gateway.");
        }
        // Appends the handler path and the stored userId as the aiUserId query value.
        URI uri = URI.create(url + "websocketAi/AiWebSocketHandler?aiUserId=" + (String) SharedPreferencesUtils.getParam(CheckListActivity.this.mInstance, "userId", ""));
         client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.i("JWebSClientService", message);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.i(TAG, "onOpen: " + handshakedata.getHttpStatusMessage());
                Log.i(TAG, "onOpen: " + handshakedata.getHttpStatus());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.i(TAG, "onClose: ");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log.i(TAG, "onError: " + ex.toString());
            }
        };
        // connect starts the handshake and returns before it completes; isOpen stays false until
        // onOpen.
        client.connect();
    }

    /**
     * Handles every fix from continuous location: it records the latest success, pushes precise
     * fixes at once and collects all successful fixes for the minute timer.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            String userId = (String) SharedPreferencesUtils.getParam(CheckListActivity.this.mInstance, "userId", "");

            if (null != location) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                // An error code of 0 marks a usable fix; only those update mLocation and the map.
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");
                    mLocation = location;
                    // A fix under 20 m accuracy is pushed at once and location stops until
                    // onRestart starts it again. A 12.0 m fix is sent now; a 25.0 m fix only goes
                    // into the map for the timer.
                    if (null != client && client.isOpen() && location.getAccuracy() < 20) {
                        SocketPushBean socketPushBean = new SocketPushBean(userId, location.getLongitude() + "", location.getLatitude() + "");
                        socketPushBean.setTaskNum(taskNum);
                        String s = new Gson().toJson(socketPushBean);
                        client.send(s);
                        stopLocation();
                        Log.i(TAG, "sendgps: " + s);
                    }
                    // Stored even after an immediate push, so the next timer run can send it
                    // again.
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
                sb.append("***定位质量报告***").append("\n");
                // The quality report is appended for failed fixes as well as successful ones.
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                String result = sb.toString();
                Log.i(TAG, "onLocationChanged: " + result);
            } else {
                //定位失败
                Log.i(TAG, "onLocationChanged: fail");
            }
        }
    };

}
