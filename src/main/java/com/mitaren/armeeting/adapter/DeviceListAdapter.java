/*
 * Lists scanned device entries and shows the time of each. The context and itemClickListener
 * fields it uses are inherited from BaseRecyclerViewAdapter. The list comes from the constructor
 * or from setData. A tap on either the whole row or its check view is reported to the shared item
 * click listener with the row's position.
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
import com.mitaren.armeeting.bean.DeviceQrCode;

import java.util.List;

/**
 * 设备列表
 **/

public class DeviceListAdapter extends BaseRecyclerViewAdapter<DeviceListAdapter.DeviceListViewHolder> {
    /**
     * Null until a list is supplied. getItemCount treats null as zero rows.
     */
    private List<DeviceQrCode> deviceList;

    public DeviceListAdapter(Context context) {
        super(context);
    }


    public DeviceListAdapter(Context context, List<DeviceQrCode> deviceList) {
        super(context);
        this.deviceList = deviceList;
    }

    @NonNull
    @Override
    public DeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListViewHolder holder, int position) {
        holder.tvTime.setText(deviceList.get(position).getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The tapped view is passed on, so a listener can tell a row tap from a check
                    // tap by that view. position is the value captured when the row was bound.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (deviceList == null) {
            return 0;
        }
        return deviceList.size();
    }

    /**
     * Null or empty lists are ignored, so the previous rows stay on screen. This method cannot
     * clear the list.
     */
    public void setData(List<DeviceQrCode> deviceList) {
        if (deviceList != null && !deviceList.isEmpty()) {
            this.deviceList = deviceList;
            notifyDataSetChanged();
        }
    }


    public class DeviceListViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvMsg, tvCheck;

        public DeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_deviceList_tv_time);
            tvMsg = itemView.findViewById(R.id.item_deviceList_tv_msg);
            tvCheck = itemView.findViewById(R.id.item_deviceList_tv_check);
        }

    }


}
