/*
 * Shows one custom workflow node and records the worker's choice for it. Node JSON from the
 * launching intent fills the title, the text, an optional attached image, video or audio file, and
 * up to five status buttons; a previously submitted result, if there is one, is restored over
 * them. Photo and video paths for the node are kept in SharedPreferences under the node instance
 * id, merged with the server's earlier paths in loadNodeData, and reread in onResume. The next
 * button checks that a status is chosen and that any required photos or videos exist, then posts
 * the result; back asks the server for the previous node. Each successful reply's Authorization
 * header is saved as TOKEN, and node replies with code 0 go to toNodePage.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ActionMenuView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.activity.check.InspectSopListActivity;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.activity.PhotoVideoManagerActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.mitaren.armeeting.flow.common.AudioPlayer;
import com.mitaren.armeeting.flow.common.NodeDataChangeUtil;
import com.mitaren.armeeting.flow.view.FlowStatusButton;
import com.mitaren.armeeting.utils.DateUtil;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:自定义节点
 */
public class CustomOperationActivity extends BaseNodeActivity {

    private static final String TAG = CustomOperationActivity.class.getSimpleName();

    @BindView(R.id.customOpt_tv_content)
    TextView tvContent;
    @BindView(R.id.customOpt_tv_title)
    TextView tvTitle;
    @BindView(R.id.customOpt_tv_next)
    TextView btnNext;
    @BindView(R.id.customOpt_tv_call)
    TextView btnCall;
    @BindView(R.id.customOpt_tv_sop)
    TextView btnSop;
    @BindView(R.id.customOpt_layout_file)
    ConstraintLayout layoutFile;
    @BindView(R.id.customOpt_layout_file_audio)
    ConstraintLayout customOpt_layout_file_audio;
    /**
     * Holds only the FlowStatusButton views added by addStatusButton. The click handler casts
     * every child to that type, and the child count is both the limit of five and the source of
     * view ids.
     */
    @BindView(R.id.customOpt_layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.customOpt_iv_picture)
    ImageView ivPhoto;
    @BindView(R.id.customOpt_iv_play)
    ImageView ivPlay;
    @BindView(R.id.customOpt_iv_audio_play)
    ImageView btnPlay;
    @BindView(R.id.customOpt_iv_audio_pause)
    ImageView btnPause;
    @BindView(R.id.customOpt_tv_audio_progress)
    TextView tvAudioTime;
    @BindView(R.id.customOpt_pb_audio_progress)
    ProgressBar pbAudio;
    //当前节点数据
    private FlowNodeBean nodeBean;
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;    //Json解析后的节点基本数据，供其他方法直接访问
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;   //节点提交数据
    /**
     * Button definitions from formData.selectConfig, in display order.
     */
    private List<FlowNodeBean.Data.WorkflowReNode.FormData.StatusBtn> statusBtnList;
    private boolean forcePhoto; //是否要求在此节点拍摄图片
    private boolean forceVideo; //是否要求在此节点拍摄视频
    /**
     * Sent as "status". Stays empty until a button is clicked or a previous result is restored;
     * the click handler sets it to "正常" or "异常".
     */
    private String nodeBtnStatus = "";
    /**
     * Title of the selected status button, sent as the result's "input".
     */
    private String nodeBtnValue;
    /**
     * Formatted total length of the audio file, set in onPrepared and shown after the current
     * position by audioHandler.
     */
    private String audioDuration;
    private String fileType;    //节点已上传文件
    private String fileUrl;
    private String fileFullUrl;
    private String input;
    private int nodeIndex = 1;
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    /**
     * Paths from the previously submitted result. They are compared with imageList and videoList
     * to decide isModified, and passed to filterSubmitFiles alongside them; they stay empty when
     * the node has no earlier result.
     */
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();
    /**
     * Created only when the attached file's type contains "audio/", so the lifecycle and click
     * handlers check it for null.
     */
    private AudioPlayer audioPlayer;
    /**
     * Turns player callback messages into play/pause icon swaps and the "position / duration"
     * text.
     */
    private Handler audioHandler;

    private String nodeBtnId = ""; //节点选择状态按钮
    /**
     * Selection from the previously submitted result, compared with nodeBtnId to detect a change.
     */
    private String nodeBtnIdBefore = "";
    private String nodeInstanceId;
    private String taskNum; //任务编号
    /**
     * Recomputed in requestSubmitNodeInfo only when a previous result exists, so a first
     * submission always sends 1.
     */
    private int isModified = 1; //节点是否修改（存有未提交修改拍摄文件,或者取消已提交了的拍摄文件）
    /**
     * Set to 1 in loadNodeData when the node arrives with a previous result.
     */
    private int isRollback = 0; //节点是否回退
    /**
     * Replaced by the node's own type in loadNodeData and sent with the request for the previous
     * node.
     */
    private String nodeType = "1"; //节点类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadNodeData writes to views such as btnNext, btnCall and layoutStatus, so the layout
        // must be set before it runs.
        setContentView(R.layout.activity_custom_operation);

        // Extras: "nodeData" holds the node JSON, "task_num" the task number, and
        // "can_load_local_file" defaults to false. Without node JSON, nodeBean stays null and
        // loadNodeData leaves the screen unfilled.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                String node = getIntent().getStringExtra("nodeData");
                taskNum = getIntent().getStringExtra("task_num");
                canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
                if (!TextUtils.isEmpty(node)) {
                    nodeBean = new Gson().fromJson(node, FlowNodeBean.class);
                }
            }
        }
        loadNodeData();

        // initView reads fileType and fileUrl, which loadNodeData fills, so it must come after it.
        initView();
        // The SOP button's visibility is changed only by the server reply; with no task number it
        // keeps its layout default.
        if (!TextUtils.isEmpty(taskNum)) {
            isShowSop(taskNum);
        }
        audioHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // Codes 10001 and 10003 show the play icon and hide pause; any other code
                    // shows pause. arg1 is the playback position passed to DateUtil.formatTime.
                    switch (msg.what) {
                        case 10001:
                        case 10003:
                            btnPlay.setVisibility(View.VISIBLE);
                            btnPause.setVisibility(View.GONE);
                            break;
                        default:
                            btnPlay.setVisibility(View.GONE);
                            btnPause.setVisibility(View.VISIBLE);
                            break;
                    }
                    tvAudioTime.setText(getString(R.string.single_opt_video_time, DateUtil.formatTime(msg.arg1), audioDuration));
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored lists on each return to the foreground, so paths saved under the node
        // instance id while this screen was paused are used by the next-button checks and the
        // submission.
        loadNodeLocalFiles();
    }

    /**
     * Loads the NodeFiles saved as JSON under nodeInstanceId. An empty stored string leaves
     * nodeFiles and both lists untouched. JSON that parses to null replaces nodeFiles with an
     * empty NodeFiles. A null list inside the stored object keeps the current in-memory list.
     */
    private void loadNodeLocalFiles() {
        String nodeFilesStr = SharedPreferencesUtils.getString(mInstance, nodeInstanceId);
        Log.d(TAG, "nodeFilesStr=" + nodeFilesStr);
        if (!TextUtils.isEmpty(nodeFilesStr)) {
            nodeFiles = new Gson().fromJson(nodeFilesStr, NodeFiles.class);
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

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also resets the icons to "play", so the controls match the stopped player when
        // the screen returns.
        if (audioPlayer != null) {
            audioPlayer.pause();
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop, then release; the player is not used again after this.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    private void initView() {
        // Nothing is shown unless the node has both a file URL and a MIME type. The type is
        // matched by substring, so "image/png" takes the image branch. A type matching none of the
        // three leaves layoutFile visible with its children in their layout state.
        if (!TextUtils.isEmpty(fileUrl)) {
            if (!TextUtils.isEmpty(fileType)) {
                layoutFile.setVisibility(View.VISIBLE);
                if (fileType.contains("image/")) {
                    ivPhoto.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.GONE);
                    customOpt_layout_file_audio.setVisibility(View.GONE);
                    Glide.with(mInstance).load(fileFullUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivPhoto);
                } else if (fileType.contains("video/")) {
                    ivPhoto.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    customOpt_layout_file_audio.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions();
                    // Glide's frame() takes microseconds, so the thumbnail is the frame one second
                    // into the video. The memory cache is skipped and the original data is cached
                    // on disk.
                    options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA)
                            .frame(1000000).centerCrop();
                    Glide.with(mInstance)
                            .setDefaultRequestOptions(options)
                            .load(fileFullUrl)
                            .into(ivPhoto);
                } else if (fileType.contains("audio/")) {
                    ivPhoto.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    customOpt_layout_file_audio.setVisibility(View.VISIBLE);
                    // The player uses the full URL, built in loadNodeData from VIDEO_CAPTURE_URL()
                    // and the relative media path.
                    audioPlayer = new AudioPlayer(fileFullUrl);
                    audioPlayer.setOnProgressListener(new AudioPlayer.OnProgressListener() {
                        @Override
                        public void onPrepared() {
                            // The raw duration becomes the progress bar maximum, and onProgress
                            // writes its values to the bar unchanged.
                            audioDuration = DateUtil.formatTime(audioPlayer.getDuration());
                            pbAudio.setMax(audioPlayer.getDuration());
                            Message msg = new Message();
                            msg.what = MSG_WHAT_PREPARED;
                            msg.arg1 = 0;
                            audioHandler.sendMessage(msg);
                        }

                        @Override
                        public void onProgress(int progress) {
                            Message msg = new Message();
                            msg.what = MSG_WHAT_PLAY;
                            msg.arg1 = progress;
                            audioHandler.sendMessage(msg);
                            pbAudio.setProgress(progress);
                        }

                        @Override
                        public void onFinish() {
                            // On finish the bar returns to zero, and the message resets the time
                            // text to position 0.
                            Message msg = new Message();
                            msg.what = MSG_WHAT_FINISH;
                            msg.arg1 = 0;
                            audioHandler.sendMessage(msg);
                            pbAudio.setProgress(0);
                        }
                    });
                }
            }
        }
    }

    /**
     * 加载节点数据
     */
    private void loadNodeData() {
        // If nodeBean, data or workflowReNode is missing at any level, every field keeps its
        // default.
        if (nodeBean != null) {
            if (nodeBean.data != null) {
                if (nodeBean.data.workflowReNode != null) {
                    // nodeInstanceId must be set before loadNodeLocalFiles, which uses it as the
                    // storage key.
                    nodeInstanceId = nodeBean.data.nodeInstanceId;
                    loadNodeLocalFiles();
                    nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
                    if (nodeSubmitInfo != null) {
                        // A detection result means the node was submitted before and is being
                        // revisited. The earlier choice is restored into both the current and the
                        // "before" fields, the next button is shown enabled, and isRollback
                        // becomes 1.
                        if (nodeSubmitInfo.nodeDetectionResult != null) {
                            //存在上一次详情
                            btnNext.setBackgroundColor(this.getColor(R.color.node_btn_enable));
                            isRollback = 1;
                            nodeBtnStatus = nodeSubmitInfo.status;
                            nodeBtnId = nodeSubmitInfo.selectId;
                            nodeBtnIdBefore = nodeSubmitInfo.selectId;
                            if (nodeSubmitInfo.nodeDetectionResult != null) {
                                nodeBtnValue = nodeSubmitInfo.nodeDetectionResult.input;
                                //如果之前已存有自己拍摄或删除的文件，则以自己保存的为准
                                if (((nodeFiles.getPhotoList() == null || nodeFiles.getPhotoList().isEmpty()) && (nodeFiles.getVideoList() == null || nodeFiles.getVideoList().isEmpty()))) {
                                    if (nodeSubmitInfo.nodeDetectionResult.imagePath != null) {
                                        imageList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                                        nodeFiles.setPhotoList(imageList);
                                    }
                                    if (nodeSubmitInfo.nodeDetectionResult.videoPath != null) {
                                        videoList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                                        nodeFiles.setVideoList(videoList);
                                    }
                                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId,
                                            new Gson().toJson(nodeFiles));
                                } else {
                                    // When local lists exist they win, but earlier server paths
                                    // missing from them are appended. Example: server images [a,
                                    // b] and stored [b, c] give imageList [b, c, a] and
                                    // imageBeforeList [a, b].
                                    if (nodeSubmitInfo.nodeDetectionResult.imagePath != null && nodeSubmitInfo.nodeDetectionResult.imagePath.size() > 0) {
                                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                                        for (String imageUri : nodeSubmitInfo.nodeDetectionResult.imagePath) {
                                            //如果发现已删除但未提交的文件，则加入到列表中用于后续提交到网络时进行筛选
                                            if (!imageList.contains(imageUri)) {
                                                android.util.Log.d(TAG, "发现已删除但未提交图片：" + imageUri);
                                                imageList.add(imageUri);
                                            }
                                        }
                                    }
                                    if (nodeSubmitInfo.nodeDetectionResult.videoPath != null && nodeSubmitInfo.nodeDetectionResult.videoPath.size() > 0) {
                                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                                        for (String videoUri : nodeSubmitInfo.nodeDetectionResult.videoPath) {
                                            //如果发现已删除但未提交的文件，则加入到列表中用于后续提交到网络时进行筛选
                                            if (!videoList.contains(videoUri)) {
                                                android.util.Log.d(TAG, "发现已删除但未提交视频：" + videoUri);
                                                videoList.add(videoUri);
                                            }
                                        }
                                    }
                                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId,
                                            new Gson().toJson(nodeFiles));
                                }
                            }
                        }
                    }
                    nodeBaseInfo = nodeBean.data.workflowReNode;
                    nodeType = nodeBaseInfo.nodeType;
                    // The call button shows only when enableRemoteAssistance is exactly the string
                    // "1".
                    if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) {
                        btnCall.setVisibility(View.VISIBLE);
                    } else {
                        btnCall.setVisibility(View.GONE);
                    }
                    if (nodeBaseInfo.formData != null) {
                        forcePhoto = nodeBaseInfo.formData.photograph;
                        forceVideo = nodeBaseInfo.formData.replay;
                        // Only the first entry of formData.file is displayed. Its response may be
                        // missing, which leaves fileUrl null so that initView shows no file.
                        if (nodeBaseInfo.formData.file != null && nodeBaseInfo.formData.file.size() > 0) {
                            fileType = nodeBaseInfo.formData.file.get(0).type;
                            if (nodeBaseInfo.formData.file.get(0).response != null) {
                                fileUrl = nodeBaseInfo.formData.file.get(0).response.mediaPath;
                                fileFullUrl = SystemConst.VIDEO_CAPTURE_URL() + fileUrl;
                            }
                        }
                        statusBtnList = nodeBaseInfo.formData.selectConfig;
                        if (statusBtnList != null && statusBtnList.size() > 0) {
                            for (FlowNodeBean.Data.WorkflowReNode.FormData.StatusBtn statusBtn : statusBtnList) {
                                // An entry whose status is exactly "status==正常" gets code 10000,
                                // which the click handler reads back as "正常"; every other entry
                                // gets 10010 and reads back as "异常". Buttons with an empty value,
                                // or beyond the fifth, come back null and are skipped.
                                FlowStatusButton statusButton = addStatusButton(statusBtn.id, statusBtn.value, "status==正常".equals(statusBtn.status) ? 10000 : 10010);
                                if (statusButton != null) {
                                    // Re-checks the button matching the restored selectId, so a
                                    // revisited node shows its earlier choice.
                                    if (statusButton.getBtnId().equals(nodeBtnId)) {
                                        statusButton.check();
                                    }
                                }
                            }
                        }
                    }
                    tvTitle.setText(nodeBaseInfo.title);
                    tvContent.setText(nodeBaseInfo.context);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen: it asks the server for the previous node, and on failure
        // the user stays here with a toast.
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }

    /**
     * 节点数据提交服务器
     */
    private void requestSubmitNodeInfo() {
        // Change detection runs only for a node with an earlier result; otherwise isModified keeps
        // its initial 1.
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            boolean isDataChanged = NodeDataChangeUtil.isCustomNodeDataChanged(
                    imageBeforeList,
                    imageList,
                    videoBeforeList,
                    videoList,
                    nodeBtnIdBefore,
                    nodeBtnId);
            isModified = isDataChanged ? 1 : 0;
        }
        JsonObject bodyJsonObj = new JsonObject();
        try {
            // isModified and isRollback are sent as strings, e.g. "1" and "0".
            bodyJsonObj.addProperty("isModified", String.valueOf(isModified));
            bodyJsonObj.addProperty("isRollback", String.valueOf(isRollback));
            bodyJsonObj.addProperty("nodeInstanceId", nodeInstanceId);
            bodyJsonObj.addProperty("taskOrderNumber", taskNum);
            bodyJsonObj.addProperty("selectId", nodeBtnId);
            bodyJsonObj.addProperty("status", nodeBtnStatus);
            JsonObject nodeInstanceValJsonObj = new JsonObject();
            JsonArray imagePathJsonArray = new JsonArray();
            // filterSubmitFiles receives the working list, which may hold appended server paths,
            // together with the earlier list. Its result is what gets sent.
            List<String> submitImageList = filterSubmitFiles(imageList, imageBeforeList);
            for (String imageUrl : submitImageList) {
                imagePathJsonArray.add(imageUrl);
            }
            nodeInstanceValJsonObj.add("imagePath", imagePathJsonArray);
            nodeInstanceValJsonObj.addProperty("input", nodeBtnValue);
            nodeInstanceValJsonObj.addProperty("orderNumber", 0);
            nodeInstanceValJsonObj.addProperty("startTime", nodeInTime);
            JsonArray videoPathJsonArray = new JsonArray();
            List<String> submitVideoList = filterSubmitFiles(videoList, videoBeforeList);
            for (String videoUrl : submitVideoList) {
                videoPathJsonArray.add(videoUrl);
            }
            nodeInstanceValJsonObj.add("videoPath", videoPathJsonArray);
            bodyJsonObj.add("nodeDetectionResult", nodeInstanceValJsonObj);
            // The node definition is sent back in full as "workflowReNode".
            bodyJsonObj.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        doPostAsync(SystemConst().getCustomOptSubmit(), bodyJsonObj.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Each successful reply's Authorization header replaces the stored TOKEN, which
                // isShowSop reads for its own request.
                String AuthorizationValue = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", AuthorizationValue);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // On code 0 the parsed reply is handed to toNodePage with the task number and
                // upload flag; any other code keeps the user here with a toast.
                if (flowNodeBean.code == 0) {
                    toNodePage(flowNodeBean, taskNum, canUploadLocalFile);
                } else {
                    android.util.Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                }
            }
        });
    }

    /**
     * 获取上个节点数据
     */
    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        // The node instance id and node type are appended to the query string as they are, without
        // URL encoding.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&" +
                "nodeType" + "=" + nodeType, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String AuthorizationValue = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", AuthorizationValue);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (flowNodeBean.code == 0) {
                    toNodePage(flowNodeBean, taskNum, canUploadLocalFile);
                } else {
                    android.util.Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                }
            }
        });
    }

    /**
     * Adds one status button to layoutStatus and returns it. Returns null when the layout is
     * unbound, the value is empty, or five buttons already exist.
     */
    private FlowStatusButton addStatusButton(String strBtnId, String value, int status) {
        if (layoutStatus == null) return null;
        if (TextUtils.isEmpty(value)) return null;

        if (layoutStatus.getChildCount() >= 5) {
            Log.w(TAG, "最多只能添加5个状态按钮");
            return null;
        }

        final FlowStatusButton statusButton = new FlowStatusButton(this);
        // Buttons fill the width at 50dp high, and each one after the first gets a 16dp top
        // margin. ActionMenuView.LayoutParams extends LinearLayout.LayoutParams, so it fits the
        // variable type.
        LinearLayout.LayoutParams lp = new ActionMenuView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
        if (layoutStatus.getChildCount() > 0) {
            lp.topMargin = DensityUtil.dip2px(this, 16);
        }
        statusButton.setLayoutParams(lp);
        // View ids run 1 to 5 by position; the click handler finds the clicked button among the
        // children by this id.
        statusButton.setId(layoutStatus.getChildCount() + 1);
        statusButton.setBtnId(strBtnId);
        statusButton.setTitle(value);
        statusButton.setStatus(status);
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click records the id, status text and title for submission, then checks the
                // clicked button and unchecks every other child, so at most one stays selected.
                btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
                nodeBtnId = statusButton.getBtnId();
                nodeBtnStatus = statusButton.getStatus() == 10000 ? "正常" : "异常";
                nodeBtnValue = statusButton.getTitle();
                int btnCount = layoutStatus.getChildCount();
                for (int j = 0; j < btnCount; j++) {
                    if (layoutStatus.getChildAt(j).getId() == statusButton.getId()) {
                        statusButton.check();
                    } else {
                        FlowStatusButton statusBtn = (FlowStatusButton) layoutStatus.getChildAt(j);
                        statusBtn.uncheck();
                    }
                }
            }
        });
        layoutStatus.addView(statusButton);
        return statusButton;
    }

    @OnClick({R.id.customOpt_tv_sop, R.id.customOpt_iv_back, R.id.customOpt_iv_quit, R.id.customOpt_tv_photo, R.id.customOpt_tv_call,
            R.id.customOpt_iv_play, R.id.customOpt_iv_picture, R.id.customOpt_iv_audio_play, R.id.customOpt_iv_audio_pause,
            R.id.customOpt_tv_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.customOpt_tv_sop:
                toSopListPage();
                break;
            case R.id.customOpt_iv_back:
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.customOpt_iv_quit:
                // Uses request code 0; onActivityResult closes this screen on RESULT_OK.
                startActivityForResult(new Intent(this, FlowQuitActivity.class), 0);
                break;
            case R.id.customOpt_tv_photo:
                toPhotoVideoManagePage();
                break;
            case R.id.customOpt_tv_call:
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("intent_invite_to_meeting", true);
                startActivity(intent);
                break;
            case R.id.customOpt_iv_play:
                // The play overlay and the picture open viewers with the relative fileUrl, not
                // fileFullUrl, and flag it as not a local file path.
                if (fileType.contains("video/")) {
                    viewVideo(fileUrl);
                }
                break;
            case R.id.customOpt_iv_picture:
                if (fileType.contains("image/")) {
                    viewPhoto(fileUrl);
                } else if (fileType.contains("video/")) {
                    viewVideo(fileUrl);
                }
                break;
            case R.id.customOpt_iv_audio_play:
                if (audioPlayer != null) {
                    audioPlayer.play();
                    btnPlay.setVisibility(View.GONE);
                    btnPause.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.customOpt_iv_audio_pause:
                if (audioPlayer != null) {
                    audioPlayer.pause();
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.GONE);
                }
                break;
            case R.id.customOpt_tv_next:
                // Checks run in order: status chosen, then photos if forced, then videos if
                // forced. The first failure shows a toast and stops without submitting.
                if (TextUtils.isEmpty(nodeBtnId)) {
                    ToastUtil.showToast(mInstance, getString(R.string.node_status_check_hint));
                    break;
                }
                if (forcePhoto) {
                    if (imageList == null || imageList.isEmpty()) {
                        ToastUtil.showToast(mInstance, getString(R.string.check_target_force_photo));
                        break;
                    }
                }
                if (forceVideo) {
                    if (videoList == null || videoList.isEmpty()) {
                        ToastUtil.showToast(mInstance, getString(R.string.check_target_force_video));
                        break;
                    }
                }
                requestSubmitNodeInfo();
                break;
        }
    }

    private void toSopListPage() {
        Intent sopListIntent = new Intent(this, InspectSopListActivity.class);
        sopListIntent.putExtra("sop_task", taskNum);
        startActivity(sopListIntent);
    }

    /**
     * Task number and node id go in the bundle; the photo and video lists are passed as JSON only
     * when non-empty.
     */
    private void toPhotoVideoManagePage() {
        Intent intent = new Intent(this, PhotoVideoManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskNum);
        bundle.putString("node_id", nodeInstanceId);
        intent.putExtra("can_load_local_file", canUploadLocalFile);
        if (nodeFiles != null) {
            if (nodeFiles.getPhotoList() != null && !nodeFiles.getPhotoList().isEmpty()) {
                String photoListStr = new Gson().toJson(nodeFiles.getPhotoList());
                bundle.putString("photoList", photoListStr);
            }
            if (nodeFiles.getVideoList() != null && !nodeFiles.getVideoList().isEmpty()) {
                String videoListStr = new Gson().toJson(nodeFiles.getVideoList());
                bundle.putString("videoList", videoListStr);
            }
        }
        // putExtras merges the bundle into the existing extras, so the can_load_local_file flag
        // set above is kept.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void viewVideo(String filePath) {
        Intent intent = new Intent(this, VideoPortraitActivity.class);
        intent.putExtra("video_url", filePath);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    private void viewPhoto(String filePath) {
        Intent intent = new Intent(this, PhotoPotraitActivity.class);
        intent.putExtra("photoUrl", filePath);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    /*查询流程是否存在sop*/
    private void isShowSop(String taskNum) {
        // Uses the stored TOKEN as the Authorization header; the request body is {"taskNum": ...}.
        String authorization = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getIsShowSop())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", authorization)
                .addParamJson(obj.toString())
                .build();

        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                btnSop.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String AuthorizationValue = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", AuthorizationValue);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                BaseBean baseBean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                // Code 0 shows the SOP button; a failed request or any other code hides it.
                if (baseBean.getCode() == 0) {
                    btnSop.setVisibility(View.VISIBLE);
                } else {
                    btnSop.setVisibility(View.GONE);
                    android.util.Log.i(TAG, "onSuccess: " + baseBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a started activity closes this screen; requestCode is not checked.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

}
