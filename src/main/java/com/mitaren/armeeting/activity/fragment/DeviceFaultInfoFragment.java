/*
 * Shows a paged list of device faults and asks for the next page by posting a
 * DeviceFaultLoadMoreEvent on the EventBus when the user scrolls to the bottom. The host answers
 * with setData for a page that arrived or loadMoreFailed for one that did not, and both clear
 * isLoadMore so the scroll listener may ask again. Each page's items are appended to the list the
 * adapter reads, and the newest page is kept in faultData. That page's number and total page count
 * decide whether a further request is made. setData touches views and the adapter made in
 * onViewCreated, so the view must exist first.
 */
package com.mitaren.armeeting.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.BaseFragment;
import com.mitaren.armeeting.adapter.DeviceFaultInfoAdapter;
import com.mitaren.armeeting.bean.MenuContextDataInfo;
import com.mitaren.armeeting.events.DeviceFaultLoadMoreEvent;
import com.mitaren.armeeting.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceFaultInfoFragment extends BaseFragment {
    RecyclerView        recyclerView;
    TextView            tvNoData;
    /**
     * The adapter holds this same list object, and setData adds to it instead of replacing it, so
     * every page loaded stays visible.
     */
    private List<MenuContextDataInfo.ErrData.pageDataInfo>          faultInfoList   = new ArrayList<>();
    private DeviceFaultInfoAdapter                                  adapter;
    private int                                                     menuType        = 0;
    /**
     * Refreshed on every scroll and read once scrolling stops, to tell whether the bottom row is
     * on screen.
     */
    private int                                                     lastVisibleItemPosition;
    /**
     * True while a next-page request is outstanding, so repeated idle scroll states do not post
     * the same page twice.
     */
    private boolean                                                 isLoadMore;
    /**
     * Most recent page received, also returned by getData; stays as it was when setData gets null.
     */
    private MenuContextDataInfo.ErrData                             faultData;
    private String                                                  devicesId;

    public DeviceFaultInfoFragment(int menuType) {
        this.menuType = menuType;
    }

    /** A next page that failed: the scroll listener may ask for it again. */
    public void loadMoreFailed() {
        isLoadMore = false;
    }

    public void setData(MenuContextDataInfo.ErrData data){
        // Cleared even when the page is empty, so a later scroll can ask again.
        isLoadMore = false;
        // A null page or a null item list hides the list and shows the empty text, while items
        // already in faultInfoList are kept.
        if (data == null || data.pageData == null){
            showNoDataView(true);
        }else {
            faultData = data;
            showNoDataView(false);
            // Pages accumulate: after page 1 and page 2 with 10 items each, the list holds 20
            // rows.
            faultInfoList.addAll(faultData.pageData);
            adapter.notifyDataSetChanged();
        }
    }

    public MenuContextDataInfo.ErrData getData() {
        return faultData;
    }

    private void showNoDataView(boolean isNoData) {
        if (isNoData){
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView    = view.findViewById(R.id.fragment_deviceInfo_rv);
        tvNoData        = view.findViewById(R.id.fragment_deviceInfo_tv_noData);
        // The adapter gets faultInfoList itself, so later addAll calls show up after
        // notifyDataSetChanged.
        adapter         = new DeviceFaultInfoAdapter(faultInfoList, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Bottom check: with 20 items and the last visible position at 19, 19 + 1 equals
                // 20, so a stop here counts as reaching the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLoadMore == false && lastVisibleItemPosition + 1 == layoutManager.getItemCount()) {
                    // With page 2 of 3 shown, the event asks for page 3, while on page 3 of 3 a
                    // toast says there is nothing more.
                    if (faultData.getPageNum() < faultData.getTotalPage()) {
                        // Set before posting, so another stop at the bottom is ignored until
                        // setData or loadMoreFailed answers.
                        isLoadMore = true;
                        //当前页码数 +1
                        EventBus.getDefault().post(new DeviceFaultLoadMoreEvent(faultData.getPageNum() + 1));
                    }else{
                        ToastUtil.showToast(getContext(), getString(R.string.device_info_fault_no_more));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition counts a row that is only partly on screen as
                // visible.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }
}
