/*
 * Shows DeviceInfoBean.DeviceInfo pairs as rows, with the label in one text view and the value in
 * the other. It reads the list passed to the constructor on every bind and count.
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

import java.util.List;

/**
 * 设备信息
 **/

public class DeviceInfoListAdapter extends RecyclerView.Adapter<DeviceInfoListAdapter.DeviceInfoViewHolder> {
    /**
     * Held by reference. A null list gives zero rows, and changes to the list show only after the
     * caller notifies the adapter.
     */
    private List<DeviceInfoBean.DeviceInfo> deviceInfoList;

    private Context context;

    public DeviceInfoListAdapter(List<DeviceInfoBean.DeviceInfo> deviceInfoList, Context context) {
        this.deviceInfoList = deviceInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_device_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInfoViewHolder holder, int position) {
        // getValueHint is the label and getValue is the text shown beside it.
        holder.tvHint.setText(deviceInfoList.get(position).getValueHint());
        holder.tvValue.setText(deviceInfoList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        if (deviceInfoList != null) {
            return deviceInfoList.size();
        }
        return 0;
    }


    public class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHint;
        private TextView tvValue;

        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(R.id.item_fragment_deviceInfo_tv_valueHint);
            tvValue = itemView.findViewById(R.id.item_fragment_deviceInfo_tv_value);

        }
    }
}
