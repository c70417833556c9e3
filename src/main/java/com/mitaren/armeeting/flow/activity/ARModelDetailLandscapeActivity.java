/*
 * Downloads a 3D model file named by the launching intent, decodes it into a ShowModelView, and
 * lets the user rotate, scale, switch or quit the model. Control runs from onCreate or
 * onActivityResult into downloadARModelFile, whose response callback calls loadARModelFile. The
 * decoder's callbacks reach the loading dialog only through dialogHandler. Switching launches
 * ARModelListLandscapeActivity for a result, and that result carries the new URL and id back into
 * the same download path. An ArModelShareStatusEvent with isStart false finishes the page, so the
 * EventBus registration in onCreate is matched by the unregister in onDestroy.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.dyman.easyshow3d.ModelFactory;
import com.dyman.easyshow3d.bean.ModelObject;
import com.dyman.easyshow3d.imp.ModelLoaderListener;
import com.dyman.easyshow3d.view.ShowModelView;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.ArModelShareStatusEvent;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.view.QuitArModelAlertDialog;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.ProgressCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 详情页
 * </pre>
 */
public class ARModelDetailLandscapeActivity extends BaseNodeActivity {

    @BindView(R.id.arModelDetail_landscape_modeView)
    ShowModelView showModelView;
    private QuitArModelAlertDialog quitDialog;
    /**
     * Created in onCreate without a Looper argument, so messages run on the thread that created it
     * rather than on the decoder's callback thread.
     */
    private Handler dialogHandler;//防止子线程弹出对话框
    /**
     * Relative model path, appended to SystemConst.VIDEO_CAPTURE_URL() in downloadARModelFile to
     * form the download URL; replaced when a new model is picked.
     */
    private String fileUrl = "";
    private final String TAG = ARModelDetailLandscapeActivity.class.getSimpleName();

    /**
     * Message codes for dialogHandler; only WHAT_SHOW_LOADING is tested, and any other code hides
     * the dialog.
     */
    private final int WHAT_SHOW_LOADING = 20086;
    private final int WHAT_HIDE_LOADING = 20010;

    /**
     * Ties the switch-model launch in onClickView to the result handled in onActivityResult.
     */
    private final int REQUEST_CODE_AR_MODEL_URL = 20000;

    /**
     * Stays -1 when no id was passed; it is forwarded to the list page so that page can mark the
     * current model.
     */
    private long arModelId;//选中的AR模型id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_model_detail_landscape);
        EventBus.getDefault().register(this);

        // Both extras are read only when the intent carries a bundle; otherwise fileUrl keeps its
        // empty default and the error toast below is shown.
        if (null != getIntent() && null != getIntent().getExtras()) {
            fileUrl = getIntent().getStringExtra("model_url");
            arModelId = getIntent().getLongExtra("ar_model_id", -1);
        }
        if (!TextUtils.isEmpty(fileUrl)) {
            downloadARModelFile(fileUrl);
        } else {
            ToastUtil.showToast(ARModelDetailLandscapeActivity.this, getString(R.string.ar_model_load_error));
        }
        // Assigned after the download has been started; the loader callbacks that use it only run
        // once the download response has been handled.
        dialogHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning true marks every message as handled, including a null one.
                if (null != msg) {
                    if (WHAT_SHOW_LOADING == msg.what) {
                        showLoadingDialog();
                    } else {
                        hideLoadingDialog();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 解析AR模型
     *
     * @param fileUrl
     */
    private void loadARModelFile(String fileUrl) {

        // An empty local path ends with the error toast and no decode.
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtil.showToast(ARModelDetailLandscapeActivity.this, getString(R.string.ar_model_load_error));
            return;
        }
        // Progress values are only logged. Begin shows the loading dialog, while finish, cancel
        // and failure all hide it, so the dialog is cleared on each terminal outcome. A null model
        // leaves the view's current model in place.
        ModelFactory.decodeFile(ARModelDetailLandscapeActivity.this, fileUrl, new ModelLoaderListener() {
            @Override
            public void loadBegin() {
                Log.i(TAG, "开始模型解析");
                dialogHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
            }

            @Override
            public void loadedUpdate(float progress) {
                Log.i(TAG, "模型解析进度： " + progress);
            }

            @Override
            public void loadedFinish(ModelObject modelObject) {
                Log.i(TAG, "模型解析完成");
                dialogHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
                if (null != modelObject) {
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
     * Dispatches by view id. The scale cases return at their limits instead of breaking, which has
     * the same effect because nothing follows the switch.
     */
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.arModelDetail_landscape_iv_switch://切换模型
                // Opens the list in switch mode with the current id; the chosen URL comes back
                // through onActivityResult.
                Intent intent = new Intent(mInstance, ARModelListLandscapeActivity.class);
                intent.putExtra("ar_model_switch", true);
                intent.putExtra("ar_model_id", arModelId);
                startActivityForResult(intent, REQUEST_CODE_AR_MODEL_URL);

                break;
            case R.id.arModelDetail_landscape_iv_close://退出
                // The quit dialog is created once and reused; onBackPressed shares the same
                // instance.
                if (null == quitDialog) {
                    quitDialog = new QuitArModelAlertDialog(mInstance);
                }
                quitDialog.show();
                break;
            case R.id.arModelDetail_landscape_iv_down://向下旋转
                if (null != showModelView) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_down), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10013);
                }
                break;
            case R.id.arModelDetail_landscape_iv_large://放大
                if (null != showModelView) {
                    // Enlarging is refused once the rate reaches 2.0, and shrinking once it is at
                    // or below 1. For example, at a rate of 2.0 only the limit toast appears and
                    // scaleLarge is not called.
                    if (showModelView.getCurrentScaleRate() >= 2.0f) {
                        ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_large_limit), ToastUtil.ToastBG.gray);
                        return;
                    }
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_large), ToastUtil.ToastBG.gray);
                    showModelView.scaleLarge();
                }
                break;
            case R.id.arModelDetail_landscape_iv_left://向左旋转
                if (null != showModelView) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_left), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10010);
                }
                break;
            case R.id.arModelDetail_landscape_iv_right://向右旋转
                if (null != showModelView) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_right), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10011);
                }
                break;
            case R.id.arModelDetail_landscape_iv_small://缩小
                if (null != showModelView) {
                    if (showModelView.getCurrentScaleRate() <= 1f) {
                        ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_small_limit), ToastUtil.ToastBG.gray);
                        return;
                    }
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_scale_small), ToastUtil.ToastBG.gray);
                    showModelView.scaleSmall();
                }
                break;
            case R.id.arModelDetail_landscape_iv_up://向上旋转
                if (null != showModelView) {
                    ToastUtil.showToastBg(mInstance, getString(R.string.ar_model_detail_opt_rotate_up), ToastUtil.ToastBG.gray);
                    showModelView.rotate(10012);
                }
                break;
        }
    }

    /**
     * Only an event whose isStart is false closes this page; a true event leaves it open.
     */
    @Subscribe
    public void quitArModelEvent(final ArModelShareStatusEvent arModelShareStatusEvent) {
        if (null != arModelShareStatusEvent && !arModelShareStatusEvent.isStart) {
            finish();
        }
    }

    /**
     * 下载AR模型文件
     *
     * @param filePath
     */
    private void downloadARModelFile(String filePath) {
        // Each download goes to a new timestamped .obj file in a subfolder of the app's external
        // Pictures directory, so switching models never overwrites an earlier file.
        final String dirPath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "Hello5GAR" + "_" + "eqy" + "/";
        final String fileName = "ArModel" + "_" + System.currentTimeMillis() + ".obj";

        // filePath is a relative path appended to the server base taken from SystemConst.
        String fileUrl = SystemConst.VIDEO_CAPTURE_URL() + filePath;
        doDownloadFile(fileUrl, dirPath, fileName, new ProgressCallback() {
            @Override
            public void onResponseMain(String o, HttpInfo info) {
                super.onResponseMain(o, info);
                // Only a successful response starts decoding of the saved local file. A failed
                // response, or an exception thrown while starting the decode, ends in the same
                // error toast.
                if (null != info && info.isSuccessful()) {
                    try {
                        loadARModelFile(dirPath + fileName);
                    } catch (Exception e) {
                        android.util.Log.e(TAG, "解析AR模型文件失败：" + e.getMessage());
                        ToastUtil.showToast(ARModelDetailLandscapeActivity.this, getString(R.string.ar_model_load_error));
                    }
                } else {
                    ToastUtil.showToast(ARModelDetailLandscapeActivity.this, getString(R.string.ar_model_load_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the switch request reloads; a list page closed without choosing
        // leaves the current model shown.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_AR_MODEL_URL == requestCode) {//切换AR模型
                fileUrl = data.getStringExtra("ar_model_url");
                arModelId = data.getLongExtra("ar_model_id", -1);
                android.util.Log.d(TAG, "onActivityResult:fileUrl=" + fileUrl);
                if (!TextUtils.isEmpty(fileUrl)) {
                    downloadARModelFile(fileUrl);
                } else {
                    ToastUtil.showToast(ARModelDetailLandscapeActivity.this, getString(R.string.ar_model_load_error));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (null == quitDialog) {
            quitDialog = new QuitArModelAlertDialog(mInstance);
        }
        quitDialog.show();
    }
}
