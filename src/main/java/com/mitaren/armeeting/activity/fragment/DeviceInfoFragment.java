/*
 * Shows a list of device info entries, or a no-data text when given none. onViewCreated binds the
 * views and builds the adapter over deviceInfoList. setData later replaces that list's contents in
 * place and refreshes the adapter, so it needs the view to exist first.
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
import com.mitaren.armeeting.adapter.DeviceInfoBean;
import com.mitaren.armeeting.adapter.DeviceInfoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFragment extends BaseFragment {
    RecyclerView        recyclerView;
    TextView            tvNoData;
    /**
     * The adapter shares this list object, so it is cleared and refilled rather than reassigned.
     */
    private List<DeviceInfoBean.DeviceInfo>    deviceInfoList  = new ArrayList<>();
    private DeviceInfoListAdapter               adapter;
    private int                                 menuType        = 0;

    public DeviceInfoFragment(int menuType) {
        this.menuType = menuType;
    }

    public void setData(List<DeviceInfoBean.DeviceInfo> data){
        // Null and an empty list both show the no-data text, and the rows from the last call stay
        // in deviceInfoList, hidden.
        if (data == null || data.isEmpty()){
            showNoDataView(true);
        }else {
            showNoDataView(false);
            // Clearing first makes each call a full replacement: passing 3 entries after 5 leaves
            // 3 rows, not 8.
            deviceInfoList.clear();
            deviceInfoList.addAll(data);
            adapter.notifyDataSetChanged();
        }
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

        recyclerView = view.findViewById(R.id.fragment_deviceInfo_rv);
        tvNoData     = view.findViewById(R.id.fragment_deviceInfo_tv_noData);
        // Built over deviceInfoList, so setData only has to change that list and call
        // notifyDataSetChanged.
        adapter      = new DeviceInfoListAdapter(deviceInfoList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
