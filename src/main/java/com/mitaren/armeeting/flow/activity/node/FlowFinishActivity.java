/*
 * Shows the last screen of a workflow and lets the user either submit the current node or go back
 * to the previous one. onCreate reads the node JSON, task number and upload flag from the intent,
 * and loadNodeData copies the node id, instance id and type out of the parsed bean. Both buttons
 * and the back key build their server requests from those fields. A successful submit closes the
 * screen, while a successful back request passes the returned node to toNodePage with the same
 * task number and flag. Each success response's Authorization header is saved as TOKEN before its
 * body is checked.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;

public class FlowFinishActivity extends BaseNodeActivity {
    /**
     * Stays "1" only when no usable node data arrives; otherwise loadNodeData replaces it with the
     * node's own type, even if that type is null.
     */
    private String nodeType = "1"; //节点类型
    private int nodeIndex = 0;

    @BindView(R.id.flow_finish_iv_back)
    ImageView ivBack;
    @BindView(R.id.flow_finish_tv_name)
    TextView tvName;
    @BindView(R.id.flow_finish_tv_hint)
    TextView tvHint;
    @BindView(R.id.flow_finish_tv_ok)
    TextView tvOk;

    private FlowNodeBean nodeBean; //节点数据
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo; //节点基本信息
    private String nodeId; //节点id
    private String nodeInstanceId; //节点实例id
    private String taskNum; //任务id
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo; //节点提交信息

    private static final String TAG = "FlowFinishActivity";
    private String flowName; //当前工作流名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_finish);
        flowName = SharedPreferencesUtils.getString(FlowFinishActivity.this, "flowName");
        // The workflow name saved under "flowName" fills the title format; a non-empty sopTitle
        // then overrides both the title and the hint.
        tvName.setText(getString(R.string.flow_finish_name, flowName));
        tvHint.setText(getString(R.string.flow_finish_hint));
        if (!TextUtils.isEmpty(sopTitle)) {
            tvName.setText(sopTitle);
            tvHint.setText(getString(R.string.flow_finish_hint_sop));
        }

        // Without extras, nodeBean, taskNum and the node ids all stay null.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            String data = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            // An empty or missing "nodeData" extra leaves nodeBean null instead of parsing.
            if(!TextUtils.isEmpty(data)) nodeBean = new Gson().fromJson(data, FlowNodeBean.class);
        }

        loadNodeData();
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPreNodeInfo(nodeInstanceId, nodeType); //获取上一个节点的数据
            }
        });

        //完成按钮
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubmitNodeInfo(); //提交当前节点
            }
        });
    }

    /**
     * 加载节点数据
     */
    private void loadNodeData(){
        // All three levels must be present; if any is missing, nodeId and nodeInstanceId stay null
        // and go into the submit body as JSON nulls.
        if(nodeBean!=null&&nodeBean.data!=null&&nodeBean.data.workflowReNode!=null){
            nodeInstanceId = nodeBean.data.nodeInstanceId;
            nodeBaseInfo = nodeBean.data.workflowReNode;
            nodeType = nodeBaseInfo.nodeType;
            if(nodeBaseInfo!=null) nodeId = nodeBaseInfo.nodeId;
        }
    }

    /**
     * 点击完成时提交当前节点
     */
    private void requestSubmitNodeInfo(){
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("nodeId", nodeId);
            jsonObject.addProperty("nodeInstanceId", nodeInstanceId);
            // orderNumber is always "0", and the task number from the intent travels as
            // taskOrderNumber.
            jsonObject.addProperty("orderNumber", "0");
            jsonObject.addProperty("taskOrderNumber", taskNum);
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        doPostAsync(SystemConst().getFinishSubmit(), jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The token is refreshed from the response header before the body is parsed, so it
                // is stored even when the code below reports failure.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean bean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // A nonzero code counts as failure even though the HTTP call succeeded: code 0
                // reaches finish(), while code 1 shows the toast and keeps the screen open.
                if (bean.code != 0) {
                    Log.i(TAG, "onSuccess: " + bean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 获取上一节点数据
     */
    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        // For instance id "abc" and type "1" this gives the back endpoint followed by
        // "?nodeInstanceId=abc&nodeType=1".
        String url = SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType;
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
                FlowNodeBean bean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if(bean.code!=0){
                    Log.i(TAG, "onSuccess: "+bean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                    return;
                }
                //跳转到上一个节点
                toNodePage(bean, taskNum, canUploadLocalFile);
            }
        });
    }

    /**
     * 点击物理返回键时,回到上一节点
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never closes this screen directly; it only starts
        // the same previous-node request as the back icon.
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
