/*
 * Flattens a DStatus response into one list of status entries and shows it, or shows a no-data
 * text when the response is missing. onViewCreated builds the adapter over statusInfoList. setData
 * then collects every group's status list into that list in group order, refreshes the adapter and
 * keeps the whole response for getData. setData therefore needs the view created first.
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
import com.mitaren.armeeting.adapter.DeviceStatusInfoAdapter;
import com.mitaren.armeeting.bean.DStatus;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusInfoFragment extends BaseFragment {
    RecyclerView recyclerView;
    TextView tvNoData;

    /**
     * Flat list of entries from all groups, shared by reference with the adapter.
     */
    private List<DStatus.DeviceStatusArr.statusLv> statusInfoList = new ArrayList<>();
    private DeviceStatusInfoAdapter adapter;
    private int menuType = 0;
    /**
     * Last non-null response, returned by getData and left as it was when setData receives null.
     */
    private DStatus statusData;
    public DeviceStatusInfoFragment(int menuType) {
        this.menuType = menuType;
    }

    public void setData(DStatus data){
        // Only a null response or a null group array gives the no-data view; groups whose lists
        // are all empty still show the list, with no rows.
        if (data == null || data.getData() == null){
            showNoDataView(true);
        }else {
            statusData = data;
            showNoDataView(false);
            // Cleared so each call replaces the rows instead of adding to those from the last
            // response.
            statusInfoList.clear();
            // Groups holding 2, none and 3 entries give 5 rows: the first group's 2, then the
            // third group's 3.
            for (DStatus.DeviceStatusArr datum : data.getData()) {
                // The null check keeps addAll from throwing on a group with no status list, and an
                // empty list would add nothing anyway.
                if(datum.getStatusList() != null && !datum.getStatusList().isEmpty()) {
                    statusInfoList.addAll(datum.getStatusList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public DStatus getData(){
        return statusData;
    }

    private void showNoDataView(boolean isNoData) {
        if (isNoData) {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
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

        recyclerView = view.findViewById(R.id.fragment_deviceInfo_rv);
        tvNoData     = view.findViewById(R.id.fragment_deviceInfo_tv_noData);
        adapter      = new DeviceStatusInfoAdapter(statusInfoList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
