/*
 * Shows one AR-model step of a workflow and submits its result. onCreate parses the node JSON from
 * the intent, then loadNodeData fills the title, text, model name and call button, picks the
 * model's preview image and file path from the form's option list, and merges any earlier
 * submitted photo and video paths with the lists kept in SharedPreferences under the node instance
 * id. onResume rereads that stored entry, so edits made on the photo/video page show here. The
 * next button checks required media and posts the result; the back icon and system back ask the
 * server for the previous node; both pass the server's reply to toNodePage.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.check.InspectSopListActivity;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.flow.activity.ARModelDetailActivity;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.activity.PhotoVideoManagerActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.mitaren.armeeting.flow.common.NodeDataChangeUtil;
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

public class ARModelActivity extends BaseNodeActivity{
    private static final String TAG = ARModelActivity.class.getSimpleName();
    /**
     * Filled in by ARModelActivity_ViewBinding from the layout views with these ids.
     */
    @BindView(R.id.arModel_tv_title)
    TextView tvTitle;
    @BindView(R.id.arModel_tv_content)
    TextView tvContent;
    @BindView(R.id.arModel_iv_picture)
    ImageView ivPhoto;
    @BindView(R.id.arModel_tv_modelName)
    TextView tvModelName;
    @BindView(R.id.arModel_tv_next)
    TextView btnNext;
    @BindView(R.id.arModel_tv_sop)
    TextView btnSop;
    @BindView(R.id.arModel_tv_call)
    TextView btnCall;

    private FlowNodeBean nodeBean;
    private String nodeInstanceId;
    /**
     * Node definition from the intent; it is also serialized back into the submit body as
     * workflowReNode.
     */
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    /**
     * Earlier submitted values; when it carries a nodeDetectionResult the node is treated as
     * revisited.
     */
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    private int nodeIndex = 1;
    private String taskNum;
    /**
     * Preview image, model path, label and id of the model option whose value equals modelId; they
     * stay null when no option matches.
     */
    private String fileUrl;
    private String modelUrl;
    private String modelName;
    private String modelId;
    /**
     * Set from formData.photograph and formData.replay; checked before submitting.
     */
    private boolean forcePhoto;
    private boolean forceVideo;
    /**
     * Working photo and video paths, replaced from the stored entry on each resume.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    /**
     * Paths from the earlier submission, compared with the working lists to set isModified and
     * passed to filterSubmitFiles.
     */
    private List<String> imageBeforeList = new ArrayList<>();
    private List<String> videoBeforeList = new ArrayList<>();
    /**
     * Starts at 1, so a first submission always reports a change; it is recalculated only when an
     * earlier result exists.
     */
    private int isModified = 1;
    private int isRollback = 0;
    /**
     * Replaced by the node's own type and sent with the previous-node request.
     */
    private String nodeType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_model);
        // Without extras nodeBean stays null and loadNodeData leaves every view and field unset.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            String data = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            // Forwarded to the photo/video page and to toNodePage.
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file",false);
            if(!TextUtils.isEmpty(data)){
                nodeBean = new Gson().fromJson(data,FlowNodeBean.class);
            }
        }
        // loadNodeData must run first: initView reads fileUrl, which is only set while matching
        // the model option.
        loadNodeData();
        initView();
        // The SOP button is queried only with a task number; otherwise it keeps its layout
        // visibility.
        if(!TextUtils.isEmpty(taskNum)){
            isShowSop(taskNum);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the stored entry is read twice when the page first
        // opens.
        loadNodeLocalFiles();
    }

    /**
     * The key is nodeInstanceId; when nothing is stored, the lists and nodeFiles are left as they
     * were.
     */
    private void loadNodeLocalFiles(){
        String nodeFilesStr = SharedPreferencesUtils.getString(mInstance,nodeInstanceId);
        Log.d(TAG,"nodeFilesStr="+nodeFilesStr);
        if(!TextUtils.isEmpty(nodeFilesStr)){
            nodeFiles  = new Gson().fromJson(nodeFilesStr,NodeFiles.class);
            if(nodeFiles!=null){
                // A null list in the stored entry keeps the current working list instead of
                // clearing it.
                if(nodeFiles.getPhotoList()!=null){
                    imageList = nodeFiles.getPhotoList();
                }
                if(nodeFiles.getVideoList()!=null){
                    videoList = nodeFiles.getVideoList();
                }
            }else {
                nodeFiles = new NodeFiles();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        // The image appears only when a matched option had an imgUrl; the RESOURCE strategy keeps
        // the decoded image in Glide's disk cache.
        if(!TextUtils.isEmpty(fileUrl)){
            ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(mInstance)
                    .load(fileUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPhoto);
        }
    }
    private void loadNodeData(){
        // All three parts are required; otherwise nodeInstanceId stays null and nothing is shown.
        if(nodeBean != null&&nodeBean.data != null &&nodeBean.data.workflowReNode != null){
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            // Needs nodeInstanceId, set just above, as its storage key.
            loadNodeLocalFiles();
            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;
            // Only the value "1" shows the remote-assistance button.
            if("1".equals(nodeBaseInfo.enableRemoteAssistance)){
                btnCall.setVisibility(View.VISIBLE);
            }else {
                btnCall.setVisibility(View.GONE);
            }
            if(nodeBaseInfo.formData!=null){
                forcePhoto = nodeBaseInfo.formData.photograph;
                forceVideo = nodeBaseInfo.formData.replay;
                modelId = nodeBaseInfo.formData.arModelId;
                if(nodeBaseInfo.formData.arModelIdData!=null&&nodeBaseInfo.formData.arModelIdData.size()>0){
                    // The first option whose value equals modelId wins. Example: modelId "m2" with
                    // options m1 and m2 takes imgUrl, label and fileUrl from m2 and stops the
                    // loop.
                    for(int i=0;i<nodeBaseInfo.formData.arModelIdData.size();i++){
                        if(modelId.equals(nodeBaseInfo.formData.arModelIdData.get(i).value)){
                            fileUrl = nodeBaseInfo.formData.arModelIdData.get(i).imgUrl;
                            modelName = nodeBaseInfo.formData.arModelIdData.get(i).label;
                            modelUrl = nodeBaseInfo.formData.arModelIdData.get(i).fileUrl;
                            break;
                        }
                    }
                }
                android.util.Log.d(TAG,"modelUrl="+modelUrl);
                if(!TextUtils.isEmpty(modelName)){
                    tvModelName.setText(modelName);
                }
            }
            nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
            // An earlier result enables next at once and marks the submission as a rollback.
            if(nodeSubmitInfo!=null&&nodeSubmitInfo.nodeDetectionResult!=null){
                btnNext.setEnabled(true);
                isRollback = 1;
                // Chooses between keeping the locally stored lists or taking the server's lists,
                // depending on whether anything is stored locally.
                if((nodeFiles.getPhotoList()!=null&&!nodeFiles.getPhotoList().isEmpty())
                        ||(nodeFiles.getVideoList()!=null&&!nodeFiles.getVideoList().isEmpty())
                ){
                    //已产生本地提交之后
                    //已删除拍照未提交
                    if(nodeSubmitInfo.nodeDetectionResult.imagePath!=null&&nodeSubmitInfo.nodeDetectionResult.imagePath.size()>0){
                        // Server paths missing from the local list are added back. Example: local
                        // [a], server [a, b] gives imageList [a, b], with [a, b] as the baseline.
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        for(String imgPath : nodeSubmitInfo.nodeDetectionResult.imagePath){
                            if(!imageList.contains(imgPath)){
                                android.util.Log.d(TAG,"发现已删除但未提交图片："+imgPath);
                                imageList.add(imgPath);
                            }
                        }
                    }
                    //已删除录像未提交
                    if(nodeSubmitInfo.nodeDetectionResult.videoPath!=null&&nodeSubmitInfo.nodeDetectionResult.videoPath.size()>0){
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        for(String videoPath : nodeSubmitInfo.nodeDetectionResult.videoPath){
                            if(!videoList.contains(videoPath)){
                                android.util.Log.d(TAG,"发现已删除但未提交视频："+videoPath);
                                videoList.add(videoPath);
                            }
                        }
                    }
                    // Writes the merged entry back under the node id so the photo/video page sees
                    // it.
                    SharedPreferencesUtils.putString(mInstance,nodeInstanceId,new Gson().toJson(nodeFiles));
                }else {
                    //未产生过提交，或者已提交
                    if(nodeSubmitInfo.nodeDetectionResult.imagePath!=null){
                        // With nothing stored locally, the server's list becomes the working list,
                        // the baseline and the stored list; all three point at the same list
                        // object.
                        imageList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        imageBeforeList = nodeSubmitInfo.nodeDetectionResult.imagePath;
                        nodeFiles.setPhotoList(imageList);
                    }
                    if(nodeSubmitInfo.nodeDetectionResult.videoPath!=null){
                        videoList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        videoBeforeList = nodeSubmitInfo.nodeDetectionResult.videoPath;
                        nodeFiles.setVideoList(videoList);
                    }
                    SharedPreferencesUtils.putString(mInstance,nodeInstanceId,new Gson().toJson(nodeFiles));
                }
            }
            tvTitle.setText(nodeBaseInfo.title);
            tvContent.setText(nodeBaseInfo.context);
        }
    }

    private void requestSubmitNodeInfo() {
        if(nodeSubmitInfo!=null&&nodeSubmitInfo.nodeDetectionResult!=null){
            // NodeDataChangeUtil compares baselines with the working lists; the result is sent as
            // "1" or "0".
            isModified = NodeDataChangeUtil.isGuideNodeDataChanged(imageBeforeList,imageList,videoBeforeList,videoList)?1:0;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("isModified",String.valueOf(isModified));
            jsonObject.addProperty("isRollback",String.valueOf(isRollback));
            jsonObject.addProperty("nodeInstanceId",nodeInstanceId);
            jsonObject.addProperty("taskOrderNumber",taskNum);
            JsonObject obj2 = new JsonObject();
            JsonArray ja1 = new JsonArray();
            // filterSubmitFiles gets the working list and its baseline; only what it returns goes
            // into imagePath.
            for(String item: filterSubmitFiles(imageList,imageBeforeList)){
                ja1.add(item);
            }
            obj2.add("imagePath",ja1);
            obj2.addProperty("orderNumber",0);
            // nodeInTime comes from the base activity; orderNumber is always 0 here.
            obj2.addProperty("startTime",nodeInTime);
            JsonArray ja2 = new JsonArray();
            for(String item:filterSubmitFiles(videoList,videoBeforeList)){
                ja2.add(item);
            }
            obj2.add("videoPath",ja2);
            jsonObject.add("nodeDetectionResult",obj2);
            jsonObject.add("workflowReNode",new Gson().toJsonTree(nodeBaseInfo));
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        // On success the Authorization header is stored as TOKEN; code 0 passes the reply to
        // toNodePage as the next node, and any other code shows a failure toast.
        doPostAsync(SystemConst().getArModelSubmit(), jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(),FlowNodeBean.class);
                if(flowNodeBean.code!=0){
                    android.util.Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                    return;
                }else{
                    toNodePage(flowNodeBean,taskNum,canUploadLocalFile);
                }
            }
        });
    }

    private void requestPreNodeInfo(String nodeInstanceIdv,String nodeTypev){
        // Node id and type are appended as query parameters; the reply is handled like the submit
        // reply, but with a different failure message.
        doGetAsync(SystemConst().getNodeBack()+"?nodeInstanceId="+nodeInstanceIdv+"&nodeType="+nodeTypev, new Callback() {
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
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(),FlowNodeBean.class);
                if(flowNodeBean.code!=0){
                    android.util.Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }else{
                    toNodePage(flowNodeBean,taskNum,canUploadLocalFile);
                }
            }
        });
    }

    @OnClick({R.id.arModel_iv_back,R.id.arModel_iv_quit,R.id.arModel_iv_picture,R.id.arModel_tv_photo,R.id.arModel_tv_next,R.id.arModel_tv_sop,R.id.arModel_tv_call})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.arModel_iv_quit:
                Intent intent = new Intent(this, FlowQuitActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.arModel_tv_next:
                // The checks count every path in the working list, including earlier submitted
                // ones merged in by loadNodeData.
                if(forcePhoto){
                    boolean haveSnapshot = false;
                    if(imageList!=null&&!imageList.isEmpty()){
                        haveSnapshot = true;
                    }
                    if(!haveSnapshot){
                        ToastUtil.showToast(mInstance, getString(R.string.check_target_force_photo));
                        return;
                    }
                }
                if(forceVideo){
                    boolean haveReplay = false;
                    if(videoList!=null&&!videoList.isEmpty()){
                        haveReplay = true;
                    }
                    if(!haveReplay){
                        ToastUtil.showToast(mInstance, getString(R.string.check_target_force_video));
                        return;
                    }
                }
                requestSubmitNodeInfo();
                break;
            case R.id.arModel_iv_picture:
                // Does nothing when no model option matched, because modelUrl is then empty.
                viewARModel(modelUrl);
                break;

            case R.id.arModel_tv_photo:
                toPhotoVideoManagePage();
                break;

            case R.id.arModel_tv_sop:
                toSopListPage();
                break;
            case R.id.arModel_tv_call:
                Intent intentVideo = new Intent(this, AddressBookActivity.class);
                intentVideo.putExtra("intent_invite_to_meeting", true);
                startActivity(intentVideo);
                break;
            case R.id.arModel_iv_back:
                // Same as system back: it asks the server for the previous node instead of closing
                // the page.
                requestPreNodeInfo(nodeInstanceId,nodeType);
                break;
        }
    }
    private void toSopListPage(){
        Intent intent = new Intent(this, InspectSopListActivity.class);
        intent.putExtra("sop_task",taskNum);
        startActivity(intent);
    }

    /**
     * Lists go as JSON strings only when non-empty; can_load_local_file is put on the intent
     * directly and the bundle is merged in afterwards.
     */
    private void toPhotoVideoManagePage(){
        Intent intent = new Intent(this, PhotoVideoManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_num",taskNum);
        bundle.putString("node_id",nodeInstanceId);
        intent.putExtra("can_load_local_file",canUploadLocalFile);
        if(nodeFiles!=null){
            if(nodeFiles.getPhotoList()!=null&&!nodeFiles.getPhotoList().isEmpty()){
                bundle.putString("photoList",new Gson().toJson(nodeFiles.getPhotoList()));
            }
            if(nodeFiles.getVideoList()!=null&&!nodeFiles.getVideoList().isEmpty()){
                bundle.putString("videoList",new Gson().toJson(nodeFiles.getVideoList()));
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private void viewARModel(String modelUrl){
        if(!TextUtils.isEmpty(modelUrl)){
            Intent intent = new Intent(this, ARModelDetailActivity.class);
            // modelUrl is a path appended to VIDEO_CAPTURE_URL(); example: base "B" and path "m/x"
            // give "Bm/x".
            intent.putExtra("model_url", SystemConst.VIDEO_CAPTURE_URL()+modelUrl);
            startActivity(intent);
        }
    }

    /**
     * Builds its own POST with the stored token and a JSON body holding taskNum; code 0 shows the
     * SOP button, while a failure or any other code hides it.
     */
    private void isShowSop(String taskNum) {
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final HttpInfo info = HttpInfo.Builder().setUrl(SystemConst().getIsShowSop())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonObject.toString()).build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                btnSop.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {

                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                BaseBean baseBean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                if (baseBean.getCode() != 0) {
                    btnSop.setVisibility(View.GONE);
                    android.util.Log.i(TAG, "onSuccess: " + baseBean.getMsg());
                } else {
                    btnSop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; request code 0 is the FlowQuitActivity launch, so a confirmed quit
        // closes this page.
        if(-1==resultCode){
            switch (requestCode){
                case 0:
                    finish();
                    break;

            }
        }
    }
    @Override
    public void onBackPressed() {
        requestPreNodeInfo(nodeInstanceId,nodeType);
    }
}
