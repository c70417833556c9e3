/*
 * Shows one numeric-input step of a workflow, where the user types a number, may attach photos or
 * videos, and submits the result before moving to whichever node the server returns. onCreate
 * parses the node JSON from the intent. loadNodeData fills fields and views from it and merges
 * earlier submitted media with the lists saved in SharedPreferences under the node instance id.
 * initView then previews the node's reference image, video or audio. The next button checks the
 * input and required media before requestSubmitNodeInfo posts the JSON, while the back button and
 * back key ask the server for the previous node; each successful response stores its Authorization
 * header as the new token.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InputActivity extends BaseNodeActivity {
    private static final String TAG = InputActivity.class.getSimpleName();

    @BindView(R.id.number_tv_title)
    TextView tvTitle;
    @BindView(R.id.number_tv_content)
    TextView tvContent;
    @BindView(R.id.number_tv_sop)
    TextView btnSop;

    @BindView(R.id.number_tv_call)
    TextView btnCall;
    @BindView(R.id.number_tv_next)
    TextView btnNext;

    @BindView(R.id.number_layout_file)
    ConstraintLayout layoutFile;
    @BindView(R.id.number_iv_picture)
    ImageView ivPhoto;
    @BindView(R.id.number_iv_play)
    ImageView ivPlay;
    @BindView(R.id.input_et_input)
    EditText etInput;

    @BindView(R.id.number_layout_file_audio)
    ConstraintLayout number_layout_file_audio;
    @BindView(R.id.number_iv_audio_play)
    ImageView btnPlay;
    @BindView(R.id.number_iv_audio_pause)
    ImageView btnPause;
    @BindView(R.id.number_pb_audio_progress)
    ProgressBar pbAudio;
    @BindView(R.id.number_tv_audio_progress)
    TextView tvAudioTime;

    /**
     * Task order number from the "task_num" extra; it is sent as taskOrderNumber on submit and
     * passed to the SOP list and photo manager, and an empty value skips the SOP visibility
     * request.
     */
    private String taskNum;

    private FlowNodeBean nodeBean;
    /**
     * Node definition holding title, text and form rules; requestSubmitNodeInfo echoes it back
     * whole under workflowReNode.
     */
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    /**
     * Earlier submission for this node; it is non-null with a nodeDetectionResult only when the
     * node is being revisited, which switches on the echo and change-detection paths.
     */
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    /**
     * Null when formData has no range, in which case getInputNumberStatus accepts any whole
     * number.
     */
    private FlowNodeBean.Data.WorkflowReNode.FormData.NumberRange numberRange;
    /**
     * Also the SharedPreferences key under which this node's unsubmitted photo and video lists are
     * stored as NodeFiles JSON.
     */
    private String nodeInstanceId;

    /**
     * Relative mediaPath of the first form file, which is what the photo and video viewers
     * receive; fileFullUrl prefixes it with SystemConst.VIDEO_CAPTURE_URL() and is what Glide and
     * AudioPlayer load. Both stay null when that file has no response.
     */
    private String fileUrl;
    private String fileFullUrl;
    /**
     * MIME type of the first form file, matched by substring "image/", "video/" or "audio/" to
     * pick the preview.
     */
    private String fileType;
    /**
     * Taken from formData photograph and replay; when true, the next button refuses to submit
     * while the matching list is empty.
     */
    private boolean forcePhoto;
    private boolean forceVideo;
    private int nodeIndex = 1;
    /**
     * Previously submitted input, compared with the new text to compute isModified.
     */
    private String inputBefore;

    private AudioPlayer audioPlayer;
    private Handler audioHandler;
    /**
     * Formatted total length, set in onPrepared and shown after the elapsed time in every handler
     * update.
     */
    private String audioDuration;

    /**
     * imageList and videoList are the current attachments; the Before lists hold what the server
     * already had, and both pairs feed NodeDataChangeUtil and filterSubmitFiles on submit.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();

    /**
     * Starts at 1, so a first submission always reports a change; it is recomputed only when a
     * previous result exists. isRollback becomes 1 in loadNodeData for a revisited node, and
     * nodeType is sent with the previous-node request.
     */
    private int isModified = 1;
    private int isRollback = 0;
    private String nodeType = "1";

    /**
     * Accepts an optional sign, digits and at most one dot, for example "12.5", "-3" or "0.5", and
     * rejects "1a"; an empty string also matches, so emptiness is checked first in onViewClick.
     */
    private String regex = "[-+]?0?[1-9]*\\.?[0-9]*";    //正则表达式,校验数字格式
    /**
     * Matches text ending in a dot, such as "12." or ".", which the first pattern lets through; a
     * match here rejects the input.
     */
    private String regex_error = "[-+]?[0-9]*\\."; //正则表达式,校验数字格式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        // Node JSON, task number and the local-file flag come from the launching intent; without a
        // "nodeData" extra nodeBean stays null and loadNodeData fills nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String nodeData = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file",false);
            if (!TextUtils.isEmpty(nodeData)) {
                nodeBean = new Gson().fromJson(nodeData, FlowNodeBean.class);
            }
        }

        // loadNodeData must run before initView, because initView picks the preview from fileUrl,
        // fileType and fileFullUrl, which loadNodeData sets.
        loadNodeData();
        initView();

        if (!TextUtils.isEmpty(taskNum)) {
            isShowSop(taskNum);
        }

        // Built without a Looper argument in onCreate, so it is bound to the main thread; the
        // audio listener posts state messages here and all button and time changes run in
        // handleMessage.
        audioHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (null != msg) {
                    // Prepared and finished states show the play button, and any other message,
                    // such as progress, shows pause; arg1 carries the elapsed position, formatted
                    // with DateUtil.formatTime beside audioDuration.
                    if (msg.what == MSG_WHAT_PREPARED || msg.what == MSG_WHAT_FINISH){
                        btnPlay.setVisibility(View.VISIBLE);
                        btnPause.setVisibility(View.GONE);
                    } else {
                        btnPlay.setVisibility(View.GONE);
                        btnPause.setVisibility(View.VISIBLE);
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

        // Re-reads the saved lists on each return to this screen, so the next-button checks and
        // the photo manager extras use what is stored under nodeInstanceId at that moment.
        loadNodeLocalFiles();
    }

    /**
     * A non-null stored list replaces imageList or videoList, and a null one keeps the current
     * list. When nothing is stored, nodeFiles is left as it was; a stored value that parses to
     * null resets it to an empty NodeFiles.
     */
    private void loadNodeLocalFiles() {
        //查询当前节点是否有未提交文件。
        String nodeFilesStr = SharedPreferencesUtils.getString(mInstance, nodeInstanceId);
        Log.d(TAG, "nodeFilesStr=" + nodeFilesStr);
        if (!TextUtils.isEmpty(nodeFilesStr)) {
            nodeFiles = new Gson().fromJson(nodeFilesStr, NodeFiles.class);
            if (null != nodeFiles) {
                if (null != nodeFiles.getPhotoList()) {
                    imageList = nodeFiles.getPhotoList();
                }
                if (null != nodeFiles.getVideoList()) {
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

        // Pausing when the screen is left stops playback behind other screens and resets the
        // buttons to the play state so they match the player.
        if (null != audioPlayer) {
            audioPlayer.pause();
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // audioPlayer exists only when the node's file is audio, so only that case needs stop and
        // release.
        if (null != audioPlayer) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    private void initView() {
        // The preview area stays hidden unless the first form file has both a URL and a type; a
        // type matching none of the three prefixes shows the area without loading content.
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileType)) {
            layoutFile.setVisibility(View.VISIBLE);

            if (fileType.contains("image/")) {
                ivPhoto.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                number_layout_file_audio.setVisibility(View.GONE);

                Glide.with(mInstance)
                        .load(fileFullUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivPhoto);
            } else if (fileType.contains("video/")) {
                ivPhoto.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                number_layout_file_audio.setVisibility(View.GONE);

                // frame(1000000) asks Glide for the frame at one second, since the value is in
                // microseconds, as the thumbnail; skipMemoryCache with DATA disk caching keeps the
                // source cached on disk only.
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .frame(1000000)
                        .centerCrop();
                Glide.with(mInstance)
                        .setDefaultRequestOptions(options)
                        .load(fileFullUrl)
                        .into(ivPhoto);
            } else if (fileType.contains("audio/")) {
                ivPhoto.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                number_layout_file_audio.setVisibility(View.VISIBLE);

                // pbAudio's max is set to the player duration, so progress values and duration
                // share one unit; each callback forwards its state to audioHandler with arg1 as
                // the elapsed position.
                audioPlayer = new AudioPlayer(fileFullUrl);
                audioPlayer.setOnProgressListener(new AudioPlayer.OnProgressListener() {
                    @Override
                    public void onPrepared() {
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
                        Message msg = new Message();
                        msg.what = MSG_WHAT_FINISH;
                        msg.arg1 = 0;
                        audioHandler.sendMessage(msg);
                        pbAudio.setProgress(0);
                    }
                });
            }
        }

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only recolours the next button by whether the field is empty and never disables it,
            // so the empty check in onViewClick still guards submission.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    btnNext.setBackgroundColor(getColor(R.color.node_btn_unable));
                } else {
                    btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
                }
            }
        });
    }

    private void loadNodeData() {
        if (null != nodeBean && null != nodeBean.data && null != nodeBean.data.workflowReNode) {
            // Set before loadNodeLocalFiles because that call uses it as the preferences key.
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            loadNodeLocalFiles();

            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;

            // The assist button shows only when enableRemoteAssistance is exactly "1".
            if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) {
                btnCall.setVisibility(View.VISIBLE);
            } else {
                btnCall.setVisibility(View.GONE);
            }
            if (null != nodeBaseInfo.formData) {
                forcePhoto = nodeBaseInfo.formData.photograph;
                forceVideo = nodeBaseInfo.formData.replay;
                // Only the first form file is used for the preview.
                if (null != nodeBaseInfo.formData.file && nodeBaseInfo.formData.file.size() > 0) {
                    fileType = nodeBaseInfo.formData.file.get(0).type;
                    if (null != nodeBaseInfo.formData.file.get(0).response) {
                        fileUrl = nodeBaseInfo.formData.file.get(0).response.mediaPath;
                        fileFullUrl = SystemConst.VIDEO_CAPTURE_URL() + fileUrl;
                    }
                }
                numberRange = nodeBaseInfo.formData.numberRange;
            }

            nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
            //赋值回显
            if (null != nodeSubmitInfo && null != nodeSubmitInfo.nodeDetectionResult) {
                // A previous detection result means the node is being revisited: the next button
                // starts in the enabled colour, isRollback becomes 1 and the earlier input is
                // written back into the field.
                btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
                isRollback = 1;

                inputBefore = nodeSubmitInfo.nodeDetectionResult.input;
                etInput.setText(String.valueOf(inputBefore));

                if ((null != nodeFiles.getPhotoList() && !nodeFiles.getPhotoList().isEmpty()) ||
                        (null != nodeFiles.getVideoList() && !nodeFiles.getVideoList().isEmpty())) {
                    //本地有未提交文件时，补回已提交但本地已删除的图片及视频
                    if (null != nodeSubmitInfo.nodeDetectionResult.imagePath
                            && nodeSubmitInfo.nodeDetectionResult.imagePath.size() > 0) {
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        // With local photos [a] and submitted photos [a, b], this loop appends b,
                        // giving [a, b]; a path already present is not added twice.
                        for (String item : nodeSubmitInfo.nodeDetectionResult.imagePath) {
                            if (!imageList.contains(item)) {
                                android.util.Log.d(TAG, "发现已删除但未提交图片：" + item);
                                imageList.add(item);
                            }
                        }
                    }

                    if (null != nodeSubmitInfo.nodeDetectionResult.videoPath
                            && nodeSubmitInfo.nodeDetectionResult.videoPath.size() > 0) {
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        for (String item : nodeSubmitInfo.nodeDetectionResult.videoPath) {
                            if (!videoList.contains(item)) {
                                android.util.Log.d(TAG, "发现已删除但未提交视频：" + item);
                                videoList.add(item);
                            }
                        }
                    }

                    // Writes nodeFiles back under nodeInstanceId so later loadNodeLocalFiles calls
                    // read this state.
                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
                } else {
                    //一般情况，正常显示已提交图片
                    if (null != nodeSubmitInfo.nodeDetectionResult.imagePath) {
                        imageList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        nodeFiles.setPhotoList(imageList);
                    }
                    if (null != nodeSubmitInfo.nodeDetectionResult.videoPath) {
                        videoList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        nodeFiles.setVideoList(videoList);
                    }

                    // Saving here seeds local storage with the submitted paths, so the photo
                    // manager and later onResume reloads start from them.
                    SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
                }
            }

            // Title and text are shown whether or not the node has form data.
            tvTitle.setText(nodeBaseInfo.title);
            tvContent.setText(nodeBaseInfo.context);
        }
    }

    /**
     * Returns "正常" only for a whole number inside numberRange, with both ends inclusive. With a
     * range of 10..20, "20" is "正常", but "20.0" and "1.5" are "异常" because Integer.parseInt
     * rejects them. Empty input is also "异常". A node without a range takes any whole number.
     */
    private String getInputNumberStatus(String input) {
        if (TextUtils.isEmpty(input)) {
            return "异常";
        } else {
            try {
                int num = Integer.parseInt(input);
                if (numberRange == null || num >= numberRange.startValue && num <= numberRange.endValue) {
                    return "正常";
                } else {
                    return "异常";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return "异常";
        }
    }

    /**
     * Runs three format checks, each of which shows the same error toast and returns, before
     * anything is built; only then are isModified, the JSON body and the POST handled.
     */
    private void requestSubmitNodeInfo() {
        String inputStr = etInput.getText().toString();

        if (!Pattern.matches(regex, inputStr)) {
            Log.w(TAG,"输入的数字格式有误:" + inputStr);
            ToastUtil.showToast(mInstance, getString(R.string.input_number_error_hint));
            return;
        }

        if (Pattern.matches(regex_error, inputStr)) {
            Log.w(TAG,"输入的数字格式有误:" + inputStr);
            ToastUtil.showToast(mInstance, getString(R.string.input_number_error_hint));
            return;
        }

        try {
            // Rejects multi-character zeros such as "00", "0.0" or "-0" while allowing a plain
            // "0"; a lone "-" passes both patterns but makes parseDouble throw, and the catch
            // gives the same error.
            if (Double.parseDouble(inputStr) == 0 && inputStr.length() > 1) {
                Log.w(TAG,"输入的数字格式有误:" + inputStr);
                ToastUtil.showToast(mInstance, getString(R.string.input_number_error_hint));
                return;
            }
        } catch (NumberFormatException e) {
            Log.w(TAG,"输入的数字格式有误:" + inputStr);
            ToastUtil.showToast(mInstance, getString(R.string.input_number_error_hint));
            return;
        }

        //回退节点时与已提交的数据比较，判断是否修改
        if (null != nodeSubmitInfo && null != nodeSubmitInfo.nodeDetectionResult) {
            // 1 when NodeDataChangeUtil reports a difference between the earlier and current media
            // lists or input, otherwise 0.
            isModified = NodeDataChangeUtil.isNumberNodeDataChanged(imageBeforeList, imageList, videoBeforeList, videoList,
                    inputBefore, inputStr) ? 1 : 0;
        }

        JsonObject submitJson = new JsonObject();
        try {
            // Flags are sent as strings, and status comes from getInputNumberStatus, so a valid
            // decimal such as "12.5" is still submitted but marked "异常".
            submitJson.addProperty("isModified", String.valueOf(isModified));
            submitJson.addProperty("isRollback", String.valueOf(isRollback));
            submitJson.addProperty("nodeInstanceId", nodeInstanceId);
            submitJson.addProperty("taskOrderNumber", taskNum);
            submitJson.addProperty("status", getInputNumberStatus(inputStr));

            JsonObject nodeDetectionResult = new JsonObject();
            JsonArray imagePathArray = new JsonArray();
            // Each media list goes through filterSubmitFiles with its Before list, and only the
            // returned paths are put into the array.
            List<String> imageTempList = filterSubmitFiles(imageList,imageBeforeList);
            for (String item:imageTempList) {
                imagePathArray.add(item);
            }
            nodeDetectionResult.add("imagePath", imagePathArray);
            nodeDetectionResult.addProperty("input",inputStr);
            // orderNumber is fixed at 0, and startTime carries nodeInTime.
            nodeDetectionResult.addProperty("orderNumber", 0);
            nodeDetectionResult.addProperty("startTime",nodeInTime);

            JsonArray videoPathArray = new JsonArray();
            List<String> videoTempList = filterSubmitFiles(videoList,videoBeforeList);
            for (String item:videoTempList) {
                videoPathArray.add(item);
            }
            nodeDetectionResult.add("videoPath", videoPathArray);

            submitJson.add("nodeDetectionResult", nodeDetectionResult);
            submitJson.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        //发送每个节点信息
        doPostAsync(SystemConst().getInputSubmit(), submitJson.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The Authorization response header replaces the stored token that later requests,
                // such as isShowSop, read back.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean bean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // Code 0 means the body holds the next node, which toNodePage opens with the same
                // task number and local-file flag; any other code keeps the user here with a
                // toast.
                if (bean.code == 0) {
                    toNodePage(bean, taskNum, canUploadLocalFile);
                } else {
                    android.util.Log.i(TAG, "onSuccess: " + bean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                }
            }
        });

    }

    /**
     * 获取前一个节点数据并显示页面
     */
    private void requestPreNodeInfo(String instanceId, String nodeType) {
        // Sends the current instance id and node type as query parameters; a code 0 response is
        // the previous node and opens through toNodePage the same way a submit result does.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + instanceId + "&nodeType=" + nodeType, new Callback() {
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
                FlowNodeBean bean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (bean.code == 0) {
                    toNodePage(bean, taskNum, canUploadLocalFile);
                } else {
                    android.util.Log.i(TAG, "onSuccess: " + bean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                }
            }
        });
    }

    @OnClick({R.id.number_iv_back, R.id.number_iv_quit, R.id.number_tv_call, R.id.number_tv_next,
            R.id.number_tv_sop, R.id.number_tv_photo, R.id.number_iv_picture, R.id.number_iv_play,
            R.id.number_iv_audio_play, R.id.number_iv_audio_pause})
    public void onViewClick(View view) {
        // One handler serves every bound control, dispatched by view id.
        switch (view.getId()) {
            case R.id.number_iv_quit:
                // Request code 0; onActivityResult finishes this screen on RESULT_OK, so
                // confirming in FlowQuitActivity closes the node.
                startActivityForResult(new Intent(InputActivity.this, FlowQuitActivity.class), 0);
                break;
            case R.id.number_iv_back:
                // Back loads the previous node from the server instead of closing, the same as
                // onBackPressed.
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.number_tv_call:
                //一键协助
                Intent toCallIntent = new Intent(InputActivity.this, AddressBookActivity.class);
                toCallIntent.putExtra("intent_invite_to_meeting", true);
                startActivity(toCallIntent);
                break;
            case R.id.number_tv_next:
                //下一步,提交数据
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    ToastUtil.showToast(mInstance, getString(R.string.node_number_input_check_hint));
                    break;
                }
                // Required media are checked against the in-memory lists, which onResume refreshes
                // from storage.
                if (forcePhoto && (null == imageList || imageList.isEmpty())) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_photo));
                    break;
                }
                if (forceVideo && (null == videoList || videoList.isEmpty())) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_video));
                    break;
                }

                requestSubmitNodeInfo();

                break;
            case R.id.number_tv_sop:
                toSopListPage();
                break;
            case R.id.number_tv_photo:
                //添加照片
                toPhotoVideoManagePage();
                break;
            case R.id.number_iv_picture:
                //查看图片或视频
                if (fileType.contains("image/")) {
                    // Viewers get the relative fileUrl with not_file_path set, not the prefixed
                    // fileFullUrl used for the preview.
                    viewPhoto(fileUrl);
                } else if (fileType.contains("video/")) {
                    viewVideo(fileUrl);
                }
                break;
            case R.id.number_iv_play:
                //查看视频
                if (fileType.contains("video/")) {
                    viewVideo(fileUrl);
                }
                break;
            case R.id.number_iv_audio_play:
                // Play and pause act only after an audio preview has created the player; the
                // button swap mirrors the states that audioHandler sets.
                if (null != audioPlayer) {
                    audioPlayer.play();
                    btnPlay.setVisibility(View.GONE);
                    btnPause.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.number_iv_audio_pause:
                if (null != audioPlayer) {
                    audioPlayer.pause();
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void toSopListPage() {
        //查看SOP
        Intent intent = new Intent(InputActivity.this, InspectSopListActivity.class);
        intent.putExtra("sop_task", taskNum);
        startActivity(intent);
    }

    private void toPhotoVideoManagePage() {
        //添加照片
        Intent intent = new Intent(InputActivity.this, PhotoVideoManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskNum);
        bundle.putString("node_id", nodeInstanceId);
        // This flag goes straight on the intent while the other values go in the bundle; putExtras
        // merges the bundle into the same extras, so the receiver reads them all together.
        intent.putExtra("can_load_local_file",canUploadLocalFile);
        // Lists travel as JSON strings and only when non-empty, so an absent extra means no saved
        // files of that kind.
        if (null != nodeFiles) {
            if (null != nodeFiles.getPhotoList() && !nodeFiles.getPhotoList().isEmpty()) {
                bundle.putString("photoList", new Gson().toJson(nodeFiles.getPhotoList()));
            }
            if (null != nodeFiles.getVideoList() && !nodeFiles.getVideoList().isEmpty()) {
                bundle.putString("videoList", new Gson().toJson(nodeFiles.getVideoList()));
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void viewVideo(String url) {
        Intent intent = new Intent(InputActivity.this, VideoPortraitActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    private void viewPhoto(String url) {
        Intent intent = new Intent(InputActivity.this, PhotoPotraitActivity.class);
        intent.putExtra("photoUrl", url);
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    /**
     * The SOP button shows only for a code 0 response and hides on failure or any other code; the
     * token is read with an empty default, so the request is sent even without a stored token.
     */
    private void isShowSop(final String taskNum) {
        //查询是否显示SOP按钮
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getIsShowSop())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(bodyJson.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        btnSop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                        android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        BaseBean bean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                        if (bean.getCode() == 0) {
                            btnSop.setVisibility(View.VISIBLE);
                        } else {
                            btnSop.setVisibility(View.GONE);
                            android.util.Log.i(TAG, "onSuccess: " + bean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only FlowQuitActivity is started for a result, so RESULT_OK from it closes this screen
        // and other result codes leave it open.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never simply closes this screen; it loads the
        // previous node from the server instead.
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
