/*
 * Shows the signed-in account's fault reports as a paged list and opens a report when its row is
 * tapped. onResume fetches page 0 while no later page has been requested. The scroll listener
 * records the last visible row and, when scrolling stops on the final row, advances mNowPage and
 * calls getData for the next page. getData appends each successful page to mData, the same list
 * the adapter holds, and then refreshes the adapter. isLoadMore and mNowPage are shared between
 * the scroll listener and the response callbacks. A failed load-more request undoes its page step
 * so that the same page can be tried again.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.adapter.FaultlistAdapter;
import com.mitaren.armeeting.flow.bean.FaultlistBean;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

public class FaultListActivity extends BaseNodeActivity {

    @BindView(R.id.fault_rev)
    RecyclerView faultRev;

    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    private FaultlistAdapter mAdapter;
    /**
     * The same list instance is given to the adapter in initView, so getData changes it in place
     * and calls notifyDataSetChanged rather than replacing it.
     */
    private ArrayList<FaultlistBean.DataBean> mData;

    //每页展示的数量
    private int pageCount = 10;
    //当前是第几页
    private int mNowPage = 0;
    //总页数
    private int mTotalPage;
    //是否加载更多
    private boolean isLoadMore;
    //刷新可见的最后一条数据的位置
    private int lastVisibleItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faultlist);
        // Views must be injected before initView runs, because it uses faultRev straight away;
        // BaseNodeActivity is expected to bind them when the content view is set.
        initView();
    }

    private void initView() {
        // This is final because the scroll listener below reads item counts and visible positions
        // from this same manager.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FaultListActivity.this);
        faultRev.setLayoutManager(linearLayoutManager);

        mData = new ArrayList<>();
        mAdapter = new FaultlistAdapter(FaultListActivity.this, mData);
        faultRev.setAdapter(mAdapter);

        //Item 间距
        faultRev.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets 16dp above it, including the first one, and nothing is added at
                // the bottom.
                outRect.top = DensityUtil.dip2px(mInstance, 16);
            }
        });

        faultRev.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //列表数据总数
                int totalItemCount = linearLayoutManager.getItemCount();
                //判断滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isLoadMore
                        && (lastVisibleItemPosition + 1) == totalItemCount) {
                    //是否是最后一页
                    if (mNowPage < mTotalPage) {
                        // Set before the request so further idle events at the bottom cannot fetch
                        // the same page again. It is cleared when a response leaves the list
                        // non-empty or when the request fails.
                        isLoadMore = true;
                        // The page is incremented before the request so that getData sends the new
                        // number. The error branches in getData decrement it again, so a retry
                        // asks for the same page.
                        mNowPage++;
                        getData();
                    } else {
                        ToastUtil.showToast(FaultListActivity.this, getString(R.string.device_info_fault_no_more));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前最后一个可见的子项
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setOnItemClickListener(new FaultlistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FaultlistBean.DataBean item) {
                Intent intent = new Intent(FaultListActivity.this, FaultPDFActivity.class);
                // FaultPDFActivity reads reportId to fetch the report's details; title carries the
                // device name.
                intent.putExtra("reportId", item.getId());
                intent.putExtra("title",item.getDeviceName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While mNowPage is 0, every resume reloads the first page, and getData clears the list
        // for page 0, so returning from a report does not duplicate rows. Once a later page has
        // been requested, a resume leaves the list as it is.
        if (mNowPage <= 0) {
            getData();
        }
    }

    @OnClick({R.id.addressSign_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressSign_iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        // Both values come from shared preferences and default to an empty string. userId is
        // placed in the query unencoded, and an empty value gives "accountId=&".
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        StringBuilder params = new StringBuilder();
        // Example URL: <faultList>?accountId=42&page=1&size=10 for the second page, because pages
        // count from 0 in mNowPage.
        params.append(SystemConst().getFaultList()).append("?");
        params.append("accountId").append("=").append(userId).append("&");
        params.append("page").append("=").append(mNowPage).append("&");
        params.append("size").append("=").append(pageCount);

        doGetAsync(params.toString(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String msg = info.getRetDetail();
                FaultlistBean bean = new Gson().fromJson(msg, FaultlistBean.class);
                // Only code 0 is accepted, and pageNum from it becomes the limit that the scroll
                // listener compares with mNowPage.
                if (bean.getCode() == 0) {
                    mTotalPage = bean.getPageNum();
                } else {
                    if (isLoadMore) {
                        isLoadMore = false;
                        // This undoes the increment made by the scroll listener, so the next
                        // bottom-of-list idle event asks for the same page again.
                        mNowPage--;
                    }
                    return;
                }
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                if (bean.getData() != null) {
                    // Page 0 replaces the contents, which covers a reload on resume, and later
                    // pages append. If data is null, nothing is cleared or added.
                    if (mNowPage <= 0) {
                        mData.clear();
                    }
                    mData.addAll(bean.getData());
                }
                // When the list stays empty, isLoadMore is not cleared here. That can only happen
                // after a page-0 load, because load-more is only started from a non-empty list.
                if (mData.isEmpty()) {
                    tvNoData.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    tvNoData.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    isLoadMore = false;
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A network failure on the first page leaves everything unchanged and the empty
                // list still showing. A failed load-more rolls back in the same way as a non-zero
                // code.
                if (isLoadMore) {
                    isLoadMore = false;
                    mNowPage--;
                }
            }
        });
    }
}
