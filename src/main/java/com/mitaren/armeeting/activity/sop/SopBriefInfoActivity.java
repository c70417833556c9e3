/*
 * Loads one SOP record by the "id" extra, shows its fields and image, and lets the user start the
 * record's workflow. onCreate binds the views, then intData reads the id and the stored token and
 * calls equipmentInfo. Its success callback passes the "data" object to handler, which fills the
 * text views, sets sopTitle and records workflowId. The check button does nothing until workflowId
 * is set; after that it calls requestStartFlow, which opens the returned node through toNodePage.
 * Every successful response replaces the stored "TOKEN" with the response's Authorization header.
 */
package com.mitaren.armeeting.activity.sop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SopBriefInfoActivity extends BaseNodeActivity {

    private static final String TAG = "EquipmentInfoActivity";
    public static String titleNum;
    private static Handler mHandler = new Handler();
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_sopNumber)
    TextView tvsopNumber;
    @BindView(R.id.tv_version)
    TextView tvversion;
    @BindView(R.id.tv_validateDate)
    TextView tvvalidateDate;
    @BindView(R.id.tv_invalidateDate)
    TextView tvinvalidateDate;
    @BindView(R.id.tv_editor)
    TextView tveditor;
    @BindView(R.id.tv_purpose)
    TextView tvpurpose;
    @BindView(R.id.im_pic)
    ImageView impic;
    private List<String> list = new ArrayList<>();
    /**
     * These start as empty strings; intData overwrites id and token, and handler overwrites title.
     */
    String id = "";
    String token = "";
    String title = "";
    String ssopNumber = "";
    String sversion = "";
    String svalidateDate = "";
    String sinvalidateDate = "";
    String seditor = "";
    String spurpose = "";
    String svother = "";

    /**
     * Created during activity construction, so the no-argument Handler is bound to that thread's
     * looper. A message with what == 1 carries the "data" JSONObject from equipmentInfo.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                JSONObject result = (JSONObject) msg.obj;

                // Each lookup falls back to "" when the key is absent, so a missing field shows
                // blank text instead of "null".
                title = result.get("title")!=null ?result.get("title").toString() : "" ;
                // The title is also kept in sopTitle, a field declared in the superclass.
                sopTitle = title;
                tvtitle.setText(title);
                tvHead.setText(title+"详情");
                tvsopNumber.setText(result.get("sopNumber")!= null ? result.get("sopNumber").toString() : "") ;
                tvversion.setText(result.get("version")!=null?result.get("version").toString():"");
                tvvalidateDate.setText(result.get("validateDate")!=null?result.get("validateDate").toString():"");
                tvinvalidateDate.setText(result.get("invalidateDate")!=null?result.get("invalidateDate").toString():"");
                tveditor.setText(result.get("editor")!=null?result.get("editor").toString():"");
                tvpurpose.setText(result.get("purpose")!=null?result.get("purpose").toString():"");
                String productImgUrl = result.get("productImgUrl")!=null?result.get("productImgUrl").toString():"";
                // The image URL is the VIDEO_CAPTURE_URL() base with productImgUrl appended; with
                // no productImgUrl the base alone is loaded. RESOURCE caches the decoded image on
                // disk.
                Glide.with(mInstance).load(SystemConst.VIDEO_CAPTURE_URL() + productImgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(impic);

                // getString returns null when "workflowId" is absent, which leaves the check
                // button inert.
                workflowId = result.getString("workflowId");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sop_mask);
        ButterKnife.bind(this);
        // The request starts only after ButterKnife.bind, because handler writes to the bound
        // views when the response arrives.
        intData();
    }


    private void intData() {
        id = getIntent().getStringExtra("id");
        // An empty string is the default when no token has been stored yet.
        token = (String) SharedPreferencesUtils.getParam(this,"TOKEN","");
        equipmentInfo(id);
    }
    @OnClick({R.id.tv_check, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // workflowId stays null until the details response has been handled, so taps that
                // come earlier are ignored.
                if (workflowId == null) {
                    break;
                }
                // The workflow id is sent as taskNum and the SOP id as sopId.
                requestStartFlow(workflowId,id);

                break;
            case R.id.btn_back:
                finish();
                break;

        }
    }

    /**
     * 开始流程节点
     */
    private void  requestStartFlow(String taskNum,String sopId){
        // The token is re-read from preferences instead of the field, so a token that a later
        // response refreshed is the one sent.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        OkHttpUtil.getDefault(this).doGetAsync(
                HttpInfo.Builder()
                        .setUrl(SystemConst().getSopNodeStart()+"/"+taskNum+"/"+sopId)
                        .setRequestType(2) // GET
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e(TAG, "onFailure: " + info.getRetDetail());
                        ToastUtil.showToast(mInstance, "获取数据失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The Authorization header of the response becomes the stored token for
                        // later requests.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                        // A node page opens only when code is 0 and data is present; every other
                        // outcome shows the same failure toast.
                        if (nodeBean.code == 0) {
                            if (nodeBean.data != null) {
                                // canUploadLocalFile is passed through unchanged, and it is true
                                // throughout this class.
                                toNodePage(nodeBean,nodeBean.data.taskNum, canUploadLocalFile);
                            } else {
                                ToastUtil.showToast(mInstance, "获取数据失败");
                            }
                        } else {
                            Log.i(TAG, "onSuccess: " + nodeBean.msg);
                            ToastUtil.showToast(mInstance, "获取数据失败");
                        }
                    }
                });
    }
    /**
     * Initialised to true; no shown code in this class changes it.
     */
    public boolean canUploadLocalFile = true;


    @Override
    protected void onResume() {
        super.onResume();
        // The token is refreshed on return, so a request made after resuming uses the value other
        // screens may have stored.
        token = (String) SharedPreferencesUtils.getParam(this,"TOKEN","");
    }


    //流程
    private String workflowId;
    private void equipmentInfo(String sopId) {
        // sopId is appended directly to getCodeInfoUrl(), with no separator added.
        String url = SystemConst().getCodeInfoUrl() + sopId;
        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder()
                .addHead("Authorization", token)
                .setUrl(url)
                .setRequestType(2) // GET
                .addHead("Content-Type", "application/json")
                .build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String retMsg = info.getRetDetail();
                // On failure the raw detail text of the request is shown.
                ToastUtil.showToast(getApplicationContext(), retMsg);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                JSONObject jsonObject = JSONObject.parseObject(info.getRetDetail());
                String code = jsonObject.getString("code");
                // code is compared as a string. "0" is success, "-1" and "-2" show msg and close
                // the screen, and any other code does nothing, so the screen stays empty.
                if ("0".equals(code)) {
                    JSONObject data = (JSONObject) jsonObject.get("data");
                    if (data != null){
                        // The data is handed to handler, and the views are updated from its looper
                        // instead of from this callback.
                        handler.sendMessage(handler.obtainMessage(1,data));
                    }else {
                            ToastUtil.showToast(getApplicationContext(), "数据异常");
                            // A success code with no data also closes the screen.
                            finish();
                    }
                } else if ("-1".equals(code)) {
                    String msg = jsonObject.getString("msg");
                    ToastUtil.showToast(getApplicationContext(), msg);
                    finish();
                } else if ("-2".equals(code)) {
                    String msg = jsonObject.getString("msg");
                    ToastUtil.showToast(getApplicationContext(), msg);
                    finish();
                }
            }
        });
    }

}
