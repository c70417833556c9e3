/*
 * Shows the detail entries of one device status group. Each row has the entry's name, its value
 * with its unit, and a normal or exception label. The list passed in is held by reference and read
 * on every bind.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.DStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 **/

public class DeviceStatusInfoAdapter extends RecyclerView.Adapter<DeviceStatusInfoAdapter.DeviceInfoViewHolder> {
    private List<DStatus.DeviceStatusArr.statusLv> list = new ArrayList<>();

    private Context context;

    public DeviceStatusInfoAdapter(List<DStatus.DeviceStatusArr.statusLv> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_device_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInfoViewHolder holder, int position) {
        holder.tvStatusName.setText(list.get(position).getDetailName());
        // The value and unit are joined with a space, so "35" and "C" become "35 C". A null part
        // is written as "null".
        holder.tvStatusValue.setText(list.get(position).getDetailValue() + " " + list.get(position).getDetailDim());
        holder.tvException.setText(getStatusStr(list.get(position).getDetailStatus()));
    }

    /**
     * 0 为正常，其余为异常
     *
     * @param status 设备状态
     * @return 显示设备的状态
     */
    private String getStatusStr(int status) {
        switch (status) {
            case 0:
                // Both labels come from string resources, so they follow the app's locale.
                return context.getString(R.string.device_info_status_normal);
            default:
                return context.getString(R.string.device_info_status_exception);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }


    public class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStatusName;
        private TextView tvStatusValue;
        private TextView tvException;

        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
            tvStatusName = itemView.findViewById(R.id.item_deviceStatusInfo_tv_name);
            tvStatusValue = itemView.findViewById(R.id.item_deviceStatusInfo_tv_value);
            tvException = itemView.findViewById(R.id.item_deviceStatusInfo_tv_exception);

        }
    }
}
