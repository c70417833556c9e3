/*
 * Runs one safety-check step of a work-order flow. It parses the node description from a JSON
 * intent extra and keeps that node's list of check results, and the user can take or manage
 * photos, submit, step back to the previous node or quit. The results are held in
 * SharedPreferences under the node instance id: loadNodeData writes any results the server already
 * sent there, and onResume reads that key back each time the screen returns to the front.
 * Submitting posts the results with a derived status and change flag, going back requests the
 * previous node, and both hand a successful response to toNodePage.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.check.CheckSafePhotoUploadActivity;
import com.mitaren.armeeting.activity.check.CheckSafeTakePhotoActivity;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.common.NodeDataChangeUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SafeCheckActivity extends BaseNodeActivity {

    private static final String TAG = "SafeCheckActivity";

    /**
     * These view fields are filled by SafeCheckActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.sopGuide_tv_title)
    TextView tvTitle;
    @BindView(R.id.sopGuide_iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.sopGuide_tv_next)
    TextView btnNext;


    /**
     * Parsed from the nodeData extra. It stays null when that extra is missing or empty, and
     * loadNodeData then leaves every derived field at its default.
     */
    private FlowNodeBean nodeBean;
    //当前节点信息
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    //当前节点的实例id
    private String nodeInstanceId;
    //提交当前节点的数据储存体
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    //工单编号
    private String taskNum;
    /**
     * Holds the status the server already recorded, then requestSubmitNodeInfo overwrites it with
     * the value derived from the current results.
     */
    private String nodeStatus = "";
    private FlowNodeBean.Data.WorkflowReNode.FormData.NumberRange numberRange;
    private int nodeIndex = 1;
    //拿来判断此次提交数据是否有改变的，1为有改变（必须上报） 0为没有改变（打开界面发下来上报的）
    private int isModified = 1;
    /**
     * Set to 1 by loadNodeData when the node arrives with earlier check results and 0 otherwise;
     * it is sent as a string with each submission.
     */
    private int isRollback = 0;
    /**
     * Replaced by the node's own type in loadNodeData and sent as a query parameter when the
     * previous node is requested.
     */
    private String nodeType = "1";
    //填充界面专属拿来提交的bean
    private List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> checkResultList = new ArrayList<>();
    //用来判断之前的数据有没有改变
    private List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> checkResultListBefore = new ArrayList<>();

    /**
     * Copied from the node's form data and passed to both photo screens as the string flags "1" or
     * "0".
     */
    public boolean wearHat;
    public boolean wearClothes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_check);
        // The extras must be parsed before loadNodeData, which does nothing while nodeBean is
        // null. can_load_local_file defaults to false and is forwarded to toNodePage after each
        // successful request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String nodeStr = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            if (!TextUtils.isEmpty(nodeStr)) {
                nodeBean = new Gson().fromJson(nodeStr, FlowNodeBean.class);
            }
        }

        loadNodeData();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen returns. A stored list replaces
        // checkResultList as a whole, so any list saved under the node instance id in the meantime
        // is the one that gets submitted.
        String nodeFilesStr = SharedPreferencesUtils.getString(mInstance, nodeInstanceId);
        Log.d(TAG, "nodeFilesStr=" + nodeFilesStr);
        if (!TextUtils.isEmpty(nodeFilesStr)) {
            List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> tmpList = new Gson().fromJson(nodeFilesStr, new TypeToken<List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean>>() {
            }.getType());
            checkResultList = tmpList;
            // This only enables the button; an empty or missing stored list leaves its colour
            // unchanged.
            if (checkResultList != null && checkResultList.size() > 0) {
                btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
            }
        }

    }

    private void initView() {

    }

    private void loadNodeData() {
        // Without data and workflowReNode nothing is set, so nodeInstanceId stays null.
        if (nodeBean == null || nodeBean.data == null || nodeBean.data.workflowReNode == null) {
            return;
        }
        nodeInstanceId = nodeBean.data.nodeInstanceId;
        nodeBaseInfo = nodeBean.data.workflowReNode;
        nodeType = nodeBaseInfo.nodeType;
        if (nodeBaseInfo.formData != null) {
            wearHat = nodeBaseInfo.formData.wearHat;
            wearClothes = nodeBaseInfo.formData.wearClothes;
        }
        nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;

        // When the server already holds results, the button is enabled, the node is flagged as a
        // rollback, and the results are written to SharedPreferences so that onResume loads them.
        if (nodeSubmitInfo != null
                && nodeSubmitInfo.nodeDetectionResult != null
                && nodeSubmitInfo.nodeDetectionResult.checkResults != null) {

            btnNext.setBackgroundColor(getColor(R.color.node_btn_enable));
            isRollback = 1;
            checkResultList = nodeSubmitInfo.nodeDetectionResult.checkResults;
            // Both fields point at the same server list here; onResume later swaps checkResultList
            // for a freshly parsed copy, and after that the two can differ.
            checkResultListBefore = nodeSubmitInfo.nodeDetectionResult.checkResults;
            SharedPreferencesUtils.putString(mInstance, nodeInstanceId, new Gson().toJson(checkResultList));
            Log.d(TAG, "nodeFilesStr_submit=" + new Gson().toJson(checkResultList));
            nodeStatus = nodeSubmitInfo.nodeDetectionResult.status;
        }
    }

    /**
     * 根据操作结果用来判断节点事中状态(异常/正常)
     */
    private boolean getNodeStatus() {
        // An empty or missing list counts as abnormal, and otherwise a single failed check is
        // enough. Example: results with checkStatus true, false, true stop at the second entry and
        // return false, while three trues return true.
        if (checkResultList == null || checkResultList.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < checkResultList.size(); i++) {
                if (checkResultList.get(i).checkStatus == false) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * 上报当前节点及事中数据
     */
    private void requestSubmitNodeInfo() {
        // Without earlier server results there is nothing to compare against, so isModified keeps
        // its default of 1.
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            //比较节点数据是否改变
            isModified = NodeDataChangeUtil.isSafeNodeDataChanged(checkResultListBefore, checkResultList) ? 1 : 0;
        }
        JsonObject jsonObject = new JsonObject();
        // The status is derived again on every submit, "正常" when every check passed and "异常"
        // otherwise, and it replaces any status loaded from the server.
        nodeStatus = getNodeStatus() ? "正常" : "异常";
        try {

            jsonObject.addProperty("isModified", String.valueOf(isModified));
            jsonObject.addProperty("isRollback", String.valueOf(isRollback));
            jsonObject.addProperty("nodeInstanceId", nodeInstanceId);
            jsonObject.addProperty("taskOrderNumber", taskNum);
            jsonObject.addProperty("status", nodeStatus);
            JsonObject nodeJsonObject = new JsonObject();
            JsonArray nodeJsonArray = new JsonArray();

            // Only checkResult and imagePath are sent for each entry; checkStatus affects the
            // request only through the status above. onViewClick calls this method only when the
            // list is non-empty.
            for (FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean resultBean : checkResultList) {
                JsonObject results = new JsonObject();


                results.addProperty("checkResult", resultBean.checkResult);
                results.addProperty("imagePath", resultBean.imagePath);

                nodeJsonArray.add(results);
            }


            nodeJsonObject.add("checkResults", nodeJsonArray);
            // orderNumber is always 0 and startTime comes from nodeInTime; the full node
            // definition goes back under workflowReNode.
            nodeJsonObject.addProperty("orderNumber", 0);
            nodeJsonObject.addProperty("startTime", nodeInTime);

            jsonObject.add("nodeDetectionResult", nodeJsonObject);
            jsonObject.add("workflowReNode", new Gson().toJsonTree(nodeBaseInfo));


        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        doPostAsync(SystemConst().getSafeSubmit(), jsonObject.toString(), new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Every successful response carries an Authorization header, and its value
                // replaces the stored TOKEN before the body is checked.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance,"TOKEN",token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // A non-zero code in the parsed body counts as failure: the message is logged, a
                // toast is shown and the screen stays.
                if (flowNodeBean.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                    return;
                }
                toNodePage(flowNodeBean, taskNum, canUploadLocalFile);
            }
        });
    }

    /**
     * 返回上一个节点数据并跳转该页面
     */
    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {

        // The node instance id and type are appended as query parameters. The response is parsed
        // as a FlowNodeBean and handled the same way as a submit response.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType, new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                android.util.Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "获取上个节点数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance,"TOKEN",token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean flowNodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (flowNodeBean.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + flowNodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }
                toNodePage(flowNodeBean, taskNum, canUploadLocalFile);
            }
        });
    }


    @OnClick({R.id.sopGuide_iv_back, R.id.sopGuide_iv_photo, R.id.sopGuide_iv_quit, R.id.sopGuide_tv_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.sopGuide_iv_back:
                requestPreNodeInfo(nodeInstanceId,nodeType);
                break;
            case R.id.sopGuide_iv_quit:
                // Request code 0 pairs with onActivityResult, which finishes this screen when the
                // quit screen returns RESULT_OK.
                Intent intent = new Intent(this, FlowQuitActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.sopGuide_iv_photo:
                // Example: four results open CheckSafeTakePhotoActivity and this screen stays
                // underneath, while five or more open CheckSafePhotoUploadActivity and this screen
                // finishes.
                if (checkResultList != null && checkResultList.size() >= 5) {
                    toPhotoVideoManagePage();
                } else {
                    toTakePhotoPage();
                }
                break;
            case R.id.sopGuide_tv_next:
                // Submitting needs at least one result; otherwise the check_target_force_photo
                // message is shown and nothing is sent.
                if (checkResultList != null && !checkResultList.isEmpty()) {
                    requestSubmitNodeInfo();
                } else {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_force_photo));
                }
                break;
            default:
                break;
        }
    }

    private void toTakePhotoPage() {
        // The task number and node id go in through a bundle while the wear flags go straight on
        // the intent; putExtras merges both into the same extras.
        Intent intent = new Intent(this, CheckSafeTakePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskNum);
        intent.putExtra("hat_flag", wearHat ? "1" : "0");
        intent.putExtra("cloth_flag", wearClothes ? "1" : "0");
        bundle.putString("node_id", nodeInstanceId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toPhotoVideoManagePage() {
        Intent intent = new Intent(this, CheckSafePhotoUploadActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("hat_flag", wearHat ? "1" : "0");
        intent.putExtra("cloth_flag", wearClothes ? "1" : "0");
        intent.putExtra("node_id", nodeInstanceId);
        // The current results travel as JSON under photoList, and this screen finishes instead of
        // staying underneath.
        intent.putExtra("photoList", new Gson().toJson(checkResultList));
        startActivity(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the quit screen is launched with request code 0, so any other result or a cancel
        // leaves this screen open.
        if (Activity.RESULT_OK == resultCode && requestCode == 0) {
            finish();
        }
    }

    /**
     *重写返回按键的功能，使得可以返回上一个节点并跳转
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It requests the previous node and leaves
        // navigation to toNodePage, or shows a toast and stays here on failure.
        requestPreNodeInfo(nodeInstanceId,nodeType);
    }
}
