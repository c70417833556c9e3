/*
 * Runs one workflow node where the user dictates speech that is turned into text and submitted
 * with the node's photos and videos. onCreate parses the node JSON from the intent, and
 * loadNodeData merges the server's previous result with the file lists cached in SharedPreferences
 * under the node instance id. The input button opens a dialog that records 8 kHz mono 16-bit PCM
 * on a background thread for at most 15 seconds, converts it to WAV, base64-encodes it and posts
 * it to a speech-to-text endpoint. The returned text fills inputData, which the next button
 * requires before posting the node result and moving to the node page the server returns. Two
 * flags share the recording state: isRecord drives the dialog's toggle button, while isRecording
 * keeps the reader thread looping.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.check.InspectSopListActivity;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.flow.activity.PhotoVideoManagerActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.mitaren.armeeting.flow.bean.VoicetoTextBean;
import com.mitaren.armeeting.flow.common.NodeDataChangeUtil;
import com.mitaren.armeeting.flow.utils.PcmToWavUtil;
import com.mitaren.armeeting.utils.FileUtils;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 语音录入节点
 */
public class VoiceInputActivity extends BaseNodeActivity implements View.OnClickListener {

    private static final String TAG = "VoiceInputActivity";

    /**
     * Views bound with ButterKnife annotations; relLayout is hidden while the recording dialog is
     * open and shown again when the dialog is confirmed or cancelled.
     */
    @BindView(R.id.rel_lay)
    RelativeLayout relLayout;
    @BindView(R.id.text_display)
    TextView textDisplay;
    @BindView(R.id.tv_input_content)
    TextView tvInputContent;
    @BindView(R.id.tv_input)
    TextView tvInputStr;
    @BindView(R.id.voice_tv_solution)
    TextView btnSop;
    @BindView(R.id.voice_tv_call)
    TextView btnCall;
    @BindView(R.id.voice_tv_photo)
    TextView voiceTvPhoto;
    @BindView(R.id.voice_act_plan)
    TextView voiceActPlan;

    /**
     * A new dialog is built on every tap of the input button, so this always points at the most
     * recent one.
     */
    private AlertDialog dialog;
    //计时器
    private CountDownTimer countDownTimer;
    /**
     * Task work order number from the "task_num" extra; it decides whether the SOP check runs and
     * is sent as taskOrderNumber on submit.
     */
    private String taskNum;
    private String nodeInstanceId;
    /**
     * Keeps "1" until loadNodeData copies the node's own type; it is sent with the previous-node
     * request.
     */
    private String nodeType = "1";
    private FlowNodeBean nodeBean;
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    /**
     * Copied from the node's formData; when set, the next button refuses to submit while the
     * matching list is empty.
     */
    private boolean forcePhoto;
    private boolean forceVideo;
    /**
     * The plain lists are the current paths, including local edits; the "Before" lists hold what
     * the server already had, and the two are compared on submit to set isModified and filter the
     * sent paths.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();
    // 是否修改节点数据
    private int isModified = 1;
    // 是否高层回退
    private int isRollback = 0;

    /**
     * Controls inside the recording dialog, assigned only in voiceInputDialog, so startRecord,
     * endRecord and voiceToText assume a dialog has been opened.
     */
    private TextView tvInput;
    private TextView tvTimer;
    private TextView stopVoice;
    private TextView tvOk;
    private RelativeLayout relLay;


    /**
     * State of the dialog's toggle button: true means recording is in progress and the next tap
     * stops it.
     */
    private boolean isRecord;

    /**
     * WAV copy of the last recording, deleted once the text conversion succeeds.
     */
    private File wavFile; //wav.文件
    private Thread recordingThread;

    //放置输入转换后的文本
    private String inputData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the "nodeData" JSON extra; when it is missing or empty, nodeBean stays null and
        // loadNodeData returns without setting up the node.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_input);

        if (getIntent() != null && getIntent().getExtras() != null) {
            String nodeStr = getIntent().getStringExtra("nodeData");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            taskNum = getIntent().getStringExtra("task_num");
            if (!TextUtils.isEmpty(nodeStr)) {
                nodeBean = new Gson().fromJson(nodeStr, FlowNodeBean.class);
                voiceActPlan.setText(nodeBean.data.workflowReNode.title);
                tvInputStr.setText(nodeBean.data.workflowReNode.context);
            }
        }
        // The SOP button's visibility is decided by a server call, made only when a task number
        // was passed in.
        if (!TextUtils.isEmpty(taskNum)) {
            isShowSop(taskNum);
        }
        loadNodeData();

    }

    @OnClick({R.id.voice_tv_call, R.id.voice_tv_photo, R.id.addressSign_iv_back, R.id.addressSign_iv_quit, R.id.sopGuide_tv_next, R.id.voice_tv_input, R.id.voice_tv_solution})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.addressSign_iv_back:
                //节点返回
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.addressSign_iv_quit:
                finish();
                break;
            case R.id.sopGuide_tv_next:
                // Submission is blocked here, before any request, when the node requires photos or
                // videos and none are attached.
                if (forcePhoto && (imageList == null || imageList.isEmpty())) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_photo));
                    return;
                }
                if (forceVideo && (videoList == null || videoList.isEmpty())) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_video));
                    return;
                }
                requestSubmitNodeInfo();
                break;
            case R.id.voice_tv_call:
                // Opens the address book in its invite-to-meeting mode for remote help.
                Intent intent = new Intent(VoiceInputActivity.this, AddressBookActivity.class);
                intent.putExtra("intent_invite_to_meeting", true);
                startActivity(intent);
                break;
            case R.id.voice_tv_photo:
                toPhotoVideoManagePage();
                break;
            case R.id.voice_tv_input:
                // Hiding the main layout first keeps it out of view behind the dialog, which
                // starts recording as soon as it is shown.
                relLayout.setVisibility(View.GONE);
                voiceInputDialog();
                break;
            case R.id.voice_tv_solution:
                intent = new Intent(this, InspectSopListActivity.class);
                intent.putExtra("sop_task", taskNum);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the dialog, then starts the 15-second timer and the recording at once, with
     * no extra tap. isRecord is set true at the end, so the first tap on the stop button takes the
     * stop branch of tvRecordState.
     */
    private void voiceInputDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_voice_input, null);
        dialog = new AlertDialog.Builder(this, R.style.dialogNoBg).setView(view).create();
        dialog.show();

        //弹窗内控件
        tvInput = view.findViewById(R.id.voice_tvinput);
        // These lookups must come before countDown and startRecord, because both write to tvTimer
        // and tvInput.
        tvTimer = view.findViewById(R.id.voice_tvtimer);
        stopVoice = view.findViewById(R.id.tv_stopvoice);
        tvOk = view.findViewById(R.id.tv_voice_ok);
        //计时器
        countDown();

        startRecord();

        stopVoice.setOnClickListener(this);
        tvInput.setOnClickListener(this);
        tvTimer.setOnClickListener(this);
        stopVoice.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // Cancelling the dialog (back key or outside tap) stops the timer and restores the layout;
        // if recording is still running it is stopped, which also sends the audio for conversion.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                countDownTimer.cancel();
                relLayout.setVisibility(View.VISIBLE);
                if (isRecord) {
                    isRecord = false;
                    endRecord();
                }
            }
        });
        stopVoice.setVisibility(View.VISIBLE);
        isRecord = true;
    }

    /**
     * Toggles between stopping and restarting a recording; both the stop button and the timer's
     * onFinish call it. Stopping relabels the button, cancels the timer and runs endRecord, which
     * joins the reader thread and uploads the audio. Restarting hides the OK button until new text
     * arrives, starts a new recording into the same PCM path, and replaces the timer so the 15
     * seconds count from zero again.
     */
    private void tvRecordState() {
        if (isRecord) {
            //如果还在录音点击重新录音
            stopVoice.setText("重新录音");
            isRecord = false;
            Drawable drawable = getResources().getDrawable(R.mipmap.voice_again_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stopVoice.setCompoundDrawables(null, drawable, null, null);
            //把录音停止了
            countDownTimer.cancel();
            endRecord();
        } else {
            tvOk.setVisibility(View.GONE);
            stopVoice.setText("结束录音");
            isRecord = true;
            Drawable drawable = getResources().getDrawable(R.mipmap.voice_stop_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stopVoice.setCompoundDrawables(null, drawable, null, null);

            //重新录音了
            startRecord();

            //将倒计时停止了，再重新开启一份
            countDownTimer.cancel();
            countDown();
        }
    }

    /**
     * Listener for the dialog's controls; only the stop toggle and OK are acted on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //当点击这个重新录音来的时候，要判断isRecord的值，做不同操作
            case R.id.tv_stopvoice:
                tvRecordState();

                break;
            case R.id.tv_voice_ok:
                // dismiss does not fire the OnCancelListener, so the main layout has to be made
                // visible again here.
                dialog.dismiss();
                relLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the previous node by instance id and type. On success it stores the
     * Authorization response header as the new TOKEN, requires code 0, then hands the returned
     * node to toNodePage; any other code only shows a toast and the activity stays open.
     */
    private void requestPreNodeInfo(String nodeInstId, String nodeType) {
        String url = SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstId + "&nodeType=" + nodeType;
        doGetAsync(url, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeData = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeData.code != 0) {
                    Log.i(TAG, "onSuccess: " + nodeData.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }
                toNodePage(nodeData, taskNum, canUploadLocalFile);
            }
        });
    }

    /**
     * Sets up node state from nodeBean. Without a previous result (workflowNodeInstanceVal or
     * nodeDetectionResult null) it stops after the form flags, leaving isRollback at 0.
     */
    private void loadNodeData() {
        if (nodeBean == null || nodeBean.data == null || nodeBean.data.workflowReNode == null) {
            return;
        }
        nodeInstanceId = nodeBean.data.nodeInstanceId;
        // Needs nodeInstanceId set just above, since that id is the SharedPreferences key of the
        // cached file lists.
        loadNodeLocalFiles();
        nodeBaseInfo = nodeBean.data.workflowReNode;
        nodeType = nodeBaseInfo.nodeType;
        // Remote assistance is offered only when the node's flag is the string "1".
        if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) {
            btnCall.setVisibility(View.VISIBLE);
        } else {
            btnCall.setVisibility(View.GONE);
        }
        if (nodeBaseInfo.formData != null) {
            forcePhoto = nodeBaseInfo.formData.photograph;
            forceVideo = nodeBaseInfo.formData.replay;
        }
        nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
        if (nodeSubmitInfo == null || nodeSubmitInfo.nodeDetectionResult == null) {
            return;
        }
        // The node already has a submitted result, so this visit counts as a rollback.
        isRollback = 1;

        // With no local cache, the server's paths become both the current and the baseline lists
        // and are cached. Otherwise, server paths missing locally are added back to the current
        // lists. For example, local images [a] and server images [a, b] give imageList [a, b] and
        // imageBeforeList [a, b].
        if ((nodeFiles.getPhotoList() == null || nodeFiles.getPhotoList().isEmpty())
                && (nodeFiles.getVideoList() == null || nodeFiles.getVideoList().isEmpty())) {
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
        } else {
            if (nodeSubmitInfo.nodeDetectionResult.imagePath != null && nodeSubmitInfo.nodeDetectionResult.imagePath.size() > 0) {
                imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                for (String it : nodeSubmitInfo.nodeDetectionResult.imagePath) {
                    if (!imageList.contains(it)) {
                        Log.d(TAG, "发现已删除但未提交图片：" + it);
                        imageList.add(it);
                    }
                }
            }
            if (nodeSubmitInfo.nodeDetectionResult.videoPath != null && nodeSubmitInfo.nodeDetectionResult.videoPath.size() > 0) {
                videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                for (String it : nodeSubmitInfo.nodeDetectionResult.videoPath) {
                    if (!videoList.contains(it)) {
                        Log.d(TAG, "发现已删除但未提交视频：" + it);
                        videoList.add(it);
                    }
                }
            }
            SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(nodeFiles));
        }
    }

    /**
     * isModified is recomputed only for a node that already has a result; a first submission keeps
     * the default 1.
     */
    private void requestSubmitNodeInfo() {
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            isModified = NodeDataChangeUtil.isGuideNodeDataChanged(imageBeforeList, imageList, videoBeforeList, videoList) ? 1 : 0;
        }

        // A transcript is required; recording alone without successful conversion is not enough.
        if (TextUtils.isEmpty(inputData) && TextUtils.isEmpty(inputData)) {
            ToastUtil.showToast(this, "请录音");
            return;
        }

        // The body mirrors the node result shape: audit flags, ids, a nodeDetectionResult object,
        // and the node definition serialized with Gson.
        JsonObject param = new JsonObject();
        try {
            param.addProperty("isModified", String.valueOf(isModified));//	是否修改节点数据:0：未修改，1：已修改
            param.addProperty("isRollback", String.valueOf(isRollback));//	是否高层回退: 0:否，1：是
            param.addProperty("nodeInstanceId", nodeInstanceId);//	工作流节点实例ID
            param.addProperty("taskOrderNumber", taskNum);//	任务工单号
            //nodeDetectionResult
            JsonObject nodeResult = new JsonObject();
            JsonArray imgArr = new JsonArray();
            List<String> filterImages = filterSubmitFiles(imageList, imageBeforeList);
            for (String it : filterImages) {
                imgArr.add(it);
            }

            nodeResult.add("imagePath", imgArr);//		照片
            // base64 holds the audio of the most recent endRecord in this activity, even after a
            // later re-record whose conversion failed.
            nodeResult.addProperty("audioFile", base64);//		录音文件
            nodeResult.addProperty("orderNumber", 0);//		项目编号
            if (inputData != null) {
                nodeResult.addProperty("input", inputData);
            }
            nodeResult.addProperty("startTime", nodeInTime);//		开始时间
            JsonArray vidArr = new JsonArray();
            List<String> filterVideos = filterSubmitFiles(videoList, videoBeforeList);
            for (String it : filterVideos) {
                vidArr.add(it);
            }
            nodeResult.add("videoPath", vidArr);//		视频
            param.add("nodeDetectionResult", nodeResult);//	工作流节点项检测内容

            param.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));//	工作流节点
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        // On success the token is refreshed from the Authorization header, and with code 0 the app
        // moves to the next node page returned by the server.
        doPostAsync(SystemConst().getVoiceToTextPreservation(), param.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeData = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeData.code != 0) {
                    Log.i(TAG, "onSuccess: " + nodeData.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                    return;
                }
                toNodePage(nodeData, taskNum, canUploadLocalFile);
            }
        });
    }

    /**
     * The photo and video lists are passed as JSON strings only when non-empty. The local-file
     * flag goes straight on the intent and the rest in the bundle, which putExtras merges in.
     */
    private void toPhotoVideoManagePage() {
        Intent intent = new Intent(VoiceInputActivity.this, PhotoVideoManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskNum);
        bundle.putString("node_id", nodeInstanceId);
        intent.putExtra("can_load_local_file", canUploadLocalFile);
        if (nodeFiles != null) {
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
     * Posts the task number with the stored TOKEN. The SOP button is shown only for a response
     * with code 0 and hidden on failure or any other code.
     */
    private void isShowSop(String taskNum) {
        String TOKEN = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject param = new JSONObject();
        try {
            param.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getIsShowSop())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", TOKEN)
                        .addParamJson(param.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        btnSop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        BaseBean bean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                        if (bean.getCode() != 0) {
                            btnSop.setVisibility(View.GONE);
                            Log.i(TAG, "onSuccess: " + bean.getMsg());
                            return;
                        }
                        btnSop.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 倒计时      15秒钟录音
     */
    private void countDown() {
        // Runs for 15000 ms with 1000 ms ticks and shows the elapsed seconds. For example, 12400
        // ms left gives 15 - 12 = 3, displayed as "00:03", while 10 gives "00:10" with no padding.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = 15 - millisUntilFinished / 1000;
                tvTimer.setText("00:" + time);
                if (time <= 9) {
                    tvTimer.setText("00:0" + time);
                }
            }

            @Override
            public void onFinish() {
                //当录音时间结束了，把录音停止掉
                tvRecordState();
                // tvRecordState above has already stopped the recording; this cancel only makes
                // sure the finished timer does nothing further.
                this.cancel();
            }
        }.start();
    }

    private int recordBufsize = 0; //audioRecord能接受的最小的buffer大小
    private AudioRecord audioRecord = null;
    private boolean isRecording = false;

    /**
     * The minimum buffer size for the same 8 kHz mono 16-bit setup is used both as the recorder's
     * buffer and as the thread's read chunk.
     */
    private void createAudioRecord() {
        recordBufsize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufsize);
    }

    /**
     * The dialog text is updated even when a recording is already running; the isRecording guard
     * only prevents a second reader thread.
     */
    private void startRecord() {
        tvInput.setText("录音中,最多录制15秒");
        tvTimer.setVisibility(View.VISIBLE);
        if (isRecording) {
            return;
        }
        isRecording = true;
        // endRecord releases and clears the recorder, so a re-record builds a new one here with
        // the buffer size computed earlier.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufsize);
        }
        audioRecord.startRecording();
        // The reader thread writes raw PCM to FILE_NAME. The stream truncates the file, so a
        // re-record replaces the previous take, and the loop ends when waitForRecordingThread
        // clears isRecording.
        recordingThread = new Thread(() -> {
            byte[] byteBuffer = new byte[recordBufsize];

            FileOutputStream fos = null;
            File file = new File(FILE_NAME);
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);// 建立一个可存取字节的文件
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fos != null) {
                while (isRecording) {
                    int read = audioRecord.read(byteBuffer, 0, recordBufsize);
                    // Reads that return ERROR_INVALID_OPERATION are skipped rather than written.
                    if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                        try {
                            fos.write(byteBuffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                if (fos != null) {
                    fos.close();// 关闭写入流
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        recordingThread.start();
    }

    /**
     * Clearing the flag ends the reader loop, and join waits until the thread has closed the PCM
     * file. This must finish before the recorder is stopped or the file is converted.
     */
    private void waitForRecordingThread() {
        isRecording = false;
        if (recordingThread != null) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops recording and turns the take into text. It joins the thread, releases the recorder,
     * ensures both files exist, converts PCM to WAV, deletes the PCM, base64-encodes the WAV and
     * sends it to voiceToText.
     */
    private void endRecord() {
        waitForRecordingThread();
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }

        // The PCM file is created here if the reader thread never managed to, so the conversion
        // always has an input file.
        File file = new File(FILE_NAME);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //调用方法，把pcm格式的录音文件转化为wav格式
        wavFile = new File(FILE_MAV);
        if (!wavFile.getParentFile().exists()) {
            wavFile.getParentFile().mkdirs();
        }
        if (!wavFile.exists()) {
            try {
                wavFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        PcmToWavUtil.getInstance().pcmToWav(file, wavFile);

        //删除pcm文件，把得到的wav文件转成base64
        if (file.exists()) {
            file.delete();
        }

        try {
            base64 = FileUtils.fileToBase64(wavFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvTimer.setVisibility(View.GONE);
        tvInput.setText("语音转文字中");
        voiceToText(base64);
    }

    /**
     * Paths stay empty until onResume fills them; the recording code relies on onResume having run
     * first.
     */
    String base64 = null;
    private String FILE_NAME = "";
    private String FILE_MAV = "";

    /**
     * Re-reads the cached file lists, so changes made in the photo and video manager show up on
     * return. It also picks fresh timestamped audio paths and creates a recorder if none exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNodeLocalFiles();
        //地址
        FILE_NAME = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() + "/audio/" + System.currentTimeMillis() + "录音.pcm";
        FILE_MAV = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() + "/audio/" + System.currentTimeMillis() + "录音.wav";

        //打开audio对象
        if (audioRecord == null) {
            createAudioRecord();
        }
    }

    /**
     * Loads the lists cached under nodeInstanceId. An empty entry leaves the current lists
     * untouched, and JSON that parses to null is replaced by an empty NodeFiles.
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

    /**
     * 传输base64语音字符串，进行转文字
     *
     * @param base64 wav录音文件的base64字符串
     */
    public void voiceToText(String base64) {
        // Posts the base64 WAV with the stored TOKEN. On failure it only logs, so the dialog keeps
        // its converting message and inputData keeps its last value.
        String TOKEN = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject param = new JSONObject();
        try {
            param.put("audioBase", base64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getVoicetoText())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("X-APP-ID", "YOUR_APP_ID")
                        .addHead("X-APP-KEY", "YOUR_APP_KEY")
                        .addHead("Authorization", TOKEN)
                        .addParamJson(param.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "error===>>>>>" + info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VoicetoTextBean voicetoTextBean = new Gson().fromJson(info.getRetDetail(), VoicetoTextBean.class);
                        // inputData is assigned only after the code check passes.
                        if (voicetoTextBean.getCode() != 0) {
                            Log.i(TAG, "onSuccess: " + voicetoTextBean.getMsg());
                            return;
                        }
                        inputData = voicetoTextBean.getData();

                        // The WAV is deleted only after a successful conversion; failed takes stay
                        // on disk.
                        if (wavFile.exists()) {
                            wavFile.delete();
                        }

                        tvTimer.setVisibility(View.GONE);
                        // The transcript is shown both in the dialog and on the main screen, and
                        // OK is revealed so the user can close the dialog.
                        tvInput.setText(voicetoTextBean.getData());
                        tvOk.setVisibility(View.VISIBLE);
                        textDisplay.setText(voicetoTextBean.getData());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer, stops and joins the reader thread, then releases the recorder so the
        // microphone is freed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        waitForRecordingThread();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public void onBackPressed() {
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }

}
