/*
 * Shows the user's task list from a POST request, and a tap on a task either starts its workflow
 * or loads its current node, then opens the node page. When the chosen task has a sign-in node, it
 * starts continuous AMap positioning and a WebSocket connection. Each fix is stored in a map keyed
 * by accuracy, the first fix is pushed at once, and a Timer task scheduled on socket open sends
 * the most precise stored fix every minute. A Handler loop pings the socket every ten seconds,
 * onClose retries the connection while retries are allowed, and onResume and onDestroy tear the
 * session down.
 */
package com.mitaren.armeeting.flow.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.SocketPushBean;
import com.mitaren.armeeting.bean.TasksBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.adapter.TaskListAdapter;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.JWebSocketClient;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListActivity extends BaseNodeActivity {

    private static final String TAG = "TaskListActivity";
    public static boolean gpsSignFail = false;
    @BindView(R.id.rl_inspect_list)
    RecyclerView listView;
    TaskListAdapter mAdapter;
    private List<TasksBean.Task> taskList;
    /**
     * Set from the tapped task's located field being "1"; after the node page opens, it decides
     * whether positioning and the socket start.
     */
    private boolean hasSignNode = false;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    /**
     * Replaced by initSocket on every startLocation and set to null by onClose; read from the
     * location callback, the timer thread and the heartbeat handler.
     */
    JWebSocketClient client;
    /**
     * A cancelled Timer cannot schedule again, so startLocation swaps in a new instance after
     * cancelling this one.
     */
    Timer timer = new Timer();
    // Locations collected since the last upload, keyed by accuracy
    Map<Float, AMapLocation> map = new HashMap<>();
    /**
     * Upload period of the timer task: 60 * 1000 ms, one minute; the heartbeat below runs every 10
     * * 1000 ms, ten seconds.
     */
    private int locUploadPeriod = 60 * 1000;
    private static final int HEART_BEAT_RATE = 10 * 1000;
    /**
     * Rebuilt by each startLocation and scheduled on the current timer only once the socket
     * reports onOpen.
     */
    private TimerTask task;

    AMapLocation mLocation;
    /**
     * Task number of the last tapped task, sent in every location push.
     */
    String taskNum;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    /**
     * True while positioning is meant to run; onResume and onDestroy check it to decide whether to
     * stop positioning.
     */
    private boolean isLocating;
    /**
     * False until the first good fix of a session has been handled; onResume resets it so the next
     * session pushes its first fix at once.
     */
    private boolean isLocUpload;
    /**
     * Called by the AMap client for every fix, each second once resetOption is applied; only fixes
     * with error code 0 are stored or sent.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mLocation) {
            // Read on each callback; an empty string if no user id was saved.
            String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
            if (null != mLocation) {
                StringBuffer sb = new StringBuffer();
                if (mLocation.getErrorCode() == 0) {

                    sb.append("\u5b9a\u4f4d\u6210\u529f" + "\n");
                    sb.append("\u5b9a\u4f4d\u7c7b\u578b: " + mLocation.getLocationType() + "\n");
                    sb.append("\u7ecf    \u5ea6    : " + mLocation.getLongitude() + "\n");
                    sb.append("\u7eac    \u5ea6    : " + mLocation.getLatitude() + "\n");
                    sb.append("\u7cbe    \u5ea6    : " + mLocation.getAccuracy() + "\u7c73" + "\n");
                    sb.append("\u63d0\u4f9b\u8005    : " + mLocation.getProvider() + "\n");
                    // Keeps the latest good fix on the activity, apart from the map used for
                    // uploads.
                    TaskListActivity.this.mLocation = mLocation;
                    // Locks the same map the timer task locks, so a put cannot interleave with its
                    // min lookup and clear.
                    synchronized (map) {
                        // Fixes with equal accuracy share a key, so the later one replaces the
                        // earlier: two fixes at 5.0 leave only the second.
                        map.put(mLocation.getAccuracy(), mLocation);
                    }
                    // The first location after starting is pushed right away
                    if (!isLocUpload) {
                        // The flag is set before the send check, so if the socket is not open yet
                        // this fix is not retried here; it stays in the map for the timer task.
                        isLocUpload = true;
                        // Longitude and latitude are sent as strings, built by concatenating each
                        // double with "".
                        String json = new Gson().toJson(new SocketPushBean(userId, taskNum, mLocation.getLongitude() + "", mLocation.getLatitude() + ""));
                        Log.d(TAG, "\u7b2c\u4e00\u6b21WebSocket\u4f4d\u7f6e\u4e0a\u62a5");

                        // Sends only on an open socket; otherwise nothing is sent now.
                        if (client != null && client.isOpen() && !TextUtils.isEmpty(json) && client.getReadyState().equals(ReadyState.OPEN)) {
                            client.send(json);
                            synchronized (map) {
                                // Cleared after sending so the next timer run does not send fixes
                                // older than this one.
                                map.clear();
                            }
                            Log.i(TAG, "run: size:" + client.isOpen() + "-json-" + json);
                        }
                    }

                    sb.append("\u901f    \u5ea6    : " + mLocation.getSpeed() + "\u7c73/\u79d2" + "\n");
                    sb.append("\u89d2    \u5ea6    : " + mLocation.getBearing() + "\n");
                    sb.append("\u661f    \u6570    : " + mLocation.getSatellites() + "\n");
                    sb.append("\u56fd    \u5bb6    : " + mLocation.getCountry() + "\n");
                    sb.append("\u7701            : " + mLocation.getProvince() + "\n");
                    sb.append("\u5e02            : " + mLocation.getCity() + "\n");
                    sb.append("\u57ce\u5e02\u7f16\u7801 : " + mLocation.getCityCode() + "\n");
                    sb.append("\u533a            : " + mLocation.getDistrict() + "\n");
                    sb.append("\u533a\u57df \u7801   : " + mLocation.getAdCode() + "\n");
                    sb.append("\u5730    \u5740    : " + mLocation.getAddress() + "\n");
                    sb.append("\u5174\u8da3\u70b9    : " + mLocation.getPoiName() + "\n");

                } else {
                    // Failure branch: only the error code, error info and location detail are
                    // recorded.
                    sb.append("\u5b9a\u4f4d\u5931\u8d25" + "\n");
                    sb.append("\u9519\u8bef\u7801:" + mLocation.getErrorCode() + "\n");
                    sb.append("\u9519\u8bef\u4fe1\u606f:" + mLocation.getErrorInfo() + "\n");
                    sb.append("\u9519\u8bef\u63cf\u8ff0:" + mLocation.getLocationDetail() + "\n");
                }
                sb.append("***\u5b9a\u4f4d\u8d28\u91cf\u62a5\u544a***").append("\n");
                // The quality report is appended on both branches.
                sb.append("* WIFI\u5f00\u5173\uff1a").append(mLocation.getLocationQualityReport().isWifiAble() ? "\u5f00\u542f" : "\u5173\u95ed").append("\n");
                sb.append("* GPS\u661f\u6570\uff1a").append(mLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* \u7f51\u7edc\u7c7b\u578b\uff1a" + mLocation.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* \u7f51\u7edc\u8017\u65f6\uff1a" + mLocation.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                sb.toString();
            } else {
                Log.i(TAG, "onLocationChanged: " + "fail");
            }

        }
    };
    /**
     * Reconnect attempts since the last successful open; onOpen resets it to 0.
     */
    private int tryCounts = 0;
    /**
     * Gates reconnects in onClose; startLocation sets it and onResume clears it.
     */
    private boolean needTry = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Only a session that is actually locating is stopped, and only then is the timer
        // cancelled.
        if (isLocating) {
            isLocating = false;
            stopLocation();
            timer.cancel();
        }
        // Drops the pending heartbeat so the ping loop ends with the session.
        if (socketHandler != null) {
            socketHandler.removeMessages(MSG_SOCKET_RECONNECT);
        }
        isLocUpload = false;
        // Cleared before the socket is closed so that the onClose callback does not start a
        // reconnect.
        needTry = false;
        try {
            if (client != null && client.isOpen()) {
                client.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every return to this screen, so the list reflects task statuses changed on
        // the node page.
        getTasks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_task_list);
        initView();
        // The location client and the first socket are built once here; startLocation builds a
        // fresh socket each time.
        initLocationAndSocket();
    }

    private void initView() {
        taskList = new ArrayList<>();
        // The adapter starts on an empty list; getTasks later hands it the server's list through
        // setData.
        mAdapter = new TaskListAdapter(this, taskList);
        mAdapter.setOnItemClick(new TaskListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, TasksBean.Task data) {
                SharedPreferencesUtils.setParam(mInstance, "flowName", data.getPlanName());
                hasSignNode = "1".equals(data.getLocated());
                taskNum = data.getTaskNum();
                // Stored for toNodePage, which receives it after the request below succeeds.
                canUploadLocalFile = data.isUploadLocalFile();
                // Status 1 means the workflow has not been started yet
                if (data.getStatus() == 1) {
                    // New workflows are started by task number; others are resumed by workflow
                    // instance id.
                    requestStartFlow(data.getTaskNum());
                } else {
                    requestNodeInfo(data.getWorkflowInstanceId(), data.getTaskNum());
                }


            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 16 dp gap, converted to pixels, above every item.
                outRect.top = DensityUtil.dip2px(mInstance, 16);
            }
        });
        listView.setAdapter(mAdapter);
    }

    private void getTasks() {
        // POST with an empty body.
        doPostAsync(SystemConst().getCheckTasksUrl(), "", new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.showToast(mInstance, "\u83b7\u53d6\u4efb\u52a1\u5217\u8868\u6570\u636e\u5931\u8d25");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                // Every successful response stores its Authorization header as TOKEN, here and in
                // the two node requests.
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                TasksBean bean = new Gson().fromJson(info.getRetDetail(), TasksBean.class);
                String msg;
                String code = bean.getCode();
                // A null or "0" code counts as success; any other code only logs its message, and
                // the task list is still read.
                if (code == null || code.equals("0")) {
                } else {
                    msg = bean.getMsg();
                    Log.i(TAG, "onSuccess: " + msg);
                }
                taskList = bean.getTaskList();
                // A null or empty list shows the no-data text and gives the adapter an empty list
                // rather than null.
                if (taskList == null || taskList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    taskList = new ArrayList<>();
                    mAdapter.setData(taskList);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    mAdapter.setData(taskList);
                }
            }
        });
    }

    private void requestStartFlow(String taskOrderNumber) {
        // Body is a JSON object with the single key taskOrderNumber.
        JSONObject object = new JSONObject();
        try {
            object.put("taskOrderNumber", taskOrderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPostAsync(SystemConst().getStartWorkflow(), object.toString(), new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                getNodeDataFailed();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean bean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // Any non-zero code shows the failure toast and does not navigate.
                if (bean.code != 0) {
                    Log.i(TAG, "onSuccess: " + bean.msg);
                    getNodeDataFailed();
                    return;
                }
                // The node page opens first; positioning and the socket start afterwards only for
                // tasks with a sign-in node.
                toNodePage(bean, taskOrderNumber, canUploadLocalFile);
                if (hasSignNode) {
                    // Set before startLocation, so onResume still stops positioning even if
                    // starting it threw.
                    isLocating = true;
                    startLocation();
                }
            }
        });
    }

    private void requestNodeInfo(String flowInstanceId, String taskOrderNumber) {
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        // GET with the workflow instance id as the only query parameter.
        doGetAsync(SystemConst().getNodeData() + "?workflowInstanceId=" + flowInstanceId, new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                getNodeDataFailed();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean bean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (bean.code != 0) {
                    Log.i(TAG, "onSuccess: " + bean.msg);
                    getNodeDataFailed();
                    return;
                }
                toNodePage(bean, taskOrderNumber, canUploadLocalFile);
                if (hasSignNode) {
                    isLocating = true;
                    startLocation();
                }
            }
        });
    }

    /**
     * Shared by the failure paths of both node requests.
     */
    private void getNodeDataFailed() {
        ToastUtil.showToast(this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
    }

    @OnClick(R.id.btn_back)
    public void onCLick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    private void initLocationAndSocket() {
        // Privacy flags are set before initLocation builds the location client.
        MapsInitializer.updatePrivacyShow(mInstance, true, true);
        MapsInitializer.updatePrivacyAgree(mInstance, true);
        initLocation();
        initSocket();
    }

    private void initLocation() {
        try {
            // If construction throws, the exception is only printed and locationClient stays null.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Base options: 2 s interval, network before GPS, continuous fixes with address and cache;
     * resetOption adjusts them before positioning starts.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // A static setting, so it applies to all location clients, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Mutates the shared option in place: 1 s interval, cache off, sensors on. The client only
     * sees it after setLocationOption, which startLocation calls next.
     */
    private void resetOption() {
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(true);

        try {
            locationOption.setInterval(1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            locationOption.setHttpTimeOut(30000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The order matters: build the upload task, replace the timer, build and connect a new socket
     * whose onOpen schedules the task, restart the heartbeat, then start positioning.
     */
    private void startLocation() {
        needTry = true;
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        // Periodically uploads the most accurate location collected since the last upload
        task = new TimerTask() {
            @Override
            public void run() {
                // Copied once, because onClose on another thread may null the field between the
                // open check and the send.
                JWebSocketClient socket = client;
                synchronized (map) {
                    Log.i(TAG, "run: " + (socket != null && socket.isOpen()) + map.size());
                    if (socket != null && socket.isOpen() && map.size() > 0) {
                        Collection<Float> keySet = map.keySet();
                        // The smallest accuracy value is the most precise fix: with keys 12.0, 4.5
                        // and 30.0, the fix at 4.5 is sent.
                        Float min = Collections.min(keySet);
                        AMapLocation location = map.get(min);
                        Log.i(TAG, "run setmin: " + min + " " + map.size());

                        String json = new Gson().toJson(new SocketPushBean(userId, taskNum, location.getLongitude() + "", location.getLatitude() + ""));
                        Log.i(TAG, "run: " + json);
                        socket.send(json);
                        // If the socket is closed or the map is empty, nothing is sent and the
                        // stored fixes are kept for the next run.
                        map.clear();
                    }
                }
            }
        };
        // The old timer may hold a task from a previous session; cancelling it and creating a new
        // one lets onOpen schedule the new task.
        timer.cancel();
        timer = new Timer();
        // A Java-WebSocket client can only be connected once, so each start builds a new one.
        initSocket();
        // Connects asynchronously; uploads begin only when onOpen fires.
        client.connect();
        // Start the heartbeat loop
        socketHandler.removeMessages(MSG_SOCKET_RECONNECT);
        socketHandler.sendEmptyMessageDelayed(MSG_SOCKET_RECONNECT, HEART_BEAT_RATE);
        try {
            resetOption();
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            isLocating = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopLocation() {
        try {
            // Stops updates but keeps the client for reuse; only destroyLocation releases it.
            locationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only from onDestroy; after it, locationClient and locationOption are null.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    private void initSocket() {
        String WEB_SERVER_URL = SystemConst.getInstance().getWEB_SERVER_URL();
        if (WEB_SERVER_URL.indexOf("https") >= 0) {
            WEB_SERVER_URL = WEB_SERVER_URL.replace("https://", "wss://gateway.");
        } else if (WEB_SERVER_URL.indexOf("http") >= 0) {
            WEB_SERVER_URL = WEB_SERVER_URL.replace("http://", "wss://gateway.");

        }
        // The path is appended directly, so the base URL must end with "/"; the user id goes in as
        // the aiUserId query parameter.
        URI uri = URI.create(WEB_SERVER_URL + "websocketAi/AiWebSocketHandler?aiUserId=" + (String) SharedPreferencesUtils.getParam(mInstance, "userId", ""));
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
                // A successful open resets the retry count.
                tryCounts = 0;
                // First upload runs right away, then once per locUploadPeriod on the current
                // timer.
                timer.schedule(task, 0, locUploadPeriod);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.i(TAG, "onClose: ");
                // Checks the field, which may already point to a newer client than the one that
                // closed.
                if (client != null && !client.isOpen()) {
                    // Retries only while tryCounts is at most 5 and needTry is set, so closes
                    // after onResume do not reconnect.
                    if (tryCounts <= 5 && needTry) {
                        Log.d(TAG, "\u91cd\u8fdeWebSocket\uff1a\u91cd\u8bd5\u6b21\u6570=" + tryCounts);
                        // Cleared so the timer task and the heartbeat see no socket until the new
                        // thread builds one.
                        client = null;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initSocket();
                                // startLocation also replaces the timer and socket, connects, and
                                // restarts positioning.
                                startLocation();
                                tryCounts++;
                            }
                        }).start();
                        tryCounts++;
                    }
                }
            }


            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log.i(TAG, "onError: " + ex.toString());
            }
        };
    }

    /**
     * Message id of the heartbeat loop, used to post it and to remove it.
     */
    private final int MSG_SOCKET_RECONNECT = 10086;
    private Handler socketHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg != null && msg.what == MSG_SOCKET_RECONNECT) {
                keepOrReconnectWebSocket();
            }
            // Re-posts unconditionally, so the loop repeats every HEART_BEAT_RATE until
            // removeMessages in onResume or onDestroy.
            socketHandler.sendEmptyMessageDelayed(MSG_SOCKET_RECONNECT, HEART_BEAT_RATE);
            return true;
        }
    });

    /**
     * Sends a ping only when a client exists and is open; otherwise it does nothing and leaves
     * reconnection to onClose.
     */
    private void keepOrReconnectWebSocket() {
        if (client == null || !client.isClosed()) {
            if (client != null && client.isOpen()) {
                Log.d(TAG, "WebSocket \u53d1\u9001\u5fc3\u8df3");
                client.sendPing();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (socketHandler != null) {
            socketHandler.removeMessages(MSG_SOCKET_RECONNECT);
        }
        if (isLocating) {
            isLocating = false;
            stopLocation();
        }
        // Cancelled whether or not a session was locating.
        timer.cancel();
        destroyLocation();
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulled even if close throws, so no later callback reuses it.
            client = null;
        }
        super.onDestroy();
    }
}
