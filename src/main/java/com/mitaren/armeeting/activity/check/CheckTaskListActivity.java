/*
 * Lists inspection tasks fetched from a server and opens CheckListActivity with the task number of
 * a tapped item. onCreate builds the adapter once over an empty list, and each onResume posts a
 * fresh request, so the list reloads every time the screen comes back into view. The success
 * callback stores the returned Authorization header as the new token, then either shows the
 * no-data text with an empty list or hands the received list to the adapter.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.adapter.CheckTaskListAdapter;
import com.mitaren.armeeting.bean.TasksBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckTaskListActivity extends Base2Activity {

    private static final String TAG = CheckTaskListActivity.class.getSimpleName();

    @BindView(R.id.rl_inspect_list)
    RecyclerView listView;

    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    /**
     * Created in initView and reused by every later response, which swaps its data through
     * setData.
     */
    CheckTaskListAdapter mAdapter;
    /**
     * Replaced by each response; it never stays null after a response, because an empty or missing
     * list becomes a new ArrayList.
     */
    private List<TasksBean.Task> taskList;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so initView has already built mAdapter before the first
        // request is sent.
        getTasks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_task_list);
        initView();
    }

    private void initView() {
        taskList = new ArrayList<>();
        mAdapter = new CheckTaskListAdapter(this, taskList);
        mAdapter.setOnItemClick(new CheckTaskListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TasksBean.Task data) {//跳到检查列表界面
                Intent intent = new Intent(mInstance, CheckListActivity.class);
                intent.putExtra("task_num", data.getTaskNum());
                startActivity(intent);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 16 dp gap above every row, including the first.
                outRect.top = DensityUtil.dip2px(mInstance, 16);
            }
        });
        listView.setAdapter(mAdapter);
    }

    //获取巡检任务列表
    private void getTasks() {
        // Uses an empty string as the Authorization value when no token is stored.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst.getInstance().getCheckTasksUrl())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token).build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String newToken = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", newToken);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                TasksBean result = new Gson().fromJson(info.getRetDetail(), TasksBean.class);
                String code = result.getCode();
                // A nonzero code is only logged; whatever task list came back is still shown.
                if (code != null && !code.equals("0")) {
                    Log.i(TAG, "onSuccess: " + result.getMsg());
                }
                taskList = result.getTaskList();
                // A null or empty list shows the no-data text and gives the adapter an empty list,
                // so rows from an earlier load are cleared.
                if (taskList == null || taskList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    taskList = new ArrayList<>();
                    mAdapter.setData(taskList);
                    return;
                }
                tvNoData.setVisibility(View.GONE);
                mAdapter.setData(taskList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });

    }

    /**
     * The binding class calls this method by its exact name, onCLick.
     */
    @OnClick({R.id.btn_back})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
