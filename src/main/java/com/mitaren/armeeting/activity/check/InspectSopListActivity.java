/*
 * Fetches a list of SOP entries from the server and shows them, opening SopBriefInfoActivity for a
 * tapped entry. The launching intent picks the query: a non-empty sop_task extra queries by task
 * number, otherwise the sop_error_type extra queries by error type. onCreate first sets that mode,
 * then builds an empty adapter, then starts the request. The request's success callback fills the
 * adapter and puts the item count in the title.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.sop.SopBriefInfoActivity;
import com.mitaren.armeeting.adapter.SopListAdapter;
import com.mitaren.armeeting.bean.SopListBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectSopListActivity extends Base2Activity {

    private static final String TAG = "InspectSopListActivity";
    /**
     * True when opened for a task; it chooses both the JSON key and the endpoint.
     */
    boolean isFromTask;
    String errorTypeId;
    String taskNum;

    private List<SopListBean.SopItem> itemList = new ArrayList<>();
    private SopListAdapter mAdapter;
    @BindView(R.id.rv_produre)
    RecyclerView mListView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onResume() {
        super.onResume();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sop_produce);

        taskNum = getIntent().getStringExtra("sop_task");
        errorTypeId = getIntent().getStringExtra("sop_error_type");

        // An empty or missing task number falls back to the error-type query, even when
        // errorTypeId is absent too.
        if (!TextUtils.isEmpty(taskNum)) {
            isFromTask = true;
        } else {
            isFromTask = false;
        }

        // initView must run before the request so the adapter exists when the response arrives.
        initView();
        getSopList();
    }

    private void initView() {
        // Starts empty; rows appear only after getSopList succeeds.
        mAdapter = new SopListAdapter(this, new ArrayList<SopListBean.SopItem>());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 16 dp gap above each row, converted to pixels.
                outRect.top = DensityUtil.dip2px(mInstance, 16.0f);
            }
        });

        mAdapter.setOnItemClick(new SopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SopListBean.SopItem item) {
                goToSopActivity(item);
            }
        });

    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }

    }

    private void goToSopActivity(SopListBean.SopItem item) {
        Intent intent = new Intent(mInstance, SopBriefInfoActivity.class);
        // Only the SOP id is passed on to the next screen.
        intent.putExtra("id", item.getSopId());
        startActivity(intent);
    }



    private void getSopList() {
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            if (isFromTask) {
                // Exactly one key is sent, and it matches the endpoint chosen below.
                jsonObject.put("taskNum", taskNum);
            } else {
                jsonObject.put("errorTypeId", errorTypeId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(isFromTask ? SystemConst.getInstance().getSopListByTask() : SystemConst.getInstance().getSopListByType())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(), new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Map map = info.getHeads();
                        String token2 = (String) map.get("Authorization");
                        // The Authorization header of each successful reply becomes the stored
                        // token for later requests.
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token2);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        SopListBean sopListBean = new Gson().fromJson(info.getRetDetail(), SopListBean.class);

                        // Code 0 marks a usable list; any other code only logs the server message.
                        if (sopListBean.getCode() == 0) {
                            itemList = sopListBean.getData();
                            // A null or empty list leaves the title and rows as they were.
                            if (itemList != null && itemList.size() > 0) {
                                // The count is formatted into sop_list_title; for example, 5 items
                                // pass the string "5".
                                tvTitle.setText(getString(R.string.sop_list_title, String.valueOf(itemList.size())));//SOP列表
                                mAdapter.setData(itemList);
                            }
                        } else {
                            Log.i(TAG, "onSuccess: " + sopListBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

}
