/*
 * Shows the inspection targets of one task, identified by task_num and pro_id from the intent, and
 * lets the user mark each target normal (status 2) or faulty (status 3), either one at a time or
 * for many at once in a select mode. The list is fetched again from the server on every resume.
 * Each request sends the token stored in SharedPreferences, and each response replaces it with its
 * Authorization header. Once no target is left at status 1, the finish and photo buttons appear. A
 * photo or video is captured through PictureSelector, passed to a second activity, then uploaded
 * by savePhotoOrVideo and copied to a fixed local path. Whether that file exists later counts as
 * uploaded, through static flags that onDestroy resets.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.adapter.TargetListAdapter;
import com.mitaren.armeeting.adapter.TargetSelectAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.events.PhotoVideoUploadResultEvent;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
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

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskTarListActivity extends Base2Activity {
    private static final String TAG = "TaskTarListActivity";
    /**
     * Set in onCreate to the most recently created instance of this activity.
     */
    public static TaskTarListActivity mActivity;
    /**
     * Fixed local copy of the uploaded photo, built in onCreate from proId and taskNum.
     * afterOneChecked treats its existence as "photo already uploaded".
     */
    public static String picPath;
    /**
     * Path of the captured photo waiting to be uploaded. It is set in onActivityResult before the
     * follow-up activity starts, and savePhotoOrVideo reads it again on success.
     */
    public static String picPathTmp;
    /**
     * Fixed local copy of the uploaded video. Like picPath, its existence is what afterOneChecked
     * reads as "video already uploaded".
     */
    public static String videoPath;
    public static String videoPathTmp;
    @BindView(R.id.cl_normal)
    ConstraintLayout clNormal;
    @BindView(R.id.cl_select)
    ConstraintLayout clSelect;
    @BindView(R.id.cl_menu)
    ConstraintLayout clMenu;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_photo)
    TextView btnPhoto;
    @BindView(R.id.btn_callexpert)
    TextView btnCall;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    @BindView(R.id.checkTarget_tv_select_count)
    TextView tvSelectCount;
    /**
     * Both values are read from the intent. They identify the task in every request and also form
     * the local file names.
     */
    private String taskNum;
    private String proId;
    boolean picUpload;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again each time the screen returns to the front, so
        // statuses and media lists are always reloaded from the server.
        getTaskTarList(taskNum, proId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_target_list);
        // Needed for photoVideoUploadResult to receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mActivity = this;
        // Without extras every field stays null, and the path strings below then contain the text
        // "null".
        if (getIntent() != null && getIntent().getExtras() != null) {
            taskNum = getIntent().getStringExtra("task_num");
            proId = getIntent().getStringExtra("pro_id");
            targetName = getIntent().getStringExtra("target_name");
            taskProId = getIntent().getStringExtra("task_pro_id");
            fromBuild = getIntent().getBooleanExtra("from_build",false);
            forcePhotoFlag = getIntent().getStringExtra("photo_flag");
            forceVideoFlag = getIntent().getStringExtra("video_flag");
        }
        // Example: proId "7" and taskNum "T1" give ".../Hello5GAR_eqy/7T1video_uploaded.mp4". Both
        // paths must be set before any list response reaches afterOneChecked, which checks whether
        // the files exist.
        videoPath = Environment.getExternalStorageDirectory() + "/Hello5GAR_eqy/" + proId + taskNum + "video_uploaded.mp4";
        picPath = Environment.getExternalStorageDirectory() + "/Hello5GAR_eqy/" + proId + taskNum + "pic.jpg";
        initView();
    }

    @OnClick({R.id.btn_back, R.id.btn_photo, R.id.btn_callexpert, R.id.tv_cancel, R.id.tv_video,
            R.id.tv_pic, R.id.cl_menu, R.id.tv_select_all, R.id.btn_finish, R.id.tv_exit_select,
            R.id.tv_normal, R.id.tv_error, R.id.ctv_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Passes the current photo and video lists as JSON strings. This reads targetListBean,
            // so it assumes a list response has already arrived.
            case R.id.btn_photo:
                Intent intent = new Intent(this, CheckTargetPhotoVideoUploadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("task_num", taskNum);
                bundle.putString("pro_id", proId);
                bundle.putString("task_pro_id", taskProId);
                bundle.putString("photoList",new Gson().toJson(targetListBean.getPicList()));
                bundle.putString("videoList",new Gson().toJson(targetListBean.getVideoList()));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_callexpert:
                startActivity(new Intent(mInstance, ExpertListActivity.class));
                break;
            case R.id.cl_menu:
            case R.id.tv_cancel:
                clMenu.setVisibility(View.GONE);
                break;
            // Records at most 10 seconds and one item. The result comes back to onActivityResult
            // under REQUEST_IMAGE_OR_VIDEO.
            case R.id.tv_video:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofVideo())
                        .recordVideoSecond(10)
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE_OR_VIDEO);
                // Stops AutoSize's screen adaptation for this activity while the camera screen
                // opens.
                AutoSizeConfig.getInstance().stop(this);
                clMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_pic:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE_OR_VIDEO);
                AutoSizeConfig.getInstance().stop(this);
                clMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_select_all:
                // With no list loaded yet, select mode is not entered.
                if (mList == null) return;
                // Entering select mode swaps panels and clears every target's selected flag, so no
                // selection carries over from an earlier visit. A count of 0 also hides the
                // normal/error buttons.
                clNormal.setVisibility(View.GONE);
                clSelect.setVisibility(View.VISIBLE);
                selectView.setAdapter(selectAdapter);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(false);
                }
                selectAdapter.setData(mList);
                isAllSelect = false;
                ctvSelectAll.setChecked(false);
                currentSelectCount = 0;
                updateSelectCount(0);
                break;
            case R.id.btn_finish:
                // A flag of "1" requires at least one photo (or video) in the loaded bean before
                // the screen can close. Any other value, or null, skips that check.
                if("1".equals(forcePhotoFlag) && (targetListBean.getPicList() == null || targetListBean.getPicList().isEmpty())){
                    ToastUtil.showToast(this,getString(R.string.check_target_force_photo));
                    return;
                }
                if("1".equals(forceVideoFlag) && (targetListBean.getVideoList() == null || targetListBean.getVideoList().isEmpty())){
                    ToastUtil.showToast(this,getString(R.string.check_target_force_video));
                    return;
                }
                finish();
                break;
            case R.id.tv_exit_select:
                // Leaves select mode without sending anything. The selected flags stay on the
                // targets until select mode is entered again.
                clNormal.setVisibility(View.VISIBLE);
                clSelect.setVisibility(View.GONE);
                mListView.setAdapter(mAdapter);
                mAdapter.setData(mList);
                break;
            case R.id.tv_error:
            case R.id.tv_normal:
                // status 2 marks the target normal, 3 marks it faulty
                int tmp = view.getId() == R.id.tv_normal ? 1 : 0;
                // One updateTar request is sent per selected target. Statuses only change when
                // each response arrives, so the afterOneChecked call below still sees the old
                // statuses; each successful callback runs it again.
                for (int i = 0; i < mList.size(); i++) {
                    TargetListBean.Target target = mList.get(i);
                    if (target.isSelected()) {
                        updateTar(tmp != 0 ? 2 : 3, target);
                    }
                }
                clNormal.setVisibility(View.VISIBLE);
                clSelect.setVisibility(View.GONE);
                mListView.setAdapter(mAdapter);
                mAdapter.setData(mList);
                afterOneChecked();
                break;
            case R.id.ctv_select_all:
                // Toggles between none and all selected, so the count is either 0 or the list
                // size. Example: 5 targets gives a count of 5 after the first press and 0 after
                // the second.
                if (isAllSelect) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelected(false);
                    }
                    ctvSelectAll.setChecked(false);
                    isAllSelect = false;
                    currentSelectCount = 0;
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelected(true);
                    }
                    ctvSelectAll.setChecked(true);
                    isAllSelect = true;
                    currentSelectCount = mList.size();
                }

                selectAdapter.setData(mList);
                updateSelectCount(currentSelectCount);
                break;
        }
    }

    /**
     * Delivered on the main thread. The button label is rebuilt from the bean that is already
     * loaded; the lists themselves refresh only on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoVideoUploadResult(PhotoVideoUploadResultEvent event) {
        ToastUtil.showToast(this, event.msg);
        updatePhotoBtn();
    }

    /**
     * Cleared when copyFile starts and set again only after a complete copy.
     */
    static boolean isVideoOK = true;

    /**
     * If either upload flag is set, the media activity opens instead of the camera; otherwise a
     * camera that takes photos or video is opened.
     */
    private void takePhoto() {
        if (isVideoUploaded || isPhotoUploaded) {
            startActivity(new Intent(this, TaskVideoPhotoActivity.class));
        } else {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofAll())
                    .maxSelectNum(1)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(REQUEST_IMAGE_OR_VIDEO);
            AutoSizeConfig.getInstance().stop(this);
        }
    }

    /**
     * Media goes through three stages. The camera result arrives under 22, then the follow-up
     * activity is started under 2 (photo) or 3 (video), and the upload begins only when that
     * activity returns RESULT_OK. Between stages the path is kept in picPathTmp or videoPathTmp,
     * because the follow-up intent carries no extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: ");
        if (requestCode == REQUEST_TAKE_PHOTO) {
            //照片
            if (resultCode == RESULT_OK) {
                savePhotoOrVideo(picPathTmp, true);
            }
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            //视频
            Log.i(TAG, "onActivityResult: video");

            if (resultCode == RESULT_OK) {
                savePhotoOrVideo(videoPathTmp, false);
            }
        } else if (requestCode == REQUEST_IMAGE_OR_VIDEO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, matching maxSelectNum(1).
                    LocalMedia media = mediaList.get(0);
                    // This local variable hides the static picPath and holds the captured file's
                    // path for both images and videos.
                    String picPath = media.getRealPath();
                    String mimeType = media.getMimeType();
                    com.mitaren.armeeting.utils.Log.i(TAG, "c" + mimeType + " path" + picPath);
                    // The MIME type picks the branch. A type that contains neither "image/" nor
                    // "video/" is ignored.
                    if (mimeType.contains("image/")) {
                        Intent intent = new Intent(mInstance, CheckTaskPhotoActivity.class);
                        picPathTmp = picPath;
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + picPath);
                    } else if (mimeType.contains("video/")) {
                        File file = new File(picPath);
                        // 50 * 1024 * 1024 = 52,428,800 bytes. A larger video is rejected here,
                        // before any follow-up activity or upload.
                        if(file.length() > 50 * 1024 * 1024){
                            ToastUtil.showToast(mInstance,"视频过大");
                            return;
                        }
                        videoPathTmp = picPath;
                        Intent intent = new Intent(mInstance, WatchTaskVideoActivity.class);
                        startActivityForResult(intent, REQUEST_TAKE_VIDEO);
                        com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + picPath);
                    }
                }
            }
        }
    }

    /**
     * Codes 2 and 3 are used for the follow-up activities and 22 for the camera. All three must
     * stay distinct for onActivityResult to route correctly.
     */
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_TAKE_VIDEO = 3;
    private static final int REQUEST_IMAGE_OR_VIDEO = 22;


    /**
     * For video, a one-shot timer shows a long "uploading" toast after 500 ms. The timer is
     * cancelled when a response arrives, so a response inside 500 ms suppresses the
     * toast.
     */
    public void savePhotoOrVideo(String filePath  , final boolean isPic) {
        if(!isPic){
            // Any earlier timer is cancelled first, so at most one delayed toast is pending.
            if (timer != null) timer.cancel();
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastBg(mInstance, "正在上传视频中，请稍等...", ToastUtil.ToastBG.black, Toast.LENGTH_LONG);
                        }
                    });
                }
            };
            timer.schedule(timerTask, 500);
        }
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum",  taskNum);
            jsonObject.put("proId",  proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "savePhotoOrVideo: ");
        // The file is sent under the field name "request", together with token, taskNum and proId.
        // Completion arrives in onResponseMain; onProgressMain only logs the percentage.
        OkHttpUtil.getDefault(this).doUploadFileAsync(
                HttpInfo.Builder().setUrl(SystemConst().getSaveTaskPhotoUrl())
                        .addHead("Authorization", token)
                        .setContentType("application/x-www-form-urlencoded")
                        .setRequestType(1)//上传方式
                        .addParam("token", token)
                        .addParam("taskNum",  taskNum)
                        .addParam("proId",  proId)
                        .addUploadFile("request", filePath)
                        .build(), new ProgressCallback() {
                            @Override
                            public void onResponseMain(String filePath, HttpInfo info) {
                                super.onResponseMain(filePath, info);
                                if (!isPic) timer.cancel();
                                // The token is replaced by the response header before the result
                                // is checked, so a failed upload still rotates it.
                                String token = info.getHeads().get("Authorization");
                                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                                Log.i(TAG, "onResponseMain: " + info.getRetDetail());
                                // When the HTTP call itself failed there is no bean to parse, and
                                // the null bean takes the failure path below.
                                BaseBean targetAddBean = info.isSuccessful() ? new Gson().fromJson(info.getRetDetail(), BaseBean.class) : null;
                                // On failure the matching uploaded flag is cleared, so
                                // afterOneChecked or takePhoto no longer treats that media as
                                // present.
                                if(targetAddBean == null || targetAddBean.getCode() != 0){
                                    ToastUtil.showToast(mInstance, isPic ? "照片上传失败" : "视频上传失败,时长超过了10秒");
                                    if(isPic){
                                        isPhotoUploaded = false;
                                    }else {
                                        isVideoUploaded = false;
                                    }
                                    updatePhotoBtn();
                                    return;
                                }
                                ToastUtil.showToast(mInstance, isPic ? "照片上传成功" : "视频上传成功");
                                if(isPic) {
                                    isPhotoUploaded = true;
                                    // The temporary capture is copied to the fixed path. That
                                    // file's existence is what later restores the uploaded state
                                    // in afterOneChecked.
                                    copyFile(picPathTmp, picPath);
                                    picUpload = true;
                                } else {
                                    isVideoUploaded = true;
                                    copyFile(videoPathTmp, videoPath);
                                    timer.cancel();
                                }
                                updatePhotoBtn();
                            }

                            @Override
                            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                                super.onProgressMain(percent, bytesWritten, contentLength, done);
                                Log.i(TAG, "onProgressMain: "+percent);
                            }
                        });
    }

    /**
     * Returns false without copying when the source is missing, is not a regular file, or cannot
     * be read, logging which check failed. Otherwise it streams 1 KB at a time until read returns
     * -1, and try-with-resources closes both streams. The target file is created or overwritten.
     * Any exception returns false and leaves isVideoOK false.
     */
    public boolean copyFile (String oldPath, String newPath) {
        isVideoOK = false;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            try (FileInputStream fileInputStream = new FileInputStream(oldPath);    //读入原文件
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                int byteRead;
                while ( -1 != (byteRead = fileInputStream.read(buffer)))
                {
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

    public static final String ACTION_UI = "ui";
    @BindView(R.id.rv_task_target)
    RecyclerView mListView;
    @BindView(R.id.rv_tasks_select)
    RecyclerView selectView;
    TargetListAdapter mAdapter;
    TargetSelectAdapter selectAdapter;
    /**
     * The same Target objects back both adapters. Selected and checked flags therefore live on the
     * targets themselves and are shared between select mode and the normal list.
     */
    List<TargetListBean.Target> mList;
    private TargetListBean targetListBean;
    boolean isAutoPic;
    int postNum;
    @BindView(R.id.ctv_select_all)
    CheckedTextView ctvSelectAll;
    @BindView(R.id.tv_normal)
    TextView btnNormal;
    @BindView(R.id.tv_error)
    TextView btnError;
    /**
     * Static, so they outlive a single instance; onDestroy resets both.
     */
    public static boolean isPhotoUploaded, isVideoUploaded;
    boolean isAllSelect;
    int currentSelectCount = 0;
    String targetName, taskProId;
    boolean fromBuild;
    private String forcePhotoFlag;
    private String forceVideoFlag;

    /**
     * With a count of 0, the label and the normal/error buttons are hidden, so a bulk status
     * change cannot be sent with nothing selected.
     */
    private void updateSelectCount(int selectCount) {
        tvSelectCount.setText(getString(R.string.check_target_select_count, selectCount));
        if (selectCount > 0) {
            tvSelectCount.setVisibility(View.VISIBLE);
        } else {
            tvSelectCount.setVisibility(View.GONE);
        }
        showBottomMenusInSelectModel(selectCount > 0);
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
     * The request body holds taskProId, a one-element targetIdArr and the status. The local target
     * changes only after the server answers with code 0; any other code shows the server message
     * and leaves the target unchanged.
     */
    private void updateTar(int status, TargetListBean.Target target) {
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskProId", target.getTaskProId());
            List<String> targetId = new ArrayList<>();
            targetId.add(target.getTargetId());
            JSONArray targetIdArr = new JSONArray(targetId);
            jsonObject.put("targetIdArr", targetIdArr);
            jsonObject.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getUpadateTaskTargetUrl())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtil.showToast(mInstance, info.getRetDetail() != null ? info.getRetDetail() : "请求异常");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        BaseBean bean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                        if(bean.getCode() != 0){
                            Log.i(TAG, "onSuccess: " + bean.getMsg());
                            ToastUtil.showToast(mInstance, bean.getMsg() != null ? bean.getMsg() : "请求异常");
                            return;
                        }
                        target.setStatus(status);
                        target.setChecked(false);
                        // getPos is the index that afterOneChecked assigned, so only that row is
                        // rebound.
                        mAdapter.notifyItemChanged(target.getPos());
                        afterOneChecked();
                    }
                });
    }

    /**
     * 完成巡查
     */
    private boolean isFinishCheck;

    /**
     * The label and icon depend only on whether the loaded bean has any photo or any video.
     * targetListBean must already be loaded.
     */
    private void updatePhotoBtn() {

        if (
                (targetListBean.getPicList() != null && !targetListBean.getPicList().isEmpty()) ||
                (targetListBean.getVideoList() != null && !targetListBean.getVideoList().isEmpty())

        ) {
            btnPhoto.setText(getString(R.string.check_target_btn_photo_video_manage));
            Drawable drawable = getResources().getDrawable(R.mipmap.check_photo_video_upload);
            btnPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            btnPhoto.setText(getString(R.string.check_target_btn_photo_video));
            Drawable drawable = getResources().getDrawable(R.mipmap.check_take_phone);
            btnPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 获取任务巡查的 目标列表
     */
    private void getTaskTarList(String taskNum, String proId) {
        Log.i(TAG, "getTaskTarList: " + taskNum + " " + proId);
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
            jsonObject.put("proId", proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getTaskTarListUrl())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtil.showToast(mInstance, info.getRetDetail() != null ? info.getRetDetail() : "请求异常");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The response header becomes the stored token for the next request.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        // Each response replaces the whole bean, so the media lists that
                        // updatePhotoBtn and the finish check read always come from the latest
                        // load.
                        targetListBean = new Gson().fromJson(info.getRetDetail(), TargetListBean.class);
                        String code = targetListBean.getCode();
                        // A non-zero code is logged. A returned target list is still shown; without
                        // one the message is shown instead.
                        if (code != null && !code.equals("0")) {
                            Log.i(TAG, "onSuccess: " + targetListBean.getMsg());
                            if (targetListBean.getTargetList() == null) {
                                ToastUtil.showToast(mInstance, targetListBean.getMsg() != null ? targetListBean.getMsg() : "请求异常");
                                return;
                            }
                        }
                        // afterOneChecked runs before setData, so every target has its position
                        // set before the adapter binds rows that notifyItemChanged relies on.
                        mList = targetListBean.getTargetList();
                        Log.i(TAG, "onSuccess: listsize" + mList.size());
                        afterOneChecked();
                        mAdapter.setData(mList);
                    }
                });
    }

    /**
     * Status 1 means not yet inspected. isFinishCheck holds only when no target is at 1, which
     * includes an empty list, and isOneChecked holds when at least one target is at some other
     * status. Example: statuses [2, 1, 3] give false and true, so only the photo button is
     * refreshed. Each target's pos is set to its index along the way.
     */
    private void afterOneChecked() {
        isFinishCheck = true;
        isOneChecked = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus() == 1) {
                isFinishCheck = false;
            } else {
                isOneChecked = true;
            }
            mList.get(i).setPos(i);
        }
        if (isFinishCheck) {
            btnFinish.setVisibility(View.VISIBLE);
            btnPhoto.setVisibility(View.VISIBLE);
            File file = new File(videoPath);
            // Upload state is restored from the local copies, so media uploaded in an earlier
            // visit counts again after onDestroy has cleared the flags.
            if (file.exists()) {
                isVideoUploaded = true;
            }
            File file1 = new File(picPath);
            if (file1.exists()) {
                isPhotoUploaded = true;
                picUpload = true;

            }
            updatePhotoBtn();

        }
        if (isOneChecked) {
            updatePhotoBtn();
        }
    }
    boolean isOneChecked;

    private void initView() {
        mAdapter = new TargetListAdapter(this, new ArrayList<TargetListBean.Target>());
        selectAdapter = new TargetSelectAdapter(this, new ArrayList<TargetListBean.Target>());

        mListView.setAdapter(mAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first row gets a 44 dp top margin; every row gets a 10 dp bottom margin.
                if(parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtil.dip2px(mInstance, 44);
                }
                outRect.bottom = DensityUtil.dip2px(mInstance, 10);
            }
        });
        mAdapter.setOnItemClickListener(new TargetListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TargetListBean.Target target) {
                // At most one target is checked at a time. Clicking the checked target clears it;
                // clicking another clears all and checks that one.
                if (target.isChecked()) {
                    target.setChecked(false);
                } else {
                    //单选
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(false);
                    }
                    target.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void normalClick(ConstraintLayout rlShow, TargetListBean.Target target) {
                // The row's own buttons send the same statuses as the bulk buttons: 2 for normal,
                // 3 for faulty.
                updateTar(2, target);
            }

            @Override
            public void errorClick(ConstraintLayout rlShow, TargetListBean.Target target) {
                updateTar(3,target);
            }
        });

        selectAdapter = new TargetSelectAdapter(this, new ArrayList<TargetListBean.Target>());
        selectView.setAdapter(selectAdapter);
        selectView.setLayoutManager(new LinearLayoutManager(this));
        selectView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtil.dip2px(mInstance, 10);
            }
        });

        selectAdapter.setOnItemClickListener(new TargetSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TargetListBean.Target target) {
                // The count is rebuilt from the flags as they stand after the adapter's click.
                // Example: 3 of 4 selected gives a count of 3 and an unchecked select-all box. An
                // empty list leaves isAllSelect true.
                isAllSelect = true;
                currentSelectCount = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).isSelected()) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both upload flags are cleared so the next instance starts from the local files.
        // Unregistering pairs with the register call in onCreate.
        isPhotoUploaded = false;
        isVideoUploaded = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds only the delayed "uploading" toast for the latest video upload.
     */
    Timer timer;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key goes through btnBack's click handler, which calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            btnBack.performClick();
            return false;
        }
        return super.onKeyUp(keyCode, event);//其他监控/拦截
    }
}
