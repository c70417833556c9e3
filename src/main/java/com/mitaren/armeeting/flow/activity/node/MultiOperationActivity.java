/*
 * Runs one workflow node in which a list of check items is each marked normal or abnormal, one at
 * a time or in batch, and then submitted to the server. onCreate reads the node JSON from the
 * intent and builds the two list adapters. loadNodeData then merges any earlier server result and
 * its media paths with photo and video paths cached locally under the node instance id. Each
 * item's status is an int on dataList (0 unset, 2 normal, 3 abnormal) and is copied as a label
 * into statusDataList, which the Next button checks for completeness and requestSubmitNodeInfo
 * posts. Both forward and back navigation pass the node the server returns to toNodePage.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.check.CheckTaskPhotoActivity;
import com.mitaren.armeeting.activity.check.InspectSopListActivity;
import com.mitaren.armeeting.activity.check.TaskTarListActivity;
import com.mitaren.armeeting.activity.check.WatchTaskVideoActivity;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.events.PhotoVideoUploadResultEvent;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.activity.PhotoVideoManagerActivity;
import com.mitaren.armeeting.flow.adapter.OptListAdapter;
import com.mitaren.armeeting.flow.adapter.OptListSelectAdapter;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.mitaren.armeeting.flow.common.NodeDataChangeUtil;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited members mInstance, nodeFiles, canUploadLocalFile, nodeInTime,
 * filterSubmitFiles, doPostAsync, doGetAsync and toNodePage alongside its own fields.
 */
public class MultiOperationActivity extends BaseNodeActivity {
    private static final String TAG = MultiOperationActivity.class.getSimpleName();
    /**
     * The picker result is handled in onActivityResult, which then opens the photo or video review
     * screen with the two codes below. These codes must stay distinct from 0, which is used for
     * the quit screen.
     */
    private static final int REQUEST_IMAGE_OR_VIDEO = 22;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_TAKE_VIDEO = 3;
    public static TaskTarListActivity mActivity;
    @BindView(R.id.multiOpt_iv_back)
    ImageView btnBack;
    @BindView(R.id.multiOpt_tv_call)
    TextView btnCall;
    @BindView(R.id.multiOpt_tv_error)
    TextView btnError;
    @BindView(R.id.multiOpt_tv_multi)
    TextView btnSelect;
    @BindView(R.id.multiOpt_tv_sop)
    TextView btnSop;
    @BindView(R.id.multiOpt_tv_normal)
    TextView btnNormal;
    @BindView(R.id.multiOpt_tv_next)
    TextView btnNext;
    @BindView(R.id.multiOpt_tv_title)
    TextView tvSubTitle;
    @BindView(R.id.multiOpt_rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.multiOpt_rv_select)
    RecyclerView rvSelect;
    @BindView(R.id.multiOpt_layout_normal)
    ConstraintLayout layoutNormal;
    @BindView(R.id.multiOpt_layout_select)
    ConstraintLayout layoutSelect;
    @BindView(R.id.multiOpt_ctv_select_all)
    CheckedTextView ctvSelectAll;
    @BindView(R.id.multiOpt_tv_select_count)
    TextView tvSelectCount;

    @BindView(R.id.multiOpt_tv_photo)
    TextView btnPhoto;

    /**
     * Replaced wholesale by the node's form content in loadNodeData. Each entry carries checked,
     * selected, status and pos flags that are changed in place by the handlers below.
     */
    private List<FlowNodeBean.Data.WorkflowReNode.FormData.Content> dataList = new ArrayList<>();
    private FlowNodeBean nodeBean;
    private String input;
    OptListAdapter mAdapter;
    OptListSelectAdapter selectAdapter;
    /**
     * Mirrors the select-all box and is recomputed on every tap in the selection list.
     */
    boolean isAllSelect = false;
    /**
     * Set from formData.photograph and formData.replay, and enforced only when Next is pressed.
     */
    private boolean forcePhoto;
    private boolean forceVideo;
    /**
     * Recomputed by afterOneChecked: true only when no item still has status 0.
     */
    private boolean isFinishCheck = false;

    private String taskNum; //taskOrderNumber
    private String nodeId;
    private String proId;
    private String nodeInstanceId;
    boolean fromBuild;
    private int totalCount;
    private int nodeIndex = 0;
    /**
     * Current photo and video paths. The two Before lists below hold the server-saved paths, which
     * serve as the baseline for change detection and for filterSubmitFiles.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();
    /**
     * One record per item that has been given a result, holding the label strings "正常" (normal) or
     * "异常" (abnormal). The Before list is a separate copy taken at load time.
     */
    private List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.Item> statusDataList = new ArrayList<>();
    private List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.Item> statusDataListBefore = new ArrayList<>();
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    private String nodeBtnStatus = "";
    /**
     * Stays 1 on a first submission and is recomputed only when the server already holds a result
     * for this node.
     */
    private int isModified = 1;
    /**
     * Becomes 1 once the server returns an earlier detection result, meaning this node is being
     * revisited.
     */
    private int isRollback = 0;
    /**
     * Sent to the previous-node request as nodeType. It is overwritten with the node's own type
     * when node data loads.
     */
    private String nodeType = "1";
    private String fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_operation);

        // Order matters: loadParams must fill nodeBean before loadNodeData reads it, and initView
        // must create mAdapter before loadNodeData calls setData on it.
        loadParams();
        initView();
        loadNodeData();
        // The SOP button is resolved only when a task number came in through the intent.
        if (!TextUtils.isEmpty(taskNum)) {
            isShowSop(taskNum);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again every time the screen comes back to the foreground, so imageList and
        // videoList are refreshed from whatever is cached under nodeInstanceId at that moment.
        loadNodeLocalFiles(); //加载本地缓存的已拍摄但未提交的图片和视频
    }

    private void loadNodeLocalFiles() {
        String nodeFilesStr = (String) SharedPreferencesUtils.getString(mInstance, nodeInstanceId);
        Log.d(TAG, "nodeFilesStr=" + nodeFilesStr);
        // When nothing is cached, nodeFiles and both lists are left exactly as they were.
        if (!TextUtils.isEmpty(nodeFilesStr)) {
            nodeFiles = new Gson().fromJson(nodeFilesStr, NodeFiles.class);
            // A JSON value of null yields a null object, which is replaced by an empty NodeFiles.
            if (nodeFiles != null) {
                if (nodeFiles.getPhotoList() != null) {
                    imageList = nodeFiles.getPhotoList();
                }
                if (nodeFiles.getVideoList() != null) {
                    videoList = nodeFiles.getVideoList();
                }
            } else {
                nodeFiles = new NodeFiles();
            }
        }
    }

    private void loadParams() {
        // Reads three extras: nodeData (node JSON), task_num and can_load_local_file, which
        // defaults to false.
        if (getIntent() != null && null != getIntent().getExtras()) {
            String strData = getIntent().getStringExtra("nodeData");
            this.taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            // Without nodeData, nodeBean stays null and loadNodeData does nothing.
            if (!TextUtils.isEmpty(strData)) {
                this.nodeBean = new Gson().fromJson(strData, FlowNodeBean.class);
            }
        }
    }

    private void initView() {
        mAdapter = new OptListAdapter(this, new ArrayList<>());
        rvNormal.setAdapter(mAdapter);
        rvNormal.setLayoutManager(new LinearLayoutManager(this));
        // Gives the first row an extra 44dp top offset and every row a 10dp bottom gap. The switch
        // has only the position-0 case.
        rvNormal.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                switch (itemPosition) {
                    case 0:
                        outRect.top = DensityUtil.dip2px(mInstance, 44);
                        break;
                }
                outRect.bottom = DensityUtil.dip2px(mInstance, 10);
            }
        });

        // Makes the normal list act as a single choice. Tapping the checked item clears it;
        // tapping any other item clears all items and checks only that one. For example, with A
        // checked, tapping B leaves only B checked.
        mAdapter.setOnItemClickListener(new OptListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowNodeBean.Data.WorkflowReNode.FormData.Content content) {
                if (content.checked) {
                    content.checked = false;
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).checked = false;
                    }
                    content.checked = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        selectAdapter = new OptListSelectAdapter(this, new ArrayList<>());
        rvSelect.setAdapter(selectAdapter);
        rvSelect.setLayoutManager(new LinearLayoutManager(this));
        rvSelect.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dip2px(mInstance, 10);
            }
        });

        // Recounts selections from scratch on each tap, so the count is right whichever way the
        // item was toggled. For example, 3 of 5 selected gives a count of 3 and isAllSelect false.
        // An empty list gives isAllSelect true and a count of 0.
        selectAdapter.setOnItemClickListener(new OptListSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowNodeBean.Data.WorkflowReNode.FormData.Content content) {
                isAllSelect = true;
                currentSelectCount = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).selected) {
                        isAllSelect = false;
                    } else {
                        currentSelectCount++;
                    }
                }
                ctvSelectAll.setChecked(isAllSelect);
                updateSelectCount(currentSelectCount);
            }
        });
    }

    private void loadNodeData() {
        // Needs nodeBean, its data and workflowReNode all present; otherwise the whole load is
        // skipped.
        if (this.nodeBean != null && this.nodeBean.data != null && this.nodeBean.data.workflowReNode != null) {
            nodeInstanceId = this.nodeBean.data.nodeInstanceId;
            // The cache is read before the merge below, because the merge decides between local
            // and server lists based on the cached nodeFiles.
            loadNodeLocalFiles(); //加载本地缓存的已拍摄但未提交的图片和视频
            nodeBaseInfo = this.nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;
            // The remote assistance button is shown only when enableRemoteAssistance equals "1".
            if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) { //远程协助
                btnCall.setVisibility(View.VISIBLE);
            } else {
                btnCall.setVisibility(View.GONE);
            }
            if (nodeBaseInfo.formData != null) {
                forcePhoto = nodeBaseInfo.formData.photograph;
                forceVideo = nodeBaseInfo.formData.replay;
                dataList = nodeBaseInfo.formData.content;
                // totalCount is the denominator in the subtitle; it is 0 when the form has no
                // content list.
                totalCount = dataList == null ? 0 : dataList.size();
                Log.d(TAG, "dataList=" + new Gson().toJson(dataList));
            }

            nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
            // A saved detection result means the node was submitted before, so Next is colored as
            // enabled and isRollback is set.
            if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
                btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
                isRollback = 1;
                if (nodeSubmitInfo.nodeDetectionResult.batchNodeInfoList != null) {
                    statusDataList = nodeSubmitInfo.nodeDetectionResult.batchNodeInfoList;
                    if (statusDataList != null && !statusDataList.isEmpty()) {
                        // Each record is copied into a new Item, so the baseline keeps its
                        // original labels after saveUpdatedListItemStatus edits statusDataList in
                        // place.
                        statusDataListBefore.clear();
                        for (int i = 0; i < statusDataList.size(); i++) {
                            statusDataListBefore.add(new FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.Item(statusDataList.get(i).id, statusDataList.get(i).input, statusDataList.get(i).status));
                        }
                        setStatusCount = statusDataList.size();
                        // Pushes the saved labels back onto the matching items as int statuses, so
                        // the list shows earlier results.
                        updateListItemStatus();
                        Log.d(TAG, "dataList2=" + new Gson().toJson(dataList));
                    }
                }
                // 发现本地图片 比 后端服务上已保存文件多 则以本地为准（即包含 已拍摄 未提交的图片）
                if ((nodeFiles.getPhotoList() != null && !nodeFiles.getPhotoList().isEmpty()) || (nodeFiles.getVideoList() != null && !nodeFiles.getVideoList().isEmpty())) {
                    // 只加入 已删除但未提交的图片和视频
                    if (nodeSubmitInfo.nodeDetectionResult.imagePath != null && nodeSubmitInfo.nodeDetectionResult.imagePath.size() > 0) {
                        // With local files present, server paths are merged into the local lists.
                        // The contains check prevents duplicates: local [a,b] plus server [b,c]
                        // gives [a,b,c].
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        for (String tmpImagePath : nodeSubmitInfo.nodeDetectionResult.imagePath) {
                            if (!imageList.contains(tmpImagePath)) {
                                Log.d(TAG, "发现已删除但未提交图片：" + tmpImagePath);
                                imageList.add(tmpImagePath);
                            }
                        }
                    }
                    if (nodeSubmitInfo.nodeDetectionResult.videoPath != null && nodeSubmitInfo.nodeDetectionResult.videoPath.size() > 0) {
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        for (String tmpVideoPath : nodeSubmitInfo.nodeDetectionResult.videoPath) {
                            if (!videoList.contains(tmpVideoPath)) {
                                Log.d(TAG, "发现已删除但未提交视频：" + tmpVideoPath);
                                videoList.add(tmpVideoPath);
                            }
                        }
                    }
                    // Writes nodeFiles back to the cache under the node instance id.
                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
                } else {
                    //以服务端已保存的文件为准，并缓存到本地
                    if (nodeSubmitInfo.nodeDetectionResult.imagePath != null) {
                        // Without local files, the server lists become both the current lists and
                        // the baseline, and they are stored into nodeFiles and cached.
                        imageList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        nodeFiles.setPhotoList(imageList);
                    }
                    if (nodeSubmitInfo.nodeDetectionResult.videoPath != null) {
                        videoList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        nodeFiles.setVideoList(videoList);
                    }
                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
                }
            }

            // Formats the node title with the recorded count and the total, for example 3 of 10.
            tvSubTitle.setText(getString(R.string.multi_opt_sub_title, nodeBaseInfo.title, String.valueOf(setStatusCount), String.valueOf(totalCount)));
            if (dataList != null && !dataList.isEmpty()) {
                // Indexes every item's pos before the adapter receives the list, since
                // notifyItemChanged later relies on those positions.
                afterOneChecked();
                mAdapter.setData(dataList);
            }
        }
    }

    /**
     * For each item, finds the first record with the same id and converts its label to 0, 2 or 3.
     * Items with no record keep their current status.
     */
    private void updateListItemStatus() {
        if (dataList != null && !dataList.isEmpty() && statusDataList != null && !statusDataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < statusDataList.size(); j++) {
                    if (statusDataList.get(j).id.equals(dataList.get(i).id)) {
                        dataList.get(i).status = getStatus(statusDataList.get(j).status);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies results into records only for items that are both selected and given a status. An
     * existing record has its label rewritten; otherwise a new record is appended with the item's
     * value as input. For example, 2 records exist and 3 items are marked abnormal, one of them
     * already recorded: 1 record is updated, 2 are added, and the count becomes 4.
     */
    private void saveUpdatedListItemStatus() {
        if (dataList != null && !dataList.isEmpty() && statusDataList != null) {
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).status != 0 && dataList.get(j).selected) {
                    boolean bUpdated = false;
                    for (int i = 0; i < statusDataList.size(); i++) {
                        if (statusDataList.get(i).id.equals(dataList.get(j).id)) { //更新状态
                            statusDataList.get(i).status = dataList.get(j).status == 2 ? "正常" : "异常";
                            bUpdated = true;
                            break;
                        }
                    }
                    if (!bUpdated) { //新增
                        statusDataList.add(new FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.Item(dataList.get(j).id, dataList.get(j).value, dataList.get(j).status == 2 ? "正常" : "异常"));
                    }
                }
            }
            setStatusCount = statusDataList.size();
            Log.d(TAG, "setStatusCount=" + setStatusCount);
        } else {
            // Without items, or without a record list, the recorded count drops to 0.
            setStatusCount = 0;
        }

    }

    //2 正常 3异常
    private int getStatus(String status) {
        // Any label other than the two known ones maps to 0, which the list treats as unset.
        if ("正常".equals(status)) {
            return 2;
        } else if ("异常".equals(status)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * True only for the normal label.
     */
    private boolean isItemChecked(String status) {
        if ("正常".equals(status)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the task number as JSON. The SOP button becomes visible only when the reply's code is
     * 0; a failed request or any other code hides it.
     */
    private void isShowSop(String taskNum) {
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getIsShowSop())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                btnSop.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Stores the Authorization header from each response as the token for later
                // requests. The same step repeats in every callback in this class.
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(info.getRetDetail(), BaseBean.class);
                if (baseBean.getCode() != 0) {
                    btnSop.setVisibility(View.GONE);
                    Log.i(TAG, "onSuccess: " + baseBean.getMsg());
                } else {
                    btnSop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void requestSubmitNodeInfo() {
        // Numbers the records 1..n before comparing and serializing, so subOrderNumber follows the
        // current list order.
        setStatusItemOrderNumber(); //统一生成item的orderNumber
        //判断节点数据是否发生改变
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            isModified = NodeDataChangeUtil.isMultiOptNodeDataChanged(imageBeforeList, imageList, videoBeforeList,
                    videoList, statusDataListBefore, statusDataList) ? 1 : 0;
        }
        JsonObject json = new JsonObject();
        try {
            json.addProperty("isModified", String.valueOf(isModified));
            json.addProperty("isRollback", String.valueOf(isRollback));
            json.addProperty("nodeInstanceId", nodeInstanceId);
            json.addProperty("taskOrderNumber", taskNum);
            // The node is reported abnormal if any record is abnormal, and normal otherwise.
            json.addProperty("status", getNodeStatus());
            JsonObject json2 = new JsonObject();
            JsonArray json3 = new JsonArray();
            // Only the paths returned by filterSubmitFiles for the current and baseline lists are
            // sent. Videos are handled the same way below.
            for (String imageElement : filterSubmitFiles(imageList, imageBeforeList)) {
                json3.add(imageElement);
            }
            json2.add("imagePath", json3);
            JsonArray json4 = new JsonArray();
            for (int i = 0; i < statusDataList.size(); i++) {
                JsonObject json5 = new JsonObject();
                json5.addProperty("id", statusDataList.get(i).id);
                json5.addProperty("input", statusDataList.get(i).input);
                json5.addProperty("status", statusDataList.get(i).status);
                json5.addProperty("subOrderNumber", statusDataList.get(i).subOrderNumber);
                json4.add(json5);
            }
            json2.add("batchNodeInfoList", json4);
            // orderNumber is always 0 here; startTime comes from nodeInTime.
            json2.addProperty("orderNumber", 0);
            json2.addProperty("startTime", nodeInTime);
            JsonArray json6 = new JsonArray();
            for (String videoElement : filterSubmitFiles(videoList, videoBeforeList)) {
                json6.add(videoElement);
            }
            json2.add("videoPath", json6);
            json.add("nodeDetectionResult", json2);
            // The whole node definition is sent back as a JSON tree.
            json.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        doPostAsync(SystemConst().getMultiOptSubmit(), json.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {  //下个节点的信息
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                Gson gson = new Gson();
                FlowNodeBean nodeBean = gson.fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeBean.code != 0) {
                    Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                } else {
                    toNodePage(nodeBean, taskNum, canUploadLocalFile);
                }
            }
        });
    }

    private void requestPreNodeInfo(String nodeId, String type) {
        // Passes the node instance id and node type as query parameters to the previous-node
        // endpoint.
        String params = "?nodeInstanceId=" + nodeId + "&nodeType=" + type;
        doGetAsync(SystemConst().getNodeBack() + params, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException { //上个节点的信息
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                Gson gson = new Gson();
                FlowNodeBean nodeBean = gson.fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeBean.code != 0) {
                    Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                } else {
                    toNodePage(nodeBean, taskNum, canUploadLocalFile);
                }
            }
        });
    }

    private String getNodeStatus() {
        // An empty or null record list yields the normal label.
        if (statusDataList != null && !statusDataList.isEmpty()) {
            for (int i = 0; i < statusDataList.size(); i++) {
                if (statusDataList.get(i).status.equals("异常")) {
                    return "异常";
                }
            }
        }
        return "正常";
    }

    /**
     * Numbering is 1-based by position, for example three records get 1, 2 and 3.
     */
    private void setStatusItemOrderNumber() {
        if (statusDataList != null && !statusDataList.isEmpty()) {
            for (int i = 0; i < statusDataList.size(); i++) {
                statusDataList.get(i).subOrderNumber = i + 1;
            }
        }
    }

    /**
     * Uploads one captured file as multipart form data, with the token, taskNum and proId fields
     * and the file under "request". For videos, a one-shot timer shows a waiting toast after 500
     * ms unless the response cancels it first.
     */
    public void savePhotoOrVideo(String path, boolean isPic) {
        if (!isPic) {
            timer = new Timer();
            timer.schedule(new TimerTask() { //创建一个新的计时器任务。
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastBg(mInstance, "正在上传视频中，请稍等...", ToastUtil.ToastBG.black, 1);
                        }
                    });
                }
            }, 500);    //指定任务执行的时间
        }
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
            jsonObject.put("proId", proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "savePhotoOrVideo: ");
        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getSaveTaskPhotoUrl())
                .addHead("Authorization", token)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1)
                .addParam("token", token)
                .addParam("taskNum", taskNum)
                .addParam("proId", proId)
                .addUploadFile("request", path)
                .build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {  //文件上传响应结果
                super.onResponseMain(filePath, info);
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                Log.i(TAG, "onResponseMain: " + info.getRetDetail());
                Gson gson = new Gson();
                // The body is parsed only for a successful HTTP response; otherwise baseBean stays
                // null and the failure branch runs.
                BaseBean baseBean = info.isSuccessful() ? gson.fromJson(info.getRetDetail(), BaseBean.class) : null;
                if (baseBean == null || baseBean.getCode() != 0) {
                    // The video failure text reports that the duration exceeded 10 seconds.
                    ToastUtil.showToast(mInstance, isPic ? "照片上传失败" : "视频上传失败,时长超过了10秒");
                    if (!isPic) {
                        timer.cancel();
                    }
                    updatePhotoBtn();
                } else {
                    ToastUtil.showToast(mInstance, isPic ? "照片上传成功" : "视频上传成功");
                    // On success, the temporary file is copied to its final static path. A photo
                    // also sets picUpload; a video cancels its toast timer. The media button is
                    // refreshed in both branches.
                    if (isPic) {
                        copyFile(picPathTmp, picPath);
                        picUpload = true;
                    } else {
                        copyFile(videoPathTmp, videoPath);
                        timer.cancel();
                    }
                    updatePhotoBtn();
                }
            }

            @Override
            public void onProgressMain(int percent, long total, long sum, boolean hasFinish) {
                super.onProgressMain(percent, total, sum, hasFinish);
                Log.i(TAG, "onProgressMain: " + percent);
            }
        });
    }

    /**
     * 复制文件
     *
     * @param oldFileSrc 要复制的文件目录
     * @param newFileSrc 存放到的文件目录
     * @return 文件存在且复制成功返回true，否则false
     */
    public boolean copyFile(String oldFileSrc, String newFileSrc) {
        // isVideoOK is false from the start and becomes true only after a complete copy. It is
        // static, so it is shared by every instance.
        isVideoOK = false;
        try {
            File file = new File(oldFileSrc);
            // The source must exist, be a regular file and be readable; each check that fails logs
            // and returns false before any output file is opened.
            if (!file.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!file.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!file.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            // try-with-resources closes both streams even if a read or write throws.
            // FileOutputStream truncates an existing destination file.
            try (FileInputStream fileInputStream = new FileInputStream(oldFileSrc);
                 FileOutputStream fileOutputStream = new FileOutputStream(newFileSrc)) {
                byte[] buffer = new byte[1024];
                int byteRead;
                while (-1 != (byteRead = fileInputStream.read(buffer))) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
            }
            isVideoOK = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Number of items selected in batch mode; the normal and abnormal buttons are shown only while
     * it is above 0.
     */
    int currentSelectCount = 0;

    /**
     * ButterKnife routes every listed view id to this single handler.
     */
    @OnClick({R.id.multiOpt_iv_back, R.id.multiOpt_tv_multi, R.id.multiOpt_tv_normal, R.id.multiOpt_tv_error, R.id.multiOpt_tv_exit_select, R.id.multiOpt_ctv_select_all, R.id.multiOpt_tv_next, R.id.multiOpt_iv_quit, R.id.multiOpt_tv_call, R.id.multiOpt_tv_sop, R.id.multiOpt_tv_photo})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.multiOpt_iv_quit:
                // Opened with request code 0; onActivityResult finishes this screen when it
                // returns RESULT_OK.
                Intent intent = new Intent(this, FlowQuitActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.multiOpt_tv_call:
                Intent intent1 = new Intent(this, AddressBookActivity.class);
                // The extra asks the address book to open in meeting-invite mode.
                intent1.putExtra("intent_invite_to_meeting", true);
                startActivity(intent1);
                break;
            case R.id.multiOpt_ctv_select_all:
                // Toggles by isAllSelect rather than by the box's own state. For example, with 4
                // items the first press selects all 4 and sets the count to 4; the next press
                // clears them and sets it to 0.
                if (!isAllSelect) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).selected = true;
                    }
                    isAllSelect = true;
                    currentSelectCount = dataList.size();
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).selected = false;
                    }
                    isAllSelect = false;
                    currentSelectCount = 0;
                }
                ctvSelectAll.setChecked(isAllSelect);
                selectAdapter.setData(dataList);
                updateSelectCount(currentSelectCount);
                break;
            case R.id.multiOpt_tv_error:
                updateSelectItemsStatus(false);
                break;
            case R.id.multiOpt_tv_normal:
                updateSelectItemsStatus(true);
                break;
            case R.id.multiOpt_tv_photo:
                toPhotoVideoManagePage();
                break;
            case R.id.multiOpt_tv_multi:
                // Entering batch mode clears any earlier selection, so each batch starts empty and
                // the normal and abnormal buttons are hidden. The views are switched before the
                // null check.
                layoutNormal.setVisibility(View.GONE);
                layoutSelect.setVisibility(View.VISIBLE);
                rvSelect.setAdapter(selectAdapter);
                if (dataList == null) return;
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).selected = false;
                }
                selectAdapter.setData(dataList);
                isAllSelect = false;
                ctvSelectAll.setChecked(isAllSelect);
                currentSelectCount = 0;
                updateSelectCount(currentSelectCount);
                break;
            case R.id.multiOpt_tv_exit_select:
                // Leaving batch mode restores the normal list without changing any status.
                layoutNormal.setVisibility(View.VISIBLE);
                layoutSelect.setVisibility(View.GONE);
                rvNormal.setAdapter(mAdapter);
                mAdapter.setData(dataList);
                break;
            case R.id.multiOpt_tv_next:
                //全部检查完成后才能跳转
                if (statusDataList != null && statusDataList.size() < dataList.size()) {
                    ToastUtil.showToast(mInstance, getString(R.string.multi_opt_not_check_all_hint));
                } else if (forcePhoto && (imageList == null || imageList.isEmpty())) { // 需要拍照未拍照
                    ToastUtil.showToast(this, getString(R.string.check_target_force_photo));
                } else if (forceVideo && (videoList == null || videoList.isEmpty())) { // 需要拍摄视频未拍摄
                    ToastUtil.showToast(this, getString(R.string.check_target_force_video));
                } else {
                    requestSubmitNodeInfo();
                }
                break;
            case R.id.multiOpt_iv_back:
                // Back asks the server for the previous node instead of closing the screen.
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.multiOpt_tv_sop:
                toSopListPage();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key is routed to the back button's click handler, and super.onKeyUp
        // is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnBack.performClick();
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Requests the previous node without calling super, so the activity is not finished here.
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }

    /**
     * The batch buttons appear only while at least one item is selected.
     */
    private void updateSelectCount(int count) {
        showBottomMenusInSelectModel(count > 0);
    }

    private void showBottomMenusInSelectModel(boolean show) {
        if (show) {
            btnError.setVisibility(View.VISIBLE);
            btnNormal.setVisibility(View.VISIBLE);
        } else {
            btnError.setVisibility(View.GONE);
            btnNormal.setVisibility(View.GONE);
        }
    }

    /**
     * Sets status 2 or 3 on every selected item and redraws each one through its pos, then returns
     * to the normal list. saveUpdatedListItemStatus must run after the statuses are set, because
     * it reads status together with selected. Selection flags are kept until batch mode is entered
     * again.
     */
    private void updateSelectItemsStatus(boolean isSetNormal) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).selected) {
                dataList.get(i).status = isSetNormal ? 2 : 3;
                mAdapter.notifyItemChanged(dataList.get(i).pos);
                afterOneChecked();
            }
        }
        layoutNormal.setVisibility(View.VISIBLE);
        layoutSelect.setVisibility(View.GONE);
        rvNormal.setAdapter(mAdapter);
        mAdapter.setData(dataList);
        afterOneChecked();
        saveUpdatedListItemStatus();
        // Refreshes the subtitle with the new recorded count, and colors Next as enabled once any
        // record exists.
        tvSubTitle.setText(getString(R.string.multi_opt_sub_title, nodeBaseInfo.title, String.valueOf(setStatusCount), String.valueOf(totalCount)));
        if (setStatusCount > 0) {
            btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
        }
    }

    private TargetListBean targetListBean;
    String taskProId;
    String targetName;
    boolean isOneChecked;

    /**
     * Posts status i for one target id, sent inside a one-element array together with taskProId.
     * On code 0 the target is updated locally, unchecked and redrawn at its stored pos.
     */
    private void updateTar(final int i, final TargetListBean.Target target) {
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskProId", target.getTaskProId());
            List<Object> arrayObj = new ArrayList<>();
            arrayObj.add(target.getTargetId());
            jsonObject.put("targetIdArr", new JSONArray(arrayObj));
            jsonObject.put("status", i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getUpadateTaskTargetUrl())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Shows the server detail if there is one, otherwise a generic request-error text.
                ToastUtil.showToast(mInstance, info.getRetDetail() != null ? info.getRetDetail() : "请求异常");
            }


            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(info.getRetDetail(), BaseBean.class);
                if (baseBean.getCode() != 0) {
                    Log.i(TAG, "onSuccess: " + baseBean.getMsg());
                    ToastUtil.showToast(mInstance, baseBean.getMsg() != null ? baseBean.getMsg() : "请求异常");
                } else {
                    target.setStatus(i);
                    target.setChecked(false);
                    mAdapter.notifyItemChanged(target.getPos());
                    afterOneChecked();
                }
            }
        });
    }

    /**
     * Switches the button's label and top icon to the manage variant when any photo or video path
     * exists, and back to the capture variant when none do.
     */
    private void updatePhotoBtn() {
        if ((imageList != null && !imageList.isEmpty()) || (videoList != null && !videoList.isEmpty())) {
            btnPhoto.setText(getString(R.string.check_target_btn_photo_video_manage));
            Drawable topDrawable = getResources().getDrawable(R.mipmap.check_photo_video_upload);
            btnPhoto.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        } else {
            btnPhoto.setText(getString(R.string.check_target_btn_photo_video));
            Drawable topDrawable = getResources().getDrawable(R.mipmap.check_take_phone);
            btnPhoto.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }
    }

    /**
     * One pass sets each item's pos to its index. isFinishCheck stays true only if no status is 0,
     * and isOneChecked becomes true if any status is set. An empty list gives isFinishCheck true
     * and isOneChecked false, so the photo button is not refreshed.
     */
    private void afterOneChecked() {
        isFinishCheck = true;
        isOneChecked = false;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).status == 0) {
                isFinishCheck = false;
            } else {
                isOneChecked = true;
            }
            dataList.get(i).pos = i;
        }

        if (isOneChecked) {
            updatePhotoBtn();
        }
    }

    /**
     * Number of records in statusDataList, shown as the numerator in the subtitle.
     */
    private int setStatusCount;

    private void toSopListPage() {
        Intent intent = new Intent(this, InspectSopListActivity.class);
        // Opens the SOP list for this task number.
        intent.putExtra("sop_task", taskNum);
        startActivity(intent);
    }

    private void toPhotoVideoManagePage() {
        // The task number and node instance id always go into the bundle; the photo and video
        // lists are added as JSON only when they are non-empty. can_load_local_file is set on the
        // intent directly, and putExtras then adds the bundle alongside it.
        Intent intent = new Intent(this, PhotoVideoManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskNum);
        bundle.putString("node_id", nodeInstanceId);
        intent.putExtra("can_load_local_file", canUploadLocalFile);
        if (imageList != null && !imageList.isEmpty()) {
            bundle.putString("photoList", new Gson().toJson(imageList));
        }
        if (videoList != null && !videoList.isEmpty()) {
            bundle.putString("videoList", new Gson().toJson(videoList));
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread. It shows the event's message and refreshes the media button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoVideoUploadResult(PhotoVideoUploadResultEvent resultEvent) {
        ToastUtil.showToast(this, resultEvent.msg);
        updatePhotoBtn();
    }

    /**
     * Static paths shared across instances. The temporary paths are set before a review screen
     * opens and are read when it returns; the final paths are the copy targets after an upload
     * succeeds.
     */
    public static String picPathTmp;
    public static String videoPathTmp;
    public static String picPath;
    public static String videoPath;
    /**
     * Used only for video uploads, to delay the waiting toast.
     */
    Timer timer;
    boolean picUpload;
    /**
     * Starts true, becomes false when a copy begins, and becomes true again only after a full
     * copy.
     */
    static boolean isVideoOK = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: ");
        // After the photo review returns OK, the temporary picture is uploaded.
        if (requestCode == REQUEST_TAKE_PHOTO) {    //拍照
            if (resultCode == RESULT_OK) {
                savePhotoOrVideo(picPathTmp, true);
            }
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            Log.i(TAG, "onActivityResult: video");
            if (resultCode == RESULT_OK) { //判断是否录像
                savePhotoOrVideo(videoPathTmp, false);
            }
        } else if (requestCode == REQUEST_IMAGE_OR_VIDEO && resultCode == RESULT_OK) {
            // Only the first picked item is used, and its MIME type decides between the photo and
            // video review flows.
            if (data == null) {
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getRealPath();
            String p = selectList.get(0).getMimeType();
            com.mitaren.armeeting.utils.Log.i(TAG, "c" + p + " path" + path);
            if (p.contains("image/")) {
                Intent intent = new Intent(mInstance, CheckTaskPhotoActivity.class);
                picPathTmp = path;
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + path);
            } else if (p.contains("video/")) {
                File file = new File(path);
                // Videos larger than 50 * 1024 * 1024 = 52,428,800 bytes are rejected before
                // review.
                if (file.length() > 50 * 1024 * 1024) {
                    ToastUtil.showToast(mInstance, "视频过大");
                    return;
                }
                videoPathTmp = path;
                Intent intent1 = new Intent(mInstance, WatchTaskVideoActivity.class);
                startActivityForResult(intent1, REQUEST_TAKE_VIDEO);
                com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + path);
            }
        }
        // -1 is RESULT_OK. This check runs after the branches above; when the quit screen (request
        // 0) returns OK, this screen finishes.
        if (-1 == resultCode) {
            if (0 == requestCode) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
