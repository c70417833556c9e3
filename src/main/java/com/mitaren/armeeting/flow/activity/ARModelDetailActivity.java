/*
 * Shows one 3D model from a downloaded .obj file, with buttons to zoom and rotate it. onCreate
 * reads a model URL and a file id from the intent. A URL is downloaded at once into the app's
 * external pictures folder, while an id first triggers a cloud-file lookup whose reply URL is
 * downloaded the same way. Each finished download goes to ModelFactory for parsing, and its
 * listener shows or hides the loading dialog through dialogHandler before the parsed model is
 * placed in showModelView. Empty URLs, failed requests and nonzero server codes end in an error
 * toast.
 */
package com.mitaren.armeeting.flow.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.qualerex.SharedPreferencesUtils;
import com.dyman.easyshow3d.ModelFactory;
import com.dyman.easyshow3d.bean.ModelObject;
import com.dyman.easyshow3d.imp.ModelLoaderListener;
import com.dyman.easyshow3d.view.ShowModelView;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.FileBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.ProgressCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 3D模型详情
 */
public class ARModelDetailActivity extends BaseNodeActivity {
    private final String TAG = ARModelDetailActivity.class.getSimpleName();

    @BindView(R.id.arModelDetail_modeView)
    ShowModelView showModelView;

    /**
     * Stays empty when the intent has no extras; a missing extra sets it to null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String fileUrl = "";

    /**
     * Message codes for dialogHandler; only WHAT_SHOW_LOADING is compared, so any other what
     * value, this hide code included, hides the dialog.
     */
    private final int WHAT_SHOW_LOADING = 20086;
    private final int WHAT_HIDE_LOADING = 20010;
    /**
     * Created in onCreate without an explicit Looper, so it is bound to the main thread and runs
     * the dialog calls there, whichever thread sends the message.
     */
    private Handler dialogHandler;
    /**
     * Cloud file id from the intent; when it is not empty, getData asks the server for the file's
     * URL.
     */
    private String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_model_detail);

        if (getIntent() != null && getIntent().getExtras() != null) {
            fileUrl = getIntent().getStringExtra("model_url");
            Id = getIntent().getStringExtra("fileId");
        }
        Log.i("TAG", "fileUrl==========>>>>>>>>" + fileUrl);
        // A present URL starts a download right away, and a non-empty Id below starts a separate
        // lookup and download of its own.
        if (!TextUtils.isEmpty(fileUrl)) {
            // 加载模型
            downloadARModelFile(fileUrl);
        } else {
            ToastUtil.showToast(ARModelDetailActivity.this, getString(R.string.ar_model_load_error));
        }
        dialogHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Null messages are ignored, and returning true marks every message as handled.
                if (msg != null) {
                    if (WHAT_SHOW_LOADING == msg.what) {
                        showLoadingDialog();
                    } else {
                        hideLoadingDialog();
                    }
                }
                return true;
            }
        });
        if(!TextUtils.isEmpty(Id)) {
            getData();
        }
    }

    /**
     * 加载3D模型
     */
    private void loadARModelFile(String modePath) {
        // Rejects an empty path before any parsing and shows the same error toast as a failed
        // download.
        if (TextUtils.isEmpty(modePath)) {
            ToastUtil.showToast(ARModelDetailActivity.this, getString(R.string.ar_model_load_error));
            return;
        }
        // The listener drives the dialog: loadBegin shows it, and loadedFinish, loaderCancel and
        // loaderFailure each hide it; progress is only logged.
        ModelFactory.decodeFile(ARModelDetailActivity.this, modePath, new ModelLoaderListener() {
            @Override
            public void loadBegin() {
                Log.i(TAG, "开始模型解析");
                dialogHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
            }

            @Override
            public void loadedUpdate(float percent) {
                Log.i(TAG, "模型解析进度： " + percent);
            }

            @Override
            public void loadedFinish(ModelObject modelObject) {
                Log.i(TAG, "模型解析完成");
                dialogHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
                // A null result only hides the dialog and leaves the view unchanged.
                if (modelObject != null) {
                    showModelView.setModelObject(modelObject);
                }
            }

            @Override
            public void loaderCancel() {
                dialogHandler.sendEmptyMessage(WHAT_HIDE_LOADING);

            }

            @Override
            public void loaderFailure() {
                dialogHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
            }
        });
    }

    /**
     * Click handler for the close, zoom and rotate buttons; each zoom or rotate action first shows
     * a gray toast.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            // 关闭Activity
            case R.id.arModelDetail_iv_close:
                finish();
                break;
            // 放大
            case R.id.arModelDetail_iv_large:
                if (showModelView != null) {
                    float scaleRate = showModelView.getCurrentScaleRate();
                    // Zooming in is refused once the rate reaches 2: at 2.0 only the limit toast
                    // shows, while at 1.5 scaleLarge runs.
                    if (scaleRate >= 2) {
                        ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_large_limit), ToastUtil.ToastBG.gray);
                    } else {
                        ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_large), ToastUtil.ToastBG.gray);
                        showModelView.scaleLarge();
                    }
                }
                break;
            // 缩小
            case R.id.arModelDetail_iv_small:
                if (showModelView != null) {
                    float scaleRate = showModelView.getCurrentScaleRate();
                    // Mirrors the zoom-in check from below: at 1.0 only the limit toast shows,
                    // while at 1.5 scaleSmall runs.
                    if (scaleRate <= 1) {
                        ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_small_limit), ToastUtil.ToastBG.gray);
                    } else {
                        ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_small), ToastUtil.ToastBG.gray);
                        showModelView.scaleSmall();
                    }
                }
                break;
            // 向左旋转
            case R.id.arModelDetail_iv_left:
                if (showModelView != null) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_left), ToastUtil.ToastBG.gray);
                    // Each direction passes its own code to rotate, 10010 through 10013, and
                    // ShowModelView interprets them.
                    showModelView.rotate(10010);
                }
                break;
            // 向右旋转
            case R.id.arModelDetail_iv_right:
                if (showModelView != null) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_right), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10011);
                }
                break;
            // 向上旋转
            case R.id.arModelDetail_iv_up:
                if (showModelView != null) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_up), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10012);
                }
                break;
            // 向下旋转
            case R.id.arModelDetail_iv_down:
                if (showModelView != null) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_down), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10013);
                }
                break;
        }
    }

    /**
     * 下载AR模型文件
     */
    private void downloadARModelFile(String arModelUrl) {

        // Downloads go to a fixed subfolder of the app's external pictures directory.
        String dirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "Hello5GAR_eqy" + "/";
        // The millisecond timestamp gives calls made at different times separate files, such as
        // ArModel_<millis>.obj; the .obj suffix is fixed, whatever the URL serves.
        String fileName = "ArModel_" + System.currentTimeMillis() + ".obj";
        doDownloadFile(arModelUrl, dirPath, fileName, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                // Only a successful response leads to parsing, and the path is rebuilt from
                // dirPath and fileName rather than taken from the callback's filePath.
                if (info != null && info.isSuccessful()) {
                    try {
                        // An exception thrown while starting the parse is caught here and shown as
                        // the same load error.
                        loadARModelFile(dirPath + fileName);
                    } catch (Exception e) {
                        Log.e(TAG, "解析AR模型文件失败：" + e.getMessage());
                        ToastUtil.showToast(ARModelDetailActivity.this, getString(R.string.ar_model_load_error));
                    }
                } else {
                    ToastUtil.showToast(ARModelDetailActivity.this, getString(R.string.ar_model_load_error));
                }
            }
        });
    }
    /**
     * Asks the cloud-file endpoint for file Id on behalf of the stored user, then downloads the
     * file from the URL in the reply.
     */
    private void getData() {
        // Both values come from shared preferences and default to empty strings when never saved.
        String token = (String) SharedPreferencesUtils.getParam(ARModelDetailActivity.this, "TOKEN", "");
        String accountId = (String) SharedPreferencesUtils.getParam(ARModelDetailActivity.this, "userId", "");
        JSONObject jsonObject = new JSONObject();
        // A JSONException only prints its stack trace, and the request still goes out with
        // whatever fields were already added.
        try {
            jsonObject.put("accountId",accountId);
            jsonObject.put("fileId",Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body with the stored token as the Authorization header.
        OkHttpUtil.getDefault(ARModelDetailActivity.this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(SystemConst().getSingleCloudFile())
                                .setRequestType(1)
                                .addHead("Content-Type","application/json")
                                .addHead("Authorization",token)
                                .addParamJson(jsonObject.toString())
                                .build()
                        ,
                        new com.okhttplib.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                // The reply's Authorization header replaces the stored token, so
                                // later requests read the new value.
                                String token = info.getHeads().get("Authorization");
                                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                                Gson gson = new Gson();
                                // The body is parsed into a FileBean, whose code, msg and data
                                // decide what happens next.
                                FileBean fileitem = gson.fromJson(info.getRetDetail(), FileBean.class);
                                // A nonzero code is logged and shown as a load error, and nothing
                                // is downloaded.
                                if (fileitem.getCode() != 0) {
                                    Log.i(TAG, "onSuccess: " + fileitem.getMsg());
                                    ToastUtil.showToast(ARModelDetailActivity.this, getString(R.string.ar_model_load_error));
                                    return;
                                }
                                // This path is appended directly to VIDEO_CAPTURE_URL() to form
                                // the download address, so a base plus "/a/b.obj" becomes one URL.
                                String fileUrl = fileitem.getData().getFileUrl();

                                downloadARModelFile(SystemConst.VIDEO_CAPTURE_URL()+fileUrl);
                            }

                            // On failure a load error is shown and no download starts.
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e(TAG, "onFailure: " + (info != null ? info.getRetDetail() : ""));
                                ToastUtil.showToast(ARModelDetailActivity.this, getString(R.string.ar_model_load_error));
                            }
                        });
    }
}
