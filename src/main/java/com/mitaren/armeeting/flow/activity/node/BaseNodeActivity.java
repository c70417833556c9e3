/*
 * Base class for workflow node screens that opens the screen matching a node's type. It also wraps
 * authenticated HTTP calls (GET, JSON POST, multi-file upload, file delete, download) so that a
 * shared loading dialog shows while a request runs. onCreate must run before these helpers,
 * because it creates loadingDialog and reads the SOP title from the intent; toNodePage then passes
 * that title on to the next node screen. Each request reads TOKEN from SharedPreferences and sends
 * it as the Authorization header. filterSubmitFiles works out which local files still need
 * uploading.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.flow.activity.BuildingSignScanActivity;
import com.mitaren.armeeting.flow.activity.DigitalInstanceScanActivity;
import com.mitaren.armeeting.flow.activity.TaskListActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.mitaren.armeeting.flow.view.LoadingDialog;
import com.mitaren.armeeting.utils.DateUtil;
import com.mitaren.armeeting.utils.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseNodeActivity extends Base2Activity {
  private static final String TAG = BaseNodeActivity.class.getSimpleName();
  /** 上传的资料缓存 */
  public NodeFiles nodeFiles = new NodeFiles();
  /** loading动画 */
  public LoadingDialog loadingDialog;

  /** 本地图片视频是否能上传 */
  public boolean canUploadLocalFile;
  /** 当前节点类型是否不受支持 */
  private boolean isNotSupportNode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadingDialog = new LoadingDialog(this);
    // sop_title is optional; a missing or null extra leaves sopTitle as an empty string, so later
    // putExtra calls never pass null.
    if (getIntent() != null && getIntent().getExtras() != null) {
      sopTitle = getIntent().getStringExtra("sop_title");
    }
    if (sopTitle == null) {
      sopTitle = "";
    }
    // nodeInTime is static, so it holds the entry time of the most recently created node screen,
    // shared by all instances.
    nodeInTime = DateUtil.getTimer();
  }

  public void toNodePage(FlowNodeBean bean, String taskNum, boolean canLoadLocalFile) {
    // Passes on the title read in onCreate, so the next node screen keeps the same SOP title.
    toNodePage(bean, taskNum, canLoadLocalFile, sopTitle);
  }

  public String sopTitle = "";
  public static String nodeInTime;
  public final int MSG_WHAT_PREPARED=10001,MSG_WHAT_PLAY=10002,MSG_WHAT_FINISH=10003;

  /** 根据节点类型跳转到对应的节点页面 */
  public void toNodePage(FlowNodeBean bean, String taskNum, boolean canLoadLocalFile, String sopTitle) {
    // Without bean, data or workflowReNode there is nothing to route on, so the method returns and
    // the current screen stays open.
    if(bean==null||bean.data==null||bean.data.workflowReNode==null)return;
    Intent intent = null;
    // A switch on a String throws NullPointerException when nodeType is null, so callers must
    // supply a type.
    switch (bean.data.workflowReNode.nodeType){
      // Type "1" picks no screen and is not marked unsupported, so it reaches the final else and
      // only finishes the current screen.
      case "1":
      break;
      case "2":
        intent = new Intent(this, FlowFinishActivity.class);
      break;
      case "3":
        intent = new Intent(this, MultiOperationActivity.class);
      break;
      case "4":
        intent = new Intent(this, SingleOperationActivity.class);
      break;
      case "5":
        intent = new Intent(this, InputActivity.class);
      break;
      case "6":
        intent = new Intent(this, SafeCheckActivity.class);
        break;
        case "7":
          // Example: locationType 1 opens AddressSignActivity. Any other value opens
          // BuildingSignActivity when a detection result already exists, and the scan screen
          // otherwise. A null formData leaves intent null, so the current screen just finishes.
          if (bean.data.workflowReNode.formData != null){
            Log.d(TAG, "locationType=" +bean.data.workflowReNode.formData.locationType);
            if (bean.data.workflowReNode.formData.locationType ==1){
              intent = new Intent(this, AddressSignActivity.class);
            }else {
              if(bean.data.workflowNodeInstanceVal != null
                      && bean.data.workflowNodeInstanceVal.nodeDetectionResult!=null){
                //无需重复扫码
                intent = new Intent(this, BuildingSignActivity.class);
              }else{
                intent = new Intent(this, BuildingSignScanActivity.class);
              }
            }
          }

        break;
      case "8":
        intent = new Intent(this, CustomOperationActivity.class);
      break;
      case "9":
        intent = new Intent(this, SopGuideActivity.class);
      break;
      case "10":
        intent = new Intent(this, ARModelActivity.class);
      break;
      case "11":
        intent = new Intent(this, VoiceInputActivity.class);
      break;
      case "12":
        // Same rule as type "7": a stored nodeDetectionResult skips the scan screen and goes
        // straight to the digital instance screen.
        if(bean.data.workflowNodeInstanceVal != null
                && bean.data.workflowNodeInstanceVal.nodeDetectionResult!=null){
          //无需重复扫码
          intent = new Intent(this, DigitalInstanceActivity.class);
        }else{
          intent = new Intent(this, DigitalInstanceScanActivity.class);
        }
        break;
      default:
        // The flag sends an unknown type to the dialog branch below instead of the silent finish.
        isNotSupportNode = true;
      break;
    }
    if (intent != null) {
      // The whole bean goes to the target screen as JSON under nodeData, together with the task
      // number, the local-upload flag and the title.
      intent.putExtra("nodeData", new Gson().toJson(bean));
      //任务单号
      intent.putExtra("task_num", taskNum);
      //本地图片视频是否能上传
      intent.putExtra("can_load_local_file", canLoadLocalFile);
      //sop名称
      intent.putExtra("sop_title", sopTitle);
      startActivity(intent);
      // A TaskListActivity stays on the back stack as the list to return to; any other node screen
      // is replaced by the next one.
      if(!(this instanceof TaskListActivity)){
        finish();
      }
    } else if (isNotSupportNode) {
      isNotSupportNode = false;
      // The dialog finishes the screen only when its OK view is tapped; until then the user stays
      // on the current node.
      View view = LayoutInflater.from(mInstance).inflate(R.layout.update_layout, null);
      final AlertDialog dialog =
              new AlertDialog.Builder(mInstance, R.style.dialogNoBg).setView(view).create();
      dialog.show();
      final View tv_ok = view.findViewById(R.id.tv_ok);
      tv_ok.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  finish();
                }
              });
    } else {
      // Reached for type "1" and for a type "7" node with no formData.
      finish();
    }
  }

  public void doGetAsync(String url, Callback callback) {
    // The dialog shows before the request, and both callbacks hide it before delegating; callback
    // must not be null because it is called without a check.
    showLoadingDialog();
    // When no TOKEN is stored, the default argument is used and the header is still added.
    String token = (String) SharedPreferencesUtils.getParam(BaseNodeActivity.this, "TOKEN", "");
    OkHttpUtil.getDefault(BaseNodeActivity.this).doGetAsync(HttpInfo.Builder().setUrl(url)
            .setRequestType(2).addHead("Authorization", token)
            .build(), new Callback() {
      @Override
      public void onSuccess(HttpInfo httpInfo) throws IOException {
        hideLoadingDialog();
        callback.onSuccess(httpInfo);
      }

      @Override
      public void onFailure(HttpInfo httpInfo) throws IOException {
        hideLoadingDialog();
        callback.onFailure(httpInfo);
      }
    });
  }

  public void doPostAsync(String url, String json, Callback callback) {
    showLoadingDialog();
    String token = (String) SharedPreferencesUtils.getParam(BaseNodeActivity.this, "TOKEN", "");
    // The json string is sent as the request body with a JSON content type; failures and successes
    // are both passed through unchanged.
    OkHttpUtil.getDefault(BaseNodeActivity.this).doPostAsync(HttpInfo.Builder().setUrl(url)
            .setRequestType(1).addHead("Content-Type", "application/json")
            .addHead("Authorization", token)
            .addParamJson(json).build(), new Callback() {
      @Override
      public void onSuccess(HttpInfo httpInfo) throws IOException {
        hideLoadingDialog();
        callback.onSuccess(httpInfo);
      }

      @Override
      public void onFailure(HttpInfo httpInfo) throws IOException {
        hideLoadingDialog();
        callback.onFailure(httpInfo);
      }
    });
  }

  /** 上传图片 */
  public void doUploadPhotoAsync(List<String> photos, ProgressCallback callback) {
    Log.d(TAG, "doUploadPhotoAsync");
    // Photos and videos share one upload routine and differ only in endpoint and form field name.
    doUploadFilesAsync(SystemConst().getPhotosUpload(), "photos", photos, callback);
  }

  /** 上传视频 */
  public void doUploadVideoAsync(List<String> videos, ProgressCallback callback) {
    Log.d(TAG, "doUploadVideoAsync");
    doUploadFilesAsync(SystemConst().getCheckVideoUpload(), "videos", videos, callback);
  }

  /**
   * 上传多资料工具类
   * @param url 地址
   * @param type 上传文件类型
   * @param filePaths 文件全路径
   * @param callback ProgressCallback
   */
  public void doUploadFilesAsync(
          String url, String type, List<String> filePaths, ProgressCallback callback) {
    // The loop adds one file part per path, all under the same field name, so a single request
    // carries every file; a null list throws NullPointerException.
    showLoadingDialog();
    String token = (String) SharedPreferencesUtils.getParam(BaseNodeActivity.this, "TOKEN", "");
    HttpInfo.Builder builder = new HttpInfo.Builder();
    builder.setUrl(url)
            .addHead("Authorization", token)
            .setContentType("application/x-www-form-urlencoded")
            .setRequestType(1);
    for (String filePath : filePaths) {
      builder.addUploadFile(type, filePath);
    }
    OkHttpUtil.getDefault(this)
            .doUploadFileAsync(
                    builder.build(),
                    new ProgressCallback() {
                      // Only the final response hides the dialog; progress updates are forwarded
                      // as they come and leave it showing.
                      @Override
                      public void onResponseMain(String result, HttpInfo info) {
                        hideLoadingDialog();
                        callback.onResponseMain(result, info);
                      }

                      @Override
                      public void onProgressMain(
                              int percent, long sizeLoaded, long sizeTotal, boolean upload) {
                        callback.onProgressMain(percent, sizeLoaded, sizeTotal, upload);
                      }
                    });
  }

  public void doDeleteFileAsync(List<String> paths, Callback callback) {
    showLoadingDialog();
    String token = (String) SharedPreferencesUtils.getParam(BaseNodeActivity.this, "TOKEN", "");
    HttpInfo.Builder builder = new HttpInfo.Builder();
    builder.setUrl(SystemConst().getCheckFileDelete())
            .addHead("Authorization", token)
            .setRequestType(1);
    // Example: paths ["a.jpg","b.mp4"] become {"paths":[{"path":"a.jpg"},{"path":"b.mp4"}]}.
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
    for (String path : paths) {
      JsonObject jsonParam = new JsonObject();
      jsonParam.addProperty("path", path);
      jsonArray.add(jsonParam);
    }
    jsonObject.add("paths", jsonArray);
    builder.addParamJson(jsonObject.toString());

    OkHttpUtil.getDefault(this)
            .doPostAsync(
                    builder.build(),
                    new Callback() {
                      @Override
                      public void onFailure(HttpInfo httpInfo) throws IOException {
                        hideLoadingDialog();
                        callback.onFailure(httpInfo);
                      }

                      @Override
                      public void onSuccess(HttpInfo httpInfo) throws IOException {
                        hideLoadingDialog();
                        callback.onSuccess(httpInfo);
                      }
                    });
  }

  public void doDownloadFile(String url, String targetPath, String fileName , ProgressCallback callback) {
    showLoadingDialog();
    String token = (String) SharedPreferencesUtils.getParam(BaseNodeActivity.this, "TOKEN", "");

    // Each override calls the parent handler first and then forwards to callback only when
    // callback is non-null, so callers may pass null here, unlike the other helpers.
    DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, targetPath, fileName, new ProgressCallback(){
      @Override
      public void onResponseSync(String result, HttpInfo info) {
        super.onResponseSync(result, info);
        if (callback != null){
          callback.onResponseSync(result,info);
        }
      }

      @Override
      public void onResponseMain(String result, HttpInfo info) {
        super.onResponseMain(result, info);
        // Only the main-thread response hides the dialog; the sync response and the progress
        // callbacks leave it showing.
        hideLoadingDialog();
        if (callback != null){
          callback.onResponseMain(result, info);
        }
      }

      @Override
      public void onProgressAsync(int percent, long sizeLoaded, long sizeTotal, boolean upload) {
        super.onProgressAsync(percent, sizeLoaded, sizeTotal, upload);
        if (callback != null){
          callback.onProgressAsync(percent, sizeLoaded, sizeTotal, upload);
        }
      }

      @Override
      public void onProgressMain(int percent, long sizeLoaded, long sizeTotal, boolean download) {
        super.onProgressMain(percent, sizeLoaded, sizeTotal, download);
        if (callback != null){
          callback.onProgressMain(percent, sizeLoaded, sizeTotal, download);
        }
      }
    });

    HttpInfo.Builder builder = new HttpInfo.Builder();
    builder.setUrl(SystemConst().getCheckFileDelete())
            .addHead("Authorization", token)
            .setRequestType(2)
            .addDownloadFile(downloadFileInfo);

    // Unlike the other helpers, which use getDefault, each download builds its own client with a
    // read timeout of 150.
    OkHttpUtil.Builder()
            .setReadTimeout(150)
            .build()
            .doDownloadFileAsync(builder.build());
  }

  /** 显示动画 */
  public void showLoadingDialog() {
    Log.d(TAG, "showLoadingDialog");
    // The isShowing checks stop repeated show or dismiss calls; with overlapping requests, the
    // first one to finish hides the dialog while the others are still pending.
    if (loadingDialog != null && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /** 隐藏动画 */
  public void hideLoadingDialog() {
    Log.d(TAG, "hideLoadingDialog");
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 把获取到的nodeFile中已上传的文件剔除
   * @param localFiles 本地获取到的文件
   * @param uploadedFiles 已上传的文件
   * @return 取差集
   */
  public List<String> filterSubmitFiles(List<String> localFiles, List<String> uploadedFiles) {
    // Example: local [a,b,c] and uploaded [b] give [a,c], with local order and duplicates kept. A
    // null or empty local list gives a new empty list. A null or empty uploaded list returns
    // localFiles itself, so changing the result changes the caller's list. contains uses equals,
    // so paths must match exactly.
    if (localFiles == null || localFiles.isEmpty()) {
      return new ArrayList<>();
    } else {
      if (uploadedFiles == null || uploadedFiles.isEmpty()) {
        return localFiles;
      } else {
        List<String> fileList = new ArrayList<>();
        for (String selectedNodePath : localFiles) {
          if (uploadedFiles.contains(selectedNodePath)) {
            continue;
          }

          fileList.add(selectedNodePath);
        }

        return fileList;
      }
    }
  }
}
