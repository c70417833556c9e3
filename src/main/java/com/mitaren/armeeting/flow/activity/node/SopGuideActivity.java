/*
 * Shows one guide step of a multi-node workflow task: a title, text and one optional image, video
 * or audio attachment, plus buttons to manage photos and videos, call for help, view the task's
 * SOP list, go back or submit. onCreate parses the node JSON from the intent, and loadNodeData
 * fills the fields and merges the server's earlier submission with the photo and video lists
 * cached in SharedPreferences under the node instance id. initView then renders the attachment,
 * and onResume reloads the cached lists each time the page returns. Submitting or going back posts
 * to the server, and a successful reply is handed to toNodePage to open the next page.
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
 * 功能：现场指引节点
 */
public class SopGuideActivity extends BaseNodeActivity {
    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "SopGuideActivity";

    @BindView(R.id.sopGuide_tv_title)
    TextView tvTitle;
    @BindView(R.id.sopGuide_layout_file)
    ConstraintLayout layoutFile;
    @BindView(R.id.sopGuide_tv_content)
    TextView tvContent;

    @BindView(R.id.sopGuide_iv_play)
    ImageView ivPlay;
    @BindView(R.id.sopGuide_iv_picture)
    ImageView ivPhoto;
    @BindView(R.id.sopGuide_layout_file_audio)
    ConstraintLayout sopGuide_layout_file_audio;

    @BindView(R.id.sopGuide_iv_audio_play)
    ImageView btnPlay;
    @BindView(R.id.sopGuide_iv_audio_pause)
    ImageView btnPause;
    @BindView(R.id.sopGuide_pb_audio_progress)
    ProgressBar pbAudio;
    @BindView(R.id.sopGuide_tv_audio_progress)
    TextView tvAudioTime;

    @BindView(R.id.sopGuide_tv_sop)
    TextView btnSop;

    @BindView(R.id.sopGuide_tv_call)
    TextView btnCall;
    @BindView(R.id.sopGuide_tv_next)
    TextView btnNext;

    /**
     * Total length of the audio attachment, formatted once in onPrepared and shown after the
     * current position on each handler update.
     */
    private String audioDuration;
    /**
     * Main-thread handler that turns AudioPlayer progress messages into button and time-label
     * updates; created at the end of onCreate, after initView has set up the player.
     */
    private Handler audioHandler;
    /**
     * Only created when the attachment type contains "audio/"; null otherwise, so every use is
     * null-checked.
     */
    private AudioPlayer audioPlayer;

    /**
     * Copied from the node's form data; when true, the next button refuses to submit until the
     * matching list has at least one entry.
     */
    private boolean forcePhoto, forceVideo;

    /**
     * Node data parsed from the "nodeData" intent extra; stays null when the extra is missing or
     * empty, and then loadNodeData does nothing.
     */
    private FlowNodeBean nodeBean;
    private String nodeInstanceId;
    /**
     * Node definition: title, text, type, remote-assist flag and form data. It is also sent back
     * whole in the submit body.
     */
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    /**
     * Earlier submission of this node; a non-null detection result marks this visit as a return to
     * a node already submitted.
     */
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;

    private int nodeIndex = 1;
    private String taskNum;

    /**
     * Current photo and video paths. They are refreshed from the SharedPreferences entry keyed by
     * nodeInstanceId on every onResume, so changes made on the photo/video manager page show up
     * here.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();

    /**
     * Paths the server already held for this node, kept so the submit can detect changes and pass
     * both lists to filterSubmitFiles.
     */
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();

    /**
     * fileUrl is the first attachment's mediaPath, fileFullUrl is that path with the capture
     * server prefix added, and fileType is the attachment's MIME-style type string.
     */
    private String fileUrl, fileType, fileFullUrl;
    /**
     * Defaults to 1 and is only recomputed when a previous submission exists, so a first-time
     * submit always reports a change.
     */
    private int isModified = 1;
    /**
     * Set to 1 in loadNodeData when a previous submission exists; sent as a string flag in the
     * submit body.
     */
    private int isRollback = 0;

    /**
     * Sent with the "previous node" request; replaced by the node's own type once data loads.
     */
    private String nodeType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sop_guide);

        // Reads the node JSON, the task number and the local-file flag; without extras all three
        // keep their defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String data = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            if (!TextUtils.isEmpty(data)) {
                nodeBean = new Gson().fromJson(data, FlowNodeBean.class);
            }
        }

        // loadNodeData must run before initView, because initView decides what to show from
        // fileType and fileUrl, which loadNodeData fills in.
        loadNodeData();
        initView();

        // The SOP button's visibility is only settled by the server reply; with no task number the
        // request is never sent.
        if (!TextUtils.isEmpty(taskNum)) {
            isShowSop(taskNum);
        }

        audioHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // PREPARED and FINISH mean playback is not running, so the play button shows;
                    // any other message means playing, so pause shows.
                    if (msg.what == MSG_WHAT_PREPARED || msg.what == MSG_WHAT_FINISH) {
                        btnPlay.setVisibility(View.VISIBLE);
                        btnPause.setVisibility(View.GONE);
                    } else {
                        btnPlay.setVisibility(View.GONE);
                        btnPause.setVisibility(View.VISIBLE);
                    }

                    // arg1 carries the current position: 0 for prepared and finish, the reported
                    // progress otherwise. It is formatted in front of the stored total duration.
                    tvAudioTime.setText(getString(R.string.single_opt_video_time, DateUtil.formatTime(msg.arg1), audioDuration));
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cached lists each time the page returns to the front, picking up edits saved
        // by the photo/video manager page.
        loadNodeLocalFiles();
    }

    /**
     * Replaces imageList and videoList with the lists stored as JSON under nodeInstanceId. A list
     * missing from the JSON leaves the current field as it is, and an empty stored string changes
     * nothing.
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
                // JSON that parses to null is replaced by an empty NodeFiles, so later code has an
                // object to fill.
                nodeFiles = new NodeFiles();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player when the page leaves the foreground also resets the buttons, so the
        // page comes back showing play.
        if (audioPlayer != null) {
            audioPlayer.pause();
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so the audio resource is freed when the page is destroyed.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    /**
     * Shows the attachment area only when both a URL and a type are known, then picks image,
     * video-thumbnail or audio-player mode from the type string; a type matching none of the three
     * leaves only the empty container visible.
     */
    private void initView() {
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileType)) {

            layoutFile.setVisibility(View.VISIBLE);

            if (fileType.contains("image/")) {
                ivPhoto.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                sopGuide_layout_file_audio.setVisibility(View.GONE);
                // Images are cached on disk as the decoded resource.
                Glide.with(mInstance).load(fileFullUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivPhoto);
            } else if (fileType.contains("video/")) {
                ivPhoto.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                sopGuide_layout_file_audio.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                // frame takes microseconds, so 1000000 draws the frame at the one-second mark as
                // the thumbnail; the memory cache is skipped and the source data is cached on
                // disk.
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).frame(1000000).centerCrop();
                Glide.with(mInstance).setDefaultRequestOptions(options).load(fileFullUrl).into(ivPhoto);
            } else if (fileType.contains("audio/")) {
                ivPhoto.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                sopGuide_layout_file_audio.setVisibility(View.VISIBLE);

                // The player is bound to the full URL; playback only starts when the play button
                // is pressed.
                audioPlayer = new AudioPlayer(fileFullUrl);
                audioPlayer.setOnProgressListener(new AudioPlayer.OnProgressListener() {
                    @Override
                    public void onPrepared() {
                        // The duration is read once the player is prepared; it is both formatted
                        // for the label and used as the progress bar maximum.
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

                        // The progress bar is updated directly here, while the label and buttons
                        // change through the handler messages.
                        pbAudio.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        Message message = new Message();
                        message.what = MSG_WHAT_FINISH;
                        message.arg1 = 0;
                        audioHandler.sendMessage(message);

                        // Finishing resets the bar to the start; the handler shows the play button
                        // again with position 0.
                        pbAudio.setProgress(0);
                    }
                });
            }
        }
    }

    /**
     * 装载数据
     */
    private void loadNodeData() {
        // Nothing is loaded unless the bean, its data and its node definition are all present.
        if (nodeBean != null && nodeBean.data != null && nodeBean.data.workflowReNode != null) {

            nodeInstanceId = nodeBean.data.nodeInstanceId;
            // The cache is read here, as soon as the id is known, because the merge below compares
            // against the cached lists.
            loadNodeLocalFiles();

            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;

            // 是否启用远程协助
            if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) {
                btnCall.setVisibility(View.VISIBLE);
            } else {
                btnCall.setVisibility(View.GONE);
            }

            // 拍照视频的必要性
            if (nodeBaseInfo.formData != null) {
                forcePhoto = nodeBaseInfo.formData.photograph;
                forceVideo = nodeBaseInfo.formData.replay;

                // Only the first attachment is used. When the type is set but the response is
                // missing, fileUrl stays empty and initView shows nothing.
                if (nodeBaseInfo.formData.file != null && nodeBaseInfo.formData.file.size() > 0) {
                    fileType = nodeBaseInfo.formData.file.get(0).type;

                    if (nodeBaseInfo.formData.file.get(0).response != null) {
                        fileUrl = nodeBaseInfo.formData.file.get(0).response.mediaPath;
                        fileFullUrl = SystemConst.VIDEO_CAPTURE_URL() + fileUrl;
                    }
                }

            }

            nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;

            // 当前已提交 图片视频列表
            if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
                btnNext.setEnabled(true);

                isRollback = 1;

                // With a non-empty cache, the cached lists win, but every server path missing from
                // them is added back. For example, cache [a] and server [a, b] give imageList [a,
                // b], which is then written back to the cache.
                if ((nodeFiles.getPhotoList() != null && !nodeFiles.getPhotoList().isEmpty()) ||
                        (nodeFiles.getVideoList() != null && !nodeFiles.getVideoList().isEmpty())) {

                    // 有缓存数据，有可能是之前加载的数据
                    if (nodeSubmitInfo.nodeDetectionResult.imagePath != null) {
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                    }
                    if (nodeSubmitInfo.nodeDetectionResult.videoPath != null) {
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                    }

                    // 图片
                    if (nodeSubmitInfo.nodeDetectionResult.imagePath != null && nodeSubmitInfo.nodeDetectionResult.imagePath.size() > 0) {
                        for (String image : nodeSubmitInfo.nodeDetectionResult.imagePath) {
                            if (!imageList.contains(image)) {
                                android.util.Log.d(TAG, "发现已删除但未提交图片：" + image);
                                imageList.add(image);
                            }
                        }
                    }

                    // 视频
                    if (nodeSubmitInfo.nodeDetectionResult.videoPath != null && nodeSubmitInfo.nodeDetectionResult.videoPath.size() > 0) {
                        for (String video : nodeSubmitInfo.nodeDetectionResult.videoPath) {
                            if (!videoList.contains(video)) {
                                android.util.Log.d(TAG, "发现已删除但未提交视频：" + video);
                                videoList.add(video);
                            }
                        }
                    }

                    nodeFiles.setPhotoList(imageList);
                    nodeFiles.setVideoList(videoList);
                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
                } else {
                    // 没有缓存本地数据，第一次加载，使用远端数据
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

            tvTitle.setText(nodeBaseInfo.title);
            tvContent.setText(nodeBaseInfo.context);
        }
    }

    /**
     * 提交节点数据
     */
    private void requestSubmitNodeInfo() {
        // Change detection only runs when a previous submission exists; it compares the baseline
        // lists with the current ones to set isModified to 1 or 0.
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            isModified = NodeDataChangeUtil.isGuideNodeDataChanged(imageBeforeList, imageList, videoBeforeList, videoList) ? 1 : 0;
        }

        JsonObject jsonObject = new JsonObject();
        try {
            // Both flags are sent as strings rather than numbers.
            jsonObject.addProperty("isModified", String.valueOf(isModified));
            jsonObject.addProperty("isRollback", String.valueOf(isRollback));
            jsonObject.addProperty("nodeInstanceId", nodeInstanceId);
            jsonObject.addProperty("taskOrderNumber", taskNum);

            JsonObject nodeDetectionResult = new JsonObject();

            JsonArray imagePath_array = new JsonArray();
            // Each path list goes through filterSubmitFiles with its baseline before being written
            // to the array.
            List<String> imagePaths = filterSubmitFiles(imageList, imageBeforeList);
            for (String s : imagePaths) {
                imagePath_array.add(s);
            }
            nodeDetectionResult.add("imagePath", imagePath_array);
            nodeDetectionResult.addProperty("orderNumber", 0);
            // nodeInTime is sent as the start time of this node.
            nodeDetectionResult.addProperty("startTime", nodeInTime);

            JsonArray videoPath_array = new JsonArray();
            List<String> videoPaths = filterSubmitFiles(videoList, videoBeforeList);
            for (String s : videoPaths) {
                videoPath_array.add(s);
            }

            nodeDetectionResult.add("videoPath", videoPath_array);
            jsonObject.add("nodeDetectionResult", nodeDetectionResult);

            jsonObject.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));

        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        // A network failure and a non-zero code in the reply both show the same save-failed toast
        // and keep the user on this page.
        doPostAsync(SystemConst().getGuideSubmit(), jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Each successful reply's Authorization header is stored as the new TOKEN,
                // replacing the earlier one.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());

                FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);

                if (nodeBean.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                    return;
                }


                // On code 0 the reply describes the next node, and toNodePage opens it.
                toNodePage(nodeBean, taskNum, canUploadLocalFile);
            }
        });
    }

    /**
     * 获取上一个节点信息
     *
     * @param nodeInstanceId
     * @param nodeType
     */
    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        // The id and type are added to the query string as they are, without URL encoding.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());

                // 解析出结果
                FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);

                if (nodeBean.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }

                // On code 0 the reply describes the previous node, and toNodePage opens it the
                // same way a submit does.
                toNodePage(nodeBean, taskNum, canUploadLocalFile);
            }
        });
    }

    @OnClick({R.id.sopGuide_iv_back, R.id.sopGuide_iv_quit, R.id.sopGuide_iv_play, R.id.sopGuide_iv_picture,
            R.id.sopGuide_tv_photo, R.id.sopGuide_tv_next, R.id.sopGuide_tv_call, R.id.sopGuide_iv_audio_play, R.id.sopGuide_iv_audio_pause,
            R.id.sopGuide_tv_sop})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sopGuide_iv_audio_play:
                if (audioPlayer != null) {
                    audioPlayer.play();
                    btnPlay.setVisibility(View.GONE);
                    btnPause.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.sopGuide_iv_audio_pause:
                if (audioPlayer != null) {
                    audioPlayer.pause();
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.GONE);
                }
                break;

            case R.id.sopGuide_iv_back:
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;

            case R.id.sopGuide_iv_quit:
                startActivityForResult(new Intent(SopGuideActivity.this, FlowQuitActivity.class), 0);
                break;

            // Tapping the picture opens the full image or the video, using the relative fileUrl
            // with the not_file_path flag instead of the prefixed fileFullUrl.
            case R.id.sopGuide_iv_picture:
                // 打开照片
                if (fileType.contains("image/")) {
                    viewPhoto(fileUrl);
                } else if (fileType.contains("video/")) { // 打开 视频
                    viewVideo(fileUrl);
                }

                break;

            case R.id.sopGuide_iv_play:
                // The play overlay only opens the video; for other types the tap does nothing.
                if (fileType.contains("video/")) { // 打开 视频
                    viewVideo(fileUrl);
                }
                break;

            case R.id.sopGuide_tv_sop:
                toSopListPage();
                break;

            case R.id.sopGuide_tv_photo:
                toPhotoVideoManagePage();
                break;

            case R.id.sopGuide_tv_call:
                // Opens the address book in invite-to-meeting mode for remote assistance; the
                // button is only visible when the node enables it.
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("intent_invite_to_meeting", true);
                startActivity(intent);
                break;

            case R.id.sopGuide_tv_next:
                // Each missing required capture shows its own toast, and break leaves the switch
                // so the submit below is skipped.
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

                // Reached only when every required photo or video is present.
                requestSubmitNodeInfo();

                break;
        }
    }

    /**
     * 跳转至 sop 页面
     */
    private void toSopListPage() {
        // The task number is passed under the key "sop_task" to the SOP list page.
        Intent intent = new Intent(this, InspectSopListActivity.class);
        intent.putExtra("sop_task", taskNum);
        startActivity(intent);
    }

    /**
     * 视频照片 管理
     */
    private void toPhotoVideoManagePage() {
        // The manager page gets the task number, node id and local-file flag, plus the current
        // lists as JSON strings.
        Intent intent = new Intent(SopGuideActivity.this, PhotoVideoManagerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskNum);
        bundle.putString("node_id", nodeInstanceId);
        intent.putExtra("can_load_local_file", canUploadLocalFile);

        // 图片列表
        if (nodeFiles != null) {
            // Empty lists are left out of the bundle, so the manager page receives no key for
            // them.
            if (nodeFiles.getPhotoList() != null && !nodeFiles.getPhotoList().isEmpty()) {
                bundle.putString("photoList", new Gson().toJson(nodeFiles.getPhotoList()));
            }

            // 视频列表
            if (nodeFiles.getVideoList() != null && !nodeFiles.getVideoList().isEmpty()) {
                bundle.putString("videoList", new Gson().toJson(nodeFiles.getVideoList()));
            }
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开图片详情
     *
     * @param photoUrl 图片地址
     */
    private void viewPhoto(String photoUrl) {
        // The not_file_path flag is passed along with the photo path to the viewer page.
        Intent intent = new Intent(SopGuideActivity.this, PhotoPotraitActivity.class);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }


    /**
     * 打开视频详情
     *
     * @param videoUrl 视频地址
     */
    private void viewVideo(String videoUrl) {
        // The not_file_path flag is passed along with the video path to the player page.
        Intent intent = new Intent(SopGuideActivity.this, VideoPortraitActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    // 是否显示sop
    private void isShowSop(String taskNum) {
        // Sends the task number as JSON with the stored token in the Authorization header; the SOP
        // button only shows when the reply code is 0.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpInfo simplePostInfo = HttpInfo.Builder()
                .setUrl(SystemConst().getIsShowSop())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                //增加JSON上传参数
                .addParamJson(jsonObject.toString())
                .build();

        OkHttpUtil.getDefault(this).doPostAsync(
                simplePostInfo,
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A network failure hides the SOP button, so it appears only after a
                        // successful check.
                        btnSop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        // As in the other requests, the reply's Authorization header replaces the
                        // stored TOKEN.
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                        android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());

                        BaseBean baseBean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);

                        if (baseBean.getCode() != 0) {
                            btnSop.setVisibility(View.GONE);
                            android.util.Log.i(TAG, "onSuccess: " + baseBean.getMsg());
                            return;
                        }

                        btnSop.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 belongs to the quit page; when it returns RESULT_OK this page closes too,
        // and any other result keeps it open.
        if (RESULT_OK == resultCode && requestCode == 0) {
            finish();
        }
    }

    /**
     * The system back key does not finish the page directly; it asks the server for the previous
     * node, like the back icon, and leaves only when that request succeeds.
     */
    @Override
    public void onBackPressed() {
        // 返回上一页面
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
