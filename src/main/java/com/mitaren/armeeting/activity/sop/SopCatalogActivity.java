/*
 * Shows the procedures of one handbook and opens SopStepsActivity for a tapped entry. onCreate
 * binds the views, reads the id and token in initData, builds the list and adapter in initView,
 * and then posts the handbook id to the procedures URL. initData must run before the request
 * because requestSopCatalogs sends both the id and the token. A successful response with code 0
 * replaces sopCatalogList and passes it to the adapter on the UI thread. The item click callback
 * reads from that same field, so a position refers to the latest list.
 */
package com.mitaren.armeeting.activity.sop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.adapter.SopCatalogAdapter;
import com.mitaren.armeeting.bean.SopCatalogBean;
import com.mitaren.armeeting.bean.SopCatalogListBean;
import com.mitaren.armeeting.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SopCatalogActivity extends Base2Activity {
    private static final String TAG = "ProcessInfoActivity";
    String token;
    String id;
    @BindView(R.id.rv_sopCatalog)
    RecyclerView mListView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    SopCatalogAdapter sopCatalogAdapter;

    private List<SopCatalogBean> sopCatalogList = new ArrayList<>();
    private int mCurrentFocusPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sop_catalog);
        ButterKnife.bind(this);
        initData();
        initView();
        requestSopCatalogs(id);
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
    }

    private void initView() {
        // The screen title comes from the "sop_title" extra.
        String catalogTitle = getIntent().getStringExtra("sop_title");
        tvTitle.setText(catalogTitle);

        sopCatalogAdapter = new SopCatalogAdapter(mInstance, sopCatalogList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(sopCatalogAdapter);
        // Every item, the first included, gets a top gap of 16dp, converted to pixels for the
        // current screen density.
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = DensityUtil.dip2px(mInstance, 16);
            }
        });
        sopCatalogAdapter.setClickCallBack(new SopCatalogAdapter.ClickCallBack() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SopCatalogActivity.this,SopStepsActivity.class);
                // position indexes sopCatalogList, which stays in step with the adapter because
                // onSuccess replaces both together.
                intent.putExtra("procedureId",sopCatalogList.get(position).getId());
                startActivity(intent);
            }
        });
        // The adapter starts with the empty list until the request returns.
        sopCatalogAdapter.setData(sopCatalogList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is refreshed on return, so later requests use whatever value other screens
        // have stored.
        token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void requestSopCatalogs(String handbookId) {
        // The request body is a JSON object of the form {"handbookId": handbookId}.
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("handbookId", handbookId);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder()
                .setUrl(SystemConst().getProceduresUrl())
                .setRequestType(1) // POST
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(dataObject.toString())
                .build(), new Callback() {

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure the list stays as it was and the error message is shown to the user.
                final String retMsg = info.getRetDetail();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mInstance, retMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The Authorization header of the response becomes the stored token.
                token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                String jsonString = info.getRetDetail();
                Gson gson = new Gson();
                SopCatalogListBean sopCatalogListBean = gson.fromJson(jsonString, SopCatalogListBean.class);
                // A null bean or a non-zero code keeps the previous list, but setData below still
                // runs with it.
                if (sopCatalogListBean != null){
                    if (sopCatalogListBean.getCode() == 0)
                    sopCatalogList = sopCatalogListBean.getData();
                }
                // The adapter is updated through runOnUiThread because it drives views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        sopCatalogAdapter.setData(sopCatalogList);
                    }
                });

            }
        });
    }
}
