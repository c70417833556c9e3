/*
 * Shows a thumbnail of a recorded video and lets the user play it, re-record it or upload it for
 * an SOP step, returning the outcome to SopStepsActivity through setResult. onCreate takes the
 * path from the "uri" extra, and init() chooses the portrait or landscape thumbnail container from
 * the video's width, height and rotation. Retake opens PictureSelector; onActivityResult accepts a
 * video of up to 50 MB, replaces playPath and runs init() again. Upload posts the file with the
 * step, account and record ids, saves the token the server returns, deletes the earlier uploaded
 * record when SopStepsActivity reports one, keeps a local copy and finishes with the new record
 * id, reading and writing static state on SopStepsActivity.
 */
package com.mitaren.armeeting.activity.sop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.OkHttpUtilInterface;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeConfig;

public class WatchVideoActivity extends Base2Activity {
  private static final String TAG = "WatchVideoActivity";
  /**
   * Boolean extra key that is put into the result intent only after a successful upload.
   */
  private static final String VIDEO_UPLOAD = "video_upload";
  public static final String INTENT_RETAKE_V = "intent_video_retake";
  @BindView(R.id.iv_thumb)
  ImageView imageView;
  @BindView(R.id.iv_thumb_lan)
  ImageView ivLan;
  /**
   * Not bound by ButterKnife; init() points it at imageView or ivLan, whichever container is
   * visible, and Glide draws the frame into it.
   */
  ImageView ivPic;
  @BindView(R.id.tv_retake)
  TextView tvRetake;
  @BindView(R.id.tv_delete)
  TextView tvDelete;
  @BindView(R.id.tv_upload)
  TextView tvUpload;
  @BindView(R.id.cl_video)
  ConstraintLayout clVideo;
  @BindView(R.id.cl_video_lan)
  ConstraintLayout clVideoLan;
  Uri uriTemp, videouri;
  /**
   * playPath is the file that is shown, played and uploaded. It starts as the "uri" extra and is
   * replaced by a retaken video's path. recordId comes from the intent and is sent back unchanged
   * by the back button.
   */
  String procedureId, playPath, recordId = "";
  String stepId, accountId;
  /**
   * A new Timer is created for each upload to show a waiting toast after 500 ms, and it is
   * cancelled when any response arrives.
   */
  Timer timer;
  // 视频录制用
  private static final int REQUEST_VIDEO = 11;
  private String uri;
  private boolean notPlaying = true;
  private Handler mHandler = new Handler();
  public boolean videoRetakeNeedUploaded;
  private boolean isTakeVideoFromThis;

  @Override
  protected void onResume() {
    super.onResume();
    Log.i(TAG, "onResume: path" + playPath);
    getVideoThumbnail(playPath);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * ButterKnife.bind must follow setContentView so that the bound ids exist, and playPath must be
   * set before init() because init() reads metadata from that file.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sop_video_confirm);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    uri = intent.getStringExtra("uri");
    playPath = uri;
    init();
  }

  private long totalcount;
  private String token;

  /**
   * Runs on create and again after each accepted retake. A frame wider than tall at rotation 0 or
   * 180 goes to the landscape container; anything else goes to portrait. Example: 1920x1080 at
   * rotation 0 shows clVideoLan, while 1920x1080 at rotation 90 is upright portrait on playback
   * and shows clVideo.
   */
  private void init() {
    Intent intent = getIntent();
    stepId = intent.getStringExtra("stepId");
    recordId = intent.getStringExtra("recordId");
    // The account id and token come from SharedPreferences, with empty strings as defaults;
    // upload() and deletevideo() send the token in the Authorization header.
    accountId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
    token = (String) SharedPreferencesUtils.getParam(this,
        "TOKEN", "");
    // 显示缩略图
    Bitmap bitmap = getVideoThumbnail(playPath);
    // A second retriever reads the size and rotation as strings. Integer.valueOf throws
    // NumberFormatException on a missing or non-numeric value, so the file must carry all three
    // fields.
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    retriever.setDataSource(playPath);
    String widthS = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    String heightS = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    String rotationS = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
    int width = Integer.valueOf(widthS);
    int height = Integer.valueOf(heightS);
    int r = Integer.valueOf(rotationS);
    Log.i(TAG, "showPic: " + width + " " + height + " " + r);

    if (width > height && (r == 0 || r == 180)) {// 为横屏视频或颠倒
      ivPic = ivLan;
      clVideo.setVisibility(View.GONE);
      clVideoLan.setVisibility(View.VISIBLE);
    } else {
      ivPic = imageView;
      clVideo.setVisibility(View.VISIBLE);
      clVideoLan.setVisibility(View.GONE);
    }
    // skipMemoryCache together with a signature taken from the current time makes Glide treat
    // every load as new, so a retaken video's frame replaces the old one instead of showing a
    // cached image.
    Glide.with(mInstance).load(bitmap).skipMemoryCache(true)
        .signature(new ObjectKey(System.currentTimeMillis()+""))
        .skipMemoryCache(true)
        .into(ivPic);
  }

  /**
   * Returns frame index 0 of the file, or null when setDataSource rejects the path with
   * IllegalArgumentException; the retriever is released on both paths.
   */
  public Bitmap getVideoThumbnail(String filePath) {
    Bitmap bitmap = null;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(filePath);
      bitmap = retriever.getFrameAtIndex(0);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } finally {
      try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
    }
    return bitmap;
  }

  /**
   * Builds the local copy's name from the step and account ids held statically on
   * SopStepsActivity, so each step and account pair maps to one file. Example: step 7 and account
   * 3 give /video_uploaded73.mp4.
   */
  public static String getVideoUploadName() {
    return "/video_uploaded" + SopStepsActivity.stepId + SopStepsActivity.accountId + ".mp4";
  }

  /**
   * Constant.PIC_SELECT chooses between the gallery and the camera, both limited to video.
   * Recording is capped at 10 seconds and only one item can be chosen. AutoSize adaptation is
   * stopped for this activity after the picker is launched.
   */
  private void takevideo() {
    // 第三方选择
    (Constant.PIC_SELECT
        ? PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
        : PictureSelector.create(this).openCamera(PictureMimeType.ofVideo()))
        .recordVideoSecond(10).maxSelectNum(1)
        .imageEngine(GlideEngine.createGlideEngine())
        .forResult(REQUEST_VIDEO);
    // 选择前自动适配停止
    AutoSizeConfig.getInstance().stop(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful result that carries data is handled, and the first item is taken because
    // maxSelectNum is 1.
    if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
      LocalMedia media = selectList.get(0);
      String path = media.getRealPath();
      String c = media.getMimeType();
      com.mitaren.armeeting.utils.Log.i(TAG, "c" + c + " path" + path);
      // A non-video MIME type is ignored, and playPath keeps its previous value.
      if (c.contains("video/")) {
        File file = new File(path);
        // 52428800 is 50 × 1024 × 1024 bytes; a larger file is refused with a toast and the
        // earlier video stays in place.
        if (file.length() > 52428800L) {// 若大于50MB，拍摄的这个视频过大
          ToastUtil.showToast(mInstance, "视频过大");
          return;
        }
        // Running init() again reloads the thumbnail and may switch between the portrait and
        // landscape containers.
        playPath = path;
        init();
      }
    }
  }
  /**
   * Upload, delete and retake are disabled until the response arrives, so a second upload cannot
   * start while one is running.
   */
  private void upload(String path) {
    long filelength = new File(path).length();
    // 开启定时显示上传视频对话框
    Log.i(TAG, "savePhotoOrVideo: " + path);
    tvUpload.setEnabled(false);
    tvDelete.setEnabled(false);
    tvRetake.setEnabled(false);
    // The toast fires once, 500 ms after the upload starts. Both response branches cancel the
    // timer, so a fast response suppresses it.
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastUtil.showToastBg(mInstance, "正在上传视频中，请稍等...",
                ToastUtil.ToastBG.black, 1);
          }
        });
      }
    }, 500);
    OkHttpUtilInterface util = OkHttpUtil.getDefault(this);
    // Multipart upload with stepId, accountId, recordId (an empty string when null) and the bare
    // file name as parameters; the file itself goes under the part name "name".
    HttpInfo info = HttpInfo.Builder()
        .setUrl(SystemConst().getSopRecord())
        .addHead("Authorization", token)
        .setContentType("application/x-www-form-urlencoded")
        .setRequestType(1)
        .addParam("stepId", stepId)
        .addParam("accountId", accountId)
        .addParam("recordId", recordId == null ? "" : recordId)
        .addParam("filename", new File(path).getName())
        .addUploadFile("name", path)
        .build();
    util.doUploadFileAsync(info, new ProgressCallback() {
      @Override
      public void onResponseMain(String res, HttpInfo info) {
        super.onResponseMain(res, info);
        tvUpload.setEnabled(true);
        tvDelete.setEnabled(true);
        tvRetake.setEnabled(true);
        if (!info.isSuccessful()) {
          timer.cancel();
          ToastUtil.showToast(mInstance, "视频上传失败");
          return;
        }

        // The server returns a refreshed token in the Authorization header. It replaces both the
        // field and the saved preference, so later requests, including deletevideo below, use it.
        token = info.getHeads().get("Authorization");
        SharedPreferencesUtils.setParam(mInstance, "TOKEN",
            token);
        Log.i(TAG, "onResponseMain: " + info.getRetDetail());
        String s = info.getRetDetail();
        Log.i(TAG, s + "");
        Intent intent;
        timer.cancel();

        com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(s);
        // Codes -1 and -2 are failures that finish with result code 1 and the server's msg, and -1
        // means the video ran longer than 10 seconds. Any other code is treated as success, and
        // data.id must then be present.
        int code = (int) json.get("code");
        if (code == -1) { // 上传时长超过10秒
          String msg = (String) json.get("msg");
          ToastUtil.showToast(mInstance, "视频上传失败，时长超过10秒");
          intent = new Intent(mInstance, SopStepsActivity.class);
          intent.putExtra("msg", msg);
          setResult(1, intent);
          finish();
        } else if (code == -2) {
          String msg = (String) json.get("msg");
          ToastUtil.showToast(mInstance, "视频上传失败");
          intent = new Intent(mInstance, SopStepsActivity.class);
          intent.putExtra("msg", msg);
          setResult(1, intent);
          finish();
        } else { // 上传成功，返回记录id给活动
          // When SopStepsActivity records an earlier upload, that server record is deleted
          // asynchronously with its stored id before the new id overwrites it below.
          if (SopStepsActivity.getIsVideoUploaded()) { // 删除已上传视频
            deletevideo(accountId, SopStepsActivity.getVideoRecordId());
          }
          ToastUtil.showToast(mInstance, "视频上传成功！");
          // Keeps a local copy in the app's movies directory under the name from
          // getVideoUploadName().
          copyFile(playPath, getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/Hello5GAR_eqy/"
              + getVideoUploadName());
          json = (com.alibaba.fastjson.JSONObject) json.get("data");
          String newRecordId = json.getString("id");
          intent = new Intent(WatchVideoActivity.this, SopStepsActivity.class);
          intent.putExtra(VIDEO_UPLOAD, true);
          intent.putExtra("video", "2");
          intent.putExtra("recordId", newRecordId);
          // 全局保存记录id
          SopStepsActivity.setVideoRecordIds(newRecordId);
          Log.i(TAG, "run: recordId" + newRecordId);
          SopStepsActivity.setIsVideoUploaded(true);

          setResult(RESULT_OK, intent);
          finish();
        }

      }

      @Override
      public void onProgressMain(int percent, long total,
          long currentLength, boolean done) {
        super.onProgressMain(percent, total, currentLength, done);
        Log.i(TAG, "onProgressMain: " + percent);
      }
    });
  }

  private void deletevideo(String account, String recordId) {
    JsonObject json = new JsonObject();
    json.addProperty("accountId", account);
    json.addProperty("recordId", recordId);
    OkHttpUtilInterface util = OkHttpUtil.getDefault(this);
    HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getRecordDelete()).setRequestType(1)
        .addHead("Content-Type", "application/json")
        .addHead("Authorization", token) // 鉴权加的头
        .addParamJson(json.toString())
        .build();
    util.doPostAsync(info, new Callback() {
      @Override
      public void onFailure(HttpInfo info) throws IOException {
        String tips1 = info.getRetDetail();
        ToastUtil.showToast(getApplicationContext(), tips1);
      }

      @Override
      public void onSuccess(HttpInfo info) throws IOException {
        token = info.getHeads().get("Authorization");
        SharedPreferencesUtils.setParam(mInstance, "TOKEN",
            token);
        com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(info.getRetDetail());
        String code = json.getString("code");
        String msg = json.getString("msg");
      }
    });

  }

  /*
   * Java文件操作 复制文件
   * @param oldPathFile 准备复制的文件源
   * @param newPathFile 拷贝到新绝对路径带文件名
   */

  public boolean copyFile(String oldPathFile, String newPathFile) {
    // Returns false without copying when the source is missing, is not a regular file or cannot be
    // read. Otherwise it creates the destination's parent directories and file as needed, copies
    // the content and returns true. Any exception returns false, and the finally block closes
    // whichever streams were opened.
    FileInputStream fileInputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      File oldFile = new File(oldPathFile);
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

      fileInputStream = new FileInputStream(oldPathFile);
      File desfile = new File(newPathFile);
      // An existing destination is truncated by FileOutputStream, so repeated uploads for one step
      // and account overwrite the same file.
      if (!desfile.exists()) {
        desfile.getParentFile().mkdirs();
        desfile.createNewFile();
      }
      fileOutputStream = new FileOutputStream(desfile);
      byte[] buffer = new byte[1024];
      int byteread = 0;
      // read returns -1 at end of file. Only the bytes actually read are written, so a last chunk
      // shorter than 1024 bytes is copied exactly.
      while (-1 != (byteread = fileInputStream.read(buffer))) {
        fileOutputStream.write(buffer, 0, byteread);
      }
      fileInputStream.close();
      fileOutputStream.flush();
      fileOutputStream.close();

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      try { if (fileInputStream != null) fileInputStream.close(); } catch (IOException e) { e.printStackTrace(); }
      try { if (fileOutputStream != null) fileOutputStream.close(); } catch (IOException e) { e.printStackTrace(); }
    }
  }

  /**
   * A single handler for all annotated views, told apart by id. Back returns RESULT_OK with the
   * original recordId and video "2", leaving the step unchanged. Delete only finishes, so the
   * caller receives the default cancelled result.
   */
  @OnClick({R.id.btn_back, R.id.tv_retake, R.id.tv_delete, R.id.tv_upload,
      R.id.cl_video, R.id.cl_video_lan})
  public void onClick(View view) {
    switch (view.getId()) {
      // 取消并退出
      case R.id.btn_back:
        Intent intent = new Intent(this, SopStepsActivity.class);
        intent.putExtra("video", "2");
        intent.putExtra("recordId", recordId);
        setResult(RESULT_OK, intent);
        finish();
        break;
      // 重拍视频
      case R.id.tv_retake:
        isTakeVideoFromThis = true;
        videoRetakeNeedUploaded = false;
        takevideo();
        break;
      // 关闭页面
      case R.id.tv_delete:
        finish();
        break;
      case R.id.tv_upload:
        upload(playPath);
        break;
      // Tapping either thumbnail container opens VideoPortraitActivity to play the current
      // playPath, including a retaken video that has not yet been uploaded.
      case R.id.cl_video:
      case R.id.cl_video_lan:
        Intent intent1 = new Intent(mInstance, VideoPortraitActivity.class);
        intent1.putExtra("video_url", playPath);
        startActivity(intent1);
        break;
      default:
        break;
    }
  }

}
