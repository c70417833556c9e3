package com.mitaren.armeeting.flow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.flow.adapter.DigitalInstanceInfoAdapter;
import com.mitaren.armeeting.flow.bean.DigitalInstanceBean;
import com.mitaren.armeeting.flow.bean.DigitalInstanceLoadMoreEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of DigitalInstanceActivity: a list of name/value rows. Page 1 from setData replaces the
 * rows and later pages are appended. Scrolling to the last row while more pages remain posts a
 * DigitalInstanceLoadMoreEvent.
 */
public class DigitalInstanceFragment extends Fragment {
    private final List<DigitalInstanceBean.Item> items = new ArrayList<>();
    private DigitalInstanceInfoAdapter adapter;
    private int nowPage;
    private int totalPage;
    /**
     * Set when a page has been asked for and cleared by setData, so one page is asked for once.
     */
    private boolean isLoadMore;

    /**
     * May run before the view exists; the rows are kept and shown once it is created.
     */
    public void setData(List<DigitalInstanceBean.Item> data, int nowPage, int totalPage) {
        this.nowPage = nowPage;
        this.totalPage = totalPage;
        isLoadMore = false;
        if (nowPage <= 1) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DigitalInstanceInfoAdapter(items, inflater.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadMore
                        && layoutManager.findLastVisibleItemPosition() + 1 == layoutManager.getItemCount()
                        && nowPage < totalPage) {
                    isLoadMore = true;
                    EventBus.getDefault().post(new DigitalInstanceLoadMoreEvent());
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }
}
