/*
 * Shows one single-operation workflow node: its title, text, an optional attached image, video or
 * audio file, and two status buttons whose labels can come from the node's form data. The node
 * arrives as JSON in the launching intent. loadNodeData parses it, restores cached photo and video
 * paths from SharedPreferences keyed by the node instance id, and merges them with the paths of an
 * earlier submission. Next checks the chosen status and any required photo or video, then
 * requestSubmitNodeInfo posts the result. The back icon and the system back key instead request
 * the previous node, and both server replies pass the returned node to toNodePage, while audio
 * progress reaches the UI through audioHandler.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
 * State is shared between lifecycle callbacks and click handlers: imageList and videoList hold the
 * current paths, imageBeforeList and videoBeforeList hold the last submitted ones, and
 * nodeBtnStatus holds the chosen status; submission reads all of them together.
 */
public class SingleOperationActivity extends BaseNodeActivity {
    private static final String TAG = SingleOperationActivity.class.getSimpleName();
    private FlowNodeBean nodeBean;
    /**
     * Type, relative media path and full URL of the first file in the node's form data;
     * fileFullUrl is SystemConst.VIDEO_CAPTURE_URL() followed by fileUrl. They stay null when the
     * node has no file, and initView then leaves the file area as the layout defines it.
     */
    private String fileType, fileUrl, fileFullUrl;
    @BindView(R.id.singleOpt_iv_picture)
    ImageView ivPhoto;
    @BindView(R.id.singleOpt_iv_audio_play)
    ImageView btnPlay;
    @BindView(R.id.singleOpt_iv_audio_pause)
    ImageView btnPause;
    @BindView(R.id.singleOpt_iv_play)
    ImageView ivPlay;
    @BindView(R.id.singleOpt_tv_content)
    TextView tvContent;
    @BindView(R.id.singleOpt_tv_audio_progress)
    TextView tvAudioTime;
    @BindView(R.id.singleOpt_tv_title)
    TextView tvTitle;
    @BindView(R.id.singleOpt_layout_file)
    ConstraintLayout layoutFile;
    @BindView(R.id.singleOpt_layout_file_audio)
    ConstraintLayout singleOpt_layout_file_audio;
    @BindView(R.id.singleOpt_btn_normal)
    FlowStatusButton btnNormal;
    @BindView(R.id.singleOpt_btn_error)
    FlowStatusButton btnError;
    @BindView(R.id.singleOpt_pb_audio_progress)
    ProgressBar pbAudio;
    @BindView(R.id.singleOpt_tv_next)
    TextView btnNext;
    @BindView(R.id.singleOpt_tv_call)
    TextView btnCall;
    @BindView(R.id.singleOpt_tv_sop)
    TextView btnSop;

    /**
     * nodeInstanceId is the SharedPreferences key for cached paths and identifies the node in the
     * submit and back requests; taskNum comes from the task_num intent extra and is sent as
     * taskOrderNumber.
     */
    private String nodeInstanceId, taskNum;
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    private String input;
    private int nodeIndex = 1;
    /**
     * Taken from formData.photograph and formData.replay; when true, Next refuses to submit until
     * at least one photo or video path is present.
     */
    private boolean forcePhoto, forceVideo;
    /**
     * Current photo and video paths, replaced by loadNodeLocalFiles whenever a non-null list is
     * cached, and extended by loadNodeData with submitted paths missing from the cache.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    // 初始图片、视频
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();

    private AudioPlayer audioPlayer;
    /**
     * Formatted total length, set in onPrepared and shown as the second value of the audio time
     * label.
     */
    private String audioDuration;
    /**
     * Built in onCreate, so its callback runs on the thread that created the activity; the player
     * listener only posts messages to it.
     */
    private Handler audioHandler;

    /**
     * nodeBtnStatus is empty until a status is chosen or restored, which keeps Next from
     * submitting; nodeBtnStatusBefore keeps the restored status for change detection.
     */
    private String nodeBtnStatus = "", nodeBtnStatusBefore = "";
    /**
     * isModified starts at 1 and is recomputed only for a node that was submitted before;
     * isRollback becomes 1 in that same case.
     */
    private int isModified = 1, isRollback = 0;
    /**
     * Defaults to "1" and is replaced by the node's own nodeType; it is sent with the
     * previous-node request.
     */
    private String nodeType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_operation);

        // Expected extras: nodeData (node JSON), task_num and can_load_local_file, the last
        // defaulting to false; without nodeData, nodeBean stays null and loadNodeData returns
        // early.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String nodeData = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            if (!TextUtils.isEmpty(nodeData)) {
                nodeBean = new Gson().fromJson(nodeData, FlowNodeBean.class);
            }
        }

        // The error button's default title and status are set before loadNodeData so labels from
        // selectData can overwrite them.
        btnError.setTitle(getString(R.string.single_opt_status_error));
        btnError.setStatus(10010);

        // loadNodeData must run before initView, because it fills fileType, fileUrl and
        // fileFullUrl, which initView reads to choose a preview.
        loadNodeData();
        initView();

        if (!TextUtils.isEmpty(taskNum)) isShowSop(taskNum);

        // PREPARED and FINISH show the play button and any other message shows the pause button;
        // arg1 goes through DateUtil.formatTime and, with audioDuration, fills the time label.
        audioHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //更新控件内容
                if (msg != null) {
                    if (msg.what == MSG_WHAT_PREPARED || msg.what == MSG_WHAT_FINISH) {
                        btnPlay.setVisibility(View.VISIBLE);
                        btnPause.setVisibility(View.GONE);
                    } else {
                        btnPlay.setVisibility(View.GONE);
                        btnPause.setVisibility(View.VISIBLE);
                    }
                    tvAudioTime.setText(
                            getString(R.string.single_opt_video_time,
                                    DateUtil.formatTime(msg.arg1),
                                    audioDuration)
                    );
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to this screen, so imageList and videoList are
        // re-read from whatever is stored under nodeInstanceId at that moment.
        loadNodeLocalFiles();
    }

    /**
     * When the stored string is empty nothing changes, and nodeFiles and both lists keep their
     * previous values. When it parses to null, nodeFiles becomes an empty NodeFiles and the lists
     * are left alone. A non-null cached list replaces the matching field.
     */
    private void loadNodeLocalFiles() {
        String nodeFilesStr = SharedPreferencesUtils.getString(mInstance, nodeInstanceId);
        Log.d(TAG, "nodeFilesStr=" + nodeFilesStr);
        if (!TextUtils.isEmpty(nodeFilesStr)) {
            nodeFiles = new Gson().fromJson(nodeFilesStr, NodeFiles.class);
            if (nodeFiles != null) {
                if (nodeFiles.getPhotoList() != null)
                    imageList = nodeFiles.getPhotoList();
                if (nodeFiles.getVideoList() != null)
                    videoList = nodeFiles.getVideoList();
            } else {
                nodeFiles = new NodeFiles();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing playback when the screen leaves the foreground also resets the buttons to show
        // play, matching the paused state.
        if (null != audioPlayer) {
            audioPlayer.pause();
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released only if an audio file created one in initView.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    /**
     * 初始化图片预览数据
     */
    private void initView() {
        // Both type and URL are needed; the type is matched by substring in the order image,
        // video, audio, so any other type shows the file area with none of its children changed.
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileType)) {
            layoutFile.setVisibility(View.VISIBLE);
            if (fileType.contains("image/")) {//意味着图片
                ivPhoto.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                singleOpt_layout_file_audio.setVisibility(View.GONE);
                Glide.with(this)
                    .load(fileFullUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPhoto);
            } else if (fileType.contains("video/")) {//视频
                ivPhoto.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                singleOpt_layout_file_audio.setVisibility(View.GONE);
                // Glide takes a still from the video at 1,000,000 microseconds (one second in) as
                // the thumbnail, skipping the memory cache and caching only source data on disk.
                RequestOptions options =
                    new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .frame(1000000)
                            .centerCrop();

                Glide.with(this)
                        .setDefaultRequestOptions(options)
                        .load(fileFullUrl)
                        .into(ivPhoto);
            } else if (fileType.contains("audio/")) { //音频
                ivPhoto.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                singleOpt_layout_file_audio.setVisibility(View.VISIBLE);
                // Only audio creates a player; its listener forwards each event as a message to
                // audioHandler rather than touching the buttons directly.
                audioPlayer = new AudioPlayer(fileFullUrl);
                audioPlayer.setOnProgressListener(new AudioPlayer.OnProgressListener() {
                    @Override
                    public void onPrepared() {
                        // The duration sets both the label text and the progress bar maximum, so
                        // later onProgress values share its scale.
                        audioDuration = DateUtil.formatTime(audioPlayer.getDuration());
                        pbAudio.setMax(audioPlayer.getDuration());
                        Message message = new Message();
                        message.what = MSG_WHAT_PREPARED;
                        message.arg1 = 0;
                        audioHandler.sendMessage(message);
                    }

                    @Override
                    public void onProgress(int progress) {
                        Message message = new Message();
                        message.what = MSG_WHAT_PLAY;
                        message.arg1 = progress;
                        audioHandler.sendMessage(message);
                        // The bar is set right in the listener, while the buttons and label change
                        // through the handler message.
                        pbAudio.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        Message message = new Message();
                        message.what = MSG_WHAT_FINISH;
                        message.arg1 = 0;
                        audioHandler.sendMessage(message);
                        pbAudio.setProgress(0);
                    }
                });
            }
        }
    }

    /**
     * On the early return nodeInstanceId, title and content stay unset, and later cache reads and
     * requests use a null id.
     */
    private void loadNodeData() {
        if (nodeBean == null ||
            nodeBean.data == null ||
            nodeBean.data.workflowReNode == null) return;
        nodeInstanceId = nodeBean.data.nodeInstanceId;
        // Must follow the nodeInstanceId assignment, because that id is the preferences key the
        // cached paths are read from.
        loadNodeLocalFiles();
        nodeBaseInfo = nodeBean.data.workflowReNode;
        nodeType = nodeBaseInfo.nodeType;
        // The call button appears only when enableRemoteAssistance is exactly "1".
        if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) {
            btnCall.setVisibility(View.VISIBLE);
        } else {
            btnCall.setVisibility(View.GONE);
        }
        if (nodeBaseInfo.formData != null) {

            forcePhoto = nodeBaseInfo.formData.photograph;
            forceVideo = nodeBaseInfo.formData.replay;

            // Only the first entry of formData.file is used; any further files are ignored.
            if (nodeBaseInfo.formData.file != null &&
                    nodeBaseInfo.formData.file.size() > 0) {

                fileType = nodeBaseInfo.formData.file.get(0).type;
                // fileType can be set while fileUrl stays null when the entry has no response, and
                // initView then skips the preview.
                if (nodeBaseInfo.formData.file.get(0).response != null) {
                    fileUrl = nodeBaseInfo.formData.file.get(0).response.mediaPath;
                    fileFullUrl = SystemConst.VIDEO_CAPTURE_URL() + fileUrl;
                }
            }

            // Labels are replaced only when there are at least two options: the first goes to the
            // normal button and the second to the error button, each getting status 10000 when its
            // type is "正常" and 10010 otherwise.
            if (nodeBaseInfo.formData.selectData != null &&
                    nodeBaseInfo.formData.selectData.size() > 1) {
                btnNormal.setTitle(nodeBaseInfo.formData.selectData.get(0).label);
                btnNormal.setStatus("正常".equals(nodeBaseInfo.formData.selectData.get(0).type) ? 10000 : 10010);
                btnError.setTitle(nodeBaseInfo.formData.selectData.get(1).label);
                btnError.setStatus("正常".equals(nodeBaseInfo.formData.selectData.get(1).type) ? 10000 : 10010);
            }

        }
        //判断是否提交过
        nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
        // A node counts as submitted only when the saved value has a detection result. Its status
        // is copied into both status fields, the matching button is checked, and Next gets the
        // enabled color.
        if (nodeSubmitInfo != null
                && nodeSubmitInfo.nodeDetectionResult != null) {
            nodeBtnStatus = nodeSubmitInfo.status;
            nodeBtnStatusBefore = nodeSubmitInfo.status;
            if ("正常".equals(nodeBtnStatus)) {
                btnNormal.check();
                btnError.uncheck();
            } else if ("异常".equals(nodeBtnStatus)) {
                btnNormal.uncheck();
                btnError.check();
            }
            btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));

            isRollback = 1; // 已提交，非新节点

            // 本地存在缓存文件
            if ((nodeFiles.getPhotoList() != null && !nodeFiles.getPhotoList().isEmpty()) ||
                    (nodeFiles.getVideoList() != null && !nodeFiles.getVideoList().isEmpty())) {
                // 比较获取已经删除的图片或视频，然后添加到缓存列表
                if (nodeSubmitInfo.nodeDetectionResult.imagePath != null &&
                        nodeSubmitInfo.nodeDetectionResult.imagePath.size() > 0) {
                    // Submitted paths missing from the cache are added back to the current list.
                    // For example, submitted images [a, b] and cached [b, c] give imageList [b, c,
                    // a], with imageBeforeList [a, b].
                    imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                    for (String path : nodeSubmitInfo.nodeDetectionResult.imagePath) {
                        if (!imageList.contains(path)) {
                            android.util.Log.d(TAG, "发现已删除但未提交图片：" + path);
                            imageList.add(path);
                        }
                    }
                }
                if (nodeSubmitInfo.nodeDetectionResult.videoPath != null &&
                        nodeSubmitInfo.nodeDetectionResult.videoPath.size() > 0) {
                    videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                    for (String path : nodeSubmitInfo.nodeDetectionResult.videoPath) {
                        if (!videoList.contains(path)) {
                            android.util.Log.d(TAG, "发现已删除但未提交视频：" + path);
                            videoList.add(path);
                        }
                    }
                }
                // The cache object is written back under nodeInstanceId, so the reload in onResume
                // reads this state.
                SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
            } else {
                // With no cached files, the submitted lists become both the current and the before
                // lists, pointing at the same list objects. After the save, onResume reparses the
                // cache and gives imageList and videoList separate lists.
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
                SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
            }
        }
        // Title and content are set last and are skipped along with everything else on the early
        // return.
        tvTitle.setText(nodeBaseInfo.title);
        tvContent.setText(nodeBaseInfo.context);
    }

    /**
     * Builds the submit body from the current fields, posts it, and on code 0 moves on through
     * toNodePage.
     */
    private void requestSubmitNodeInfo() {
        // 检测节点数据是否已经被修改
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            // Only a previously submitted node is compared. NodeDataChangeUtil checks before and
            // current photos, videos and status; a new node keeps isModified at 1.
            isModified = NodeDataChangeUtil.isSingleNodeDataChanged(imageBeforeList, imageList,
                    videoBeforeList, videoList,
                    nodeBtnStatusBefore, nodeBtnStatus
            ) ? 1 : 0;
        }

        JsonObject jsonParams = new JsonObject();

        try {
            // Both flags are sent as strings ("0" or "1"), not numbers.
            jsonParams.addProperty("isModified", String.valueOf(isModified));
            jsonParams.addProperty("isRollback", String.valueOf(isRollback));
            jsonParams.addProperty("nodeInstanceId", nodeInstanceId);
            jsonParams.addProperty("taskOrderNumber", taskNum);
            jsonParams.addProperty("status", nodeBtnStatus);

            JsonObject nodeDetectResult = new JsonObject();

            JsonArray photoPaths = new JsonArray();
            // filterSubmitFiles receives the current and before lists, and its result becomes
            // imagePath; videos are handled the same way below.
            List<String> filteredImages = filterSubmitFiles(imageList, imageBeforeList);
            for (String path : filteredImages) {
                photoPaths.add(path);
            }
            nodeDetectResult.add("imagePath", photoPaths);
            // input is always empty and orderNumber always 0; mediaPath is the relative file path,
            // and startTime is nodeInTime.
            nodeDetectResult.addProperty("input", "");
            nodeDetectResult.addProperty("mediaPath", fileUrl);
            nodeDetectResult.addProperty("orderNumber", 0);
            nodeDetectResult.addProperty("startTime", nodeInTime);

            JsonArray videoPaths = new JsonArray();
            List<String> filteredVideos = filterSubmitFiles(videoList, videoBeforeList);
            for (String path : filteredVideos) {
                videoPaths.add(path);
            }
            nodeDetectResult.add("videoPath", videoPaths);

            jsonParams.add("nodeDetectionResult", nodeDetectResult);
            //节点其它配置项
            jsonParams.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        // Failure only logs and toasts, leaving the screen as it is so the user can tap Next
        // again.
        doPostAsync(SystemConst().getSingleOptSubmit(), jsonParams.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The response's Authorization header is stored as TOKEN, which isShowSop later
                // reads for its own request header.
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(SingleOperationActivity.this.mInstance, "TOKEN", newToken);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // Code 0 means the reply holds the next node, which toNodePage opens; any other
                // code shows the save-failed toast.
                if (nodeBean.code == 0) {
                    // 跳转节点对应页面
                    toNodePage(nodeBean, taskNum, canUploadLocalFile);
                } else {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                }
            }
        });

    }

    /**
     * Asks the server for the node before this one; ids are appended to the query string as they
     * are, and a code-0 reply is opened with toNodePage.
     */
    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        String url = SystemConst().getNodeBack() +
                                "?nodeInstanceId=" + nodeInstanceId +
                                "&nodeType=" + nodeType;
        doGetAsync(url, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(SingleOperationActivity.this.mInstance, "TOKEN", newToken);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeBean.code == 0) {
                    // 跳转节点对应页面
                    toNodePage(nodeBean, taskNum, canUploadLocalFile);
                } else {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                }
            }
        });
    }

    /**
     * One handler for every clickable view; each case depends only on fields filled by
     * loadNodeData, initView and earlier clicks.
     */
    @OnClick({R.id.singleOpt_iv_back, R.id.singleOpt_tv_call, R.id.singleOpt_iv_quit,
            R.id.singleOpt_iv_picture, R.id.singleOpt_iv_play,
            R.id.singleOpt_iv_audio_play, R.id.singleOpt_iv_audio_pause,
            R.id.singleOpt_btn_normal, R.id.singleOpt_btn_error, R.id.singleOpt_tv_next,
            R.id.singleOpt_tv_photo, R.id.singleOpt_tv_sop
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.singleOpt_tv_call:
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("intent_invite_to_meeting", true);
                startActivity(intent);
                break;
            case R.id.singleOpt_iv_back:
                // The back icon does the same as the system back key: it requests the previous
                // node instead of finishing.
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.singleOpt_iv_quit:
                // Request code 0 ties the quit screen to onActivityResult, which finishes this
                // activity on RESULT_OK.
                startActivityForResult(new Intent(this, FlowQuitActivity.class), 0);
                break;
            case R.id.singleOpt_iv_picture:
                // The viewers receive the relative fileUrl, not fileFullUrl.
                if (fileType.contains("image/")) {
                    viewPhoto(fileUrl);
                } else if (fileType.contains("video/")) {
                    viewVideo(fileUrl);
                }
                break;
            case R.id.singleOpt_iv_play:
                if (fileType.contains("video/")) {
                    viewVideo(fileUrl);
                }
                break;
            case R.id.singleOpt_iv_audio_play:
                if (audioPlayer != null) {
                    audioPlayer.play();
                    btnPlay.setVisibility(View.GONE);
                    btnPause.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.singleOpt_iv_audio_pause:
                if (audioPlayer != null) {
                    audioPlayer.pause();
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.GONE);
                }
                break;
            case R.id.singleOpt_tv_sop:
                toSopListPage();
                break;
            case R.id.singleOpt_btn_normal:
                // The two status buttons act as one choice: checking one unchecks the other,
                // records its status text and gives Next the enabled color.
                btnNormal.check();
                btnError.uncheck();
                nodeBtnStatus = "正常";
                btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
                break;
            case R.id.singleOpt_btn_error:
                btnNormal.uncheck();
                btnError.check();
                nodeBtnStatus = "异常";
                btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
                break;
            case R.id.singleOpt_tv_next:
                // Checks run in this order: status, required photo, required video. For example,
                // with a status chosen, forcePhoto true and imageList empty, only the photo hint
                // shows and nothing is sent.
                if (TextUtils.isEmpty(nodeBtnStatus)) {
                    // 没有选择正常或异常
                    ToastUtil.showToast(mInstance, getString(R.string.node_status_check_hint));
                } else if (forcePhoto && (imageList == null || imageList.isEmpty())) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_photo));
                } else if (forceVideo && (videoList == null || videoList.isEmpty())) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_video));
                } else {
                    requestSubmitNodeInfo();
                }
                break;
            case R.id.singleOpt_tv_photo:
                toPhotoVideoManagePage();
                break;
            default:
                break;
        }
    }

    private void toSopListPage() {
        Intent intent = new Intent(this, InspectSopListActivity.class);
        intent.putExtra("sop_task", taskNum);
        startActivity(intent);
    }

    /**
     * Opens the photo and video manager with the task number, node id and local-file flag.
     */
    private void toPhotoVideoManagePage() {
        Intent intent = new Intent(SingleOperationActivity.this, PhotoVideoManagerActivity.class);
        Bundle bundle = new Bundle();
        // 任务编号，节点id
        bundle.putString("task_num", taskNum);
        bundle.putString("node_id", nodeInstanceId);
        intent.putExtra("can_load_local_file", canUploadLocalFile);
        // Path lists go in as JSON array strings, and only when non-empty; otherwise those extras
        // are absent.
        if (nodeFiles != null) {
            // 图片、视频列表不为空，添加
            if (nodeFiles.getPhotoList() != null && !nodeFiles.getPhotoList().isEmpty()) {
                bundle.putString("photoList", new Gson().toJson(nodeFiles.getPhotoList()));
            }
            if (nodeFiles.getVideoList() != null && !nodeFiles.getVideoList().isEmpty()) {
                bundle.putString("videoList", new Gson().toJson(nodeFiles.getVideoList()));
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * not_file_path true goes with the relative path, for the viewer to treat it as something
     * other than a local file path.
     */
    private void viewVideo(String videoUrl) {
        Intent intent = new Intent(this, VideoPortraitActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    private void viewPhoto(String photoUrl) {
        Intent intent = new Intent(this, PhotoPotraitActivity.class);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    /**
     * Shows the SOP button only if the server answers this task number with code 0. The request
     * uses the stored TOKEN as its Authorization header and saves the returned one.
     */
    private void isShowSop(String taskNum) {
        String Authorization = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getIsShowSop())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", Authorization)
                .addParamJson(jsonObject.toString())
                .build();
        // A transport failure or a non-zero code hides the SOP button; only code 0 shows it.
        OkHttpUtil.getDefault(this).doPostAsync(info,
            new Callback() {
                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    btnSop.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String newToken = info.getHeads().get("Authorization");
                    SharedPreferencesUtils.setParam(SingleOperationActivity.this.mInstance, "TOKEN", newToken);
                    android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                    BaseBean baseBean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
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
        // Only the quit screen's request code 0 with RESULT_OK closes this activity; other results
        // are ignored.
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. It leaves only through
        // toNodePage after a successful reply and stays open with a toast on failure.
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
