/*
 * Shows one workflow node that displays a digital instance's data on three tabs and lets the user
 * submit the node, step back, call for assistance or quit. onCreate reads the node JSON, task
 * number, upload flag and instance id from the intent. It builds the pager and tabs, copies the
 * node info into fields, then fetches the instance detail, which fills the status, attributes and
 * check-result fragments. Next posts the node result, while the back button and system back both
 * ask for the previous node, and either reply is passed to toNodePage. Each successful reply's
 * Authorization header is saved as the token.
 */
package com.mitaren.armeeting.flow.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.adapter.DeviceInfoViewPagerAdapter;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.bean.DigitalInstanceBean;
import com.mitaren.armeeting.flow.bean.DigitalInstanceLoadMoreEvent;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.flow.fragment.DigitalInstanceFragment;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigitalInstanceActivity extends BaseNodeActivity {

    private static final String TAG = DigitalInstanceActivity.class.getSimpleName();
    @BindView(R.id.digitalInstance_tv_title)
    TextView tvTitle;
    @BindView(R.id.digitalInstance_tv_next)
    TextView btnNext;
    @BindView(R.id.digitalInstance_tv_call)
    TextView btnCall;
    @BindView(R.id.digitalInstance_viewpager)
    ViewPager2 viewPager2;
    @BindView(R.id.digitalInstance_tab)
    TabLayout tabLayout;
    private DigitalInstanceBean digitalInstanceBean;

    private FlowNodeBean nodeBean;
    private String nodeInstanceId;
    private FlowNodeBean.Data.WorkflowReNode nodeBaseInfo;
    private FlowNodeBean.Data.WorkflowNodeInstanceVal nodeSubmitInfo;
    /**
     * Stays "1" until loadNodeData copies the node's own type; it is sent as the nodeType query
     * parameter when stepping back.
     */
    private String nodeType = "1";
    private String taskNum;
    private boolean isUpload;
    /**
     * Starts as the intent extra and is replaced by the previously submitted input when the node
     * already has a detection result; it is both the fetch id and the submitted input.
     */
    private String digitalInstanceId;
    private String digitalInstanceName;

    private DigitalInstanceBean data;
    private DeviceInfoViewPagerAdapter adapter;
    private List<String> titles;
    private List<Fragment> fragmentPages = new ArrayList<>();
    private DigitalInstanceFragment statusFragment;
    private DigitalInstanceFragment attrsFragment;
    private DigitalInstanceFragment checkResultFragment;
    //每页5条数据
    private int pageCount = 5;
    /**
     * Starts at 1 and goes up by one per accepted load-more event; it is passed to every fragment
     * along with mTotalPage.
     */
    private int mNowPage = 1;
    /**
     * Load-more stops once mNowPage reaches this; with 3 pages, events at pages 1 and 2 advance to
     * 3, and the next event is ignored.
     */
    private int mTotalPage;

    private int isModified = 1;///是否有修改(0无修改，1修改)
    private int isRollback = 0;///是否退回节点(0为不退回，1退回)
    private int nodeIndex = 1;//节点序号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_instance);
        // Without extras, every intent-derived field keeps its default and nodeBean stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String nodeData = getIntent().getStringExtra("nodeData");
            taskNum = getIntent().getStringExtra("task_num");
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
            // An empty nodeData leaves nodeBean null, so loadNodeData returns early and the title
            // and call button stay as laid out.
            if (!TextUtils.isEmpty(nodeData)) {
                Gson gson = new Gson();
                nodeBean = gson.fromJson(nodeData, FlowNodeBean.class);
            }
            digitalInstanceId = getIntent().getStringExtra("digital_instance_id");
        }
        // Views are built first because loadNodeData writes to them, and loadNodeData runs before
        // the fetch because it can replace digitalInstanceId and set isUpload.
        initView();
        loadNodeData();
        //请求数字化实例数据
        requestDigitalInstanceInfo(digitalInstanceId, isUpload);

    }

    private void initView() {
        initViewPager2();
        initTab();
    }

    private void initViewPager2() {
        initFragments();
        adapter = new DeviceInfoViewPagerAdapter(DigitalInstanceActivity.this, fragmentPages);
        viewPager2.setAdapter(adapter);
        // A limit of 3 on either side keeps all three pages alive, so switching tabs does not
        // recreate a fragment.
        viewPager2.setOffscreenPageLimit(3);
    }

    /**
     * The order of adding fixes positions 0, 1 and 2, which must match the title order in initTab
     * and the data each fragment gets in loadDigitalInstanceData.
     */
    private void initFragments() {
        statusFragment = new DigitalInstanceFragment();
        fragmentPages.add(statusFragment);
        attrsFragment = new DigitalInstanceFragment();
        fragmentPages.add(attrsFragment);
        checkResultFragment = new DigitalInstanceFragment();
        fragmentPages.add(checkResultFragment);
    }

    private void initTab() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.digital_instance_tab_status));
        titles.add(getString(R.string.digital_instance_tab_attrs));
        titles.add(getString(R.string.digital_instance_tab_check_result));
        // Tabs are labelled by position from titles, so titles must hold one entry per fragment
        // page.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        });
        // attach needs the ViewPager2 to have an adapter already, which is why initViewPager2 runs
        // before initTab.
        mediator.attach();
    }

    private void loadNodeData() {
        if (nodeBean == null || nodeBean.data == null || nodeBean.data.workflowReNode == null) {
            return;
        }
        nodeInstanceId = nodeBean.data.nodeInstanceId;
        nodeBaseInfo = nodeBean.data.workflowReNode;
        nodeType = nodeBaseInfo.nodeType;
        // Only the string "1" shows the call button; any other value, including null, hides it.
        if ("1".equals(nodeBaseInfo.enableRemoteAssistance)) {
            btnCall.setVisibility(View.VISIBLE);
        }
        else {
            btnCall.setVisibility(View.GONE);
        }
        if (nodeBaseInfo.formData != null) {
            digitalInstanceName = nodeBaseInfo.formData.relevanceTwinName;
            isUpload = nodeBaseInfo.formData.twinDataSync;
        }
        nodeSubmitInfo = nodeBean.data.workflowNodeInstanceVal;
        // A saved detection result means the node was filled before: next is enabled, the
        // submission is flagged as a rollback, and the saved input becomes the instance id.
        if (nodeSubmitInfo != null && nodeSubmitInfo.nodeDetectionResult != null) {
            btnNext.setEnabled(true);
            isRollback = 1;
            digitalInstanceId = nodeSubmitInfo.nodeDetectionResult.input;
        }
        tvTitle.setText(nodeBaseInfo.title);
    }


    private void requestDigitalInstanceInfo(String digitalInstanceId, boolean isUpload) {
        // Parameters are joined into the URL directly, with the boolean written as text, e.g.
        // "?id=<id>&isUpload=false".
        doGetAsync(SystemConst().getDigitalInstanceDetail() + "?id=" + digitalInstanceId + "&isUpload=" + isUpload, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, getString(R.string.digital_instance_data_error));
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Every successful reply refreshes the stored token from the Authorization header
                // before its body is parsed.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                DigitalInstanceBean digitalInstanceBean = new Gson().fromJson(info.getRetDetail(), DigitalInstanceBean.class);
                // A code of 0 means success; any other code only logs the server message and shows
                // the data error toast.
                if (digitalInstanceBean.getCode() != 0) {
                    Log.i(TAG, "onSuccess: " + digitalInstanceBean.getMsg());
                    ToastUtil.showToast(mInstance, getString(R.string.digital_instance_data_error));
                }
                else {
                    loadDigitalInstanceData(digitalInstanceBean);
                }
            }
        });
    }

    private void loadDigitalInstanceData(DigitalInstanceBean digitalInstanceBean) {
        // A missing data object shows the error toast; an empty section list below skips that
        // fragment and leaves what it already shows.
        if (digitalInstanceBean == null || digitalInstanceBean.data == null) {
            ToastUtil.showToast(mInstance, getString(R.string.digital_instance_data_error));
            return;
        }
        if (digitalInstanceBean.data.operationalData != null && digitalInstanceBean.data.operationalData.size() > 0) {
            statusFragment.setData(digitalInstanceBean.data.operationalData, mNowPage, mTotalPage);
        }
        if (digitalInstanceBean.data.primaryData != null && digitalInstanceBean.data.primaryData.size() > 0) {
            attrsFragment.setData(digitalInstanceBean.data.primaryData, mNowPage, mTotalPage);
        }
        if (digitalInstanceBean.data.operationalResults != null && digitalInstanceBean.data.operationalResults.size() > 0) {
            checkResultFragment.setData(digitalInstanceBean.data.operationalResults, mNowPage, mTotalPage);
        }
    }

    /**
     * Events arrive on the main thread, so the page counter and the fetch it starts are both
     * touched from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestMoreEvent(DigitalInstanceLoadMoreEvent event) {
        if (event == null) {
            return;
        }
        if (mNowPage >= mTotalPage) {
            return;
        }
        mNowPage = mNowPage + 1;
        requestDigitalInstanceInfo(digitalInstanceId, isUpload);
    }


    @OnClick({R.id.digitalInstance_tv_next, R.id.digitalInstance_tv_call, R.id.digitalInstance_iv_back, R.id.digitalInstance_iv_quit})
    public void onViewClick(View view) {
        // One handler serves all four buttons and picks the action by view id.
        switch (view.getId()) {
            case R.id.digitalInstance_tv_next:
                //到下一步
                requestSubmitNodeInfo();
                break;
            case R.id.digitalInstance_tv_call:
                Intent intent = new Intent(this, AddressBookActivity.class);
                // Opens the address book with the invite-to-meeting extra set to true.
                intent.putExtra("intent_invite_to_meeting", true);
                startActivity(intent);
                break;
            case R.id.digitalInstance_iv_back:
                //返回上一个节点
                requestPreNodeInfo(nodeInstanceId, nodeType);
                break;
            case R.id.digitalInstance_iv_quit:
                // Request code 0 identifies the quit screen's result in onActivityResult.
                startActivityForResult(new Intent(this, FlowQuitActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so the activity finishes only when the quit screen returns OK.
        if (-1 != resultCode) {
            return;
        }
        if (requestCode == 0) {
            finish();
        }
    }

    /**
     * Builds the submit body: the modified and rollback flags as strings, then a detection result
     * with empty image and video arrays, order number 0, the node start time and the instance id
     * as input, and finally the whole base node info as JSON.
     */
    private void requestSubmitNodeInfo() {
        JsonObject postData = new JsonObject();
        try {
            postData.addProperty("isModified", String.valueOf(isModified));
            postData.addProperty("isRollback", String.valueOf(isRollback));
            postData.addProperty("nodeInstanceId", nodeInstanceId);
            postData.addProperty("taskOrderNumber", taskNum);
            JsonObject nodeDetectionResult = new JsonObject();
            nodeDetectionResult.add("imagePath", new JsonArray());
            nodeDetectionResult.addProperty("orderNumber", 0);
            nodeDetectionResult.addProperty("startTime", nodeInTime);
            nodeDetectionResult.add("videoPath", new JsonArray());
            nodeDetectionResult.addProperty("input", digitalInstanceId);
            postData.add("nodeDetectionResult", nodeDetectionResult);
            JsonElement nodeDescEl = new Gson().toJsonTree(nodeBaseInfo);
            postData.add("workflowReNode", nodeDescEl);

        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        doPostAsync(SystemConst().getDigitalInstanceSubmit(), postData.toString(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e(TAG, "onFailure: " + info.getRetDetail());
                ToastUtil.showToast(mInstance, "保存数据失败");
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                android.util.Log.i(TAG, "onSuccess: " + info.getRetDetail());
                FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                // A code of 0 carries the next node, which toNodePage opens with the same task
                // number and upload permission.
                if (nodeBean.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "保存数据失败");
                }
                else {
                    toNodePage(nodeBean, taskNum, canUploadLocalFile);
                }
            }
        });
    }


    private void requestPreNodeInfo(String nodeInstanceId, String nodeType) {
        // The previous node is found from the current node instance id and node type.
        doGetAsync(SystemConst().getNodeBack() + "?nodeInstanceId=" + nodeInstanceId + "&nodeType=" + nodeType, new Callback() {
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
                FlowNodeBean nodeBean = new Gson().fromJson(info.getRetDetail(), FlowNodeBean.class);
                if (nodeBean.code != 0) {
                    android.util.Log.i(TAG, "onSuccess: " + nodeBean.msg);
                    ToastUtil.showToast(mInstance, "获取上个节点数据失败");
                }
                else {
                    toNodePage(nodeBean, taskNum, canUploadLocalFile);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        requestPreNodeInfo(nodeInstanceId, nodeType);
    }
}
