/*
 * Shows device fault events, one row each, and turns the coded fields into Chinese labels while
 * binding. The list passed to the constructor is kept by reference and read on every bind. Nothing
 * here replaces the list, so rows change only when the caller changes that list and notifies the
 * adapter.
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
import com.mitaren.armeeting.bean.MenuContextDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 **/

public class DeviceFaultInfoAdapter extends RecyclerView.Adapter<DeviceFaultInfoAdapter.DeviceInfoViewHolder> {
    /**
     * The empty default is overwritten by the constructor, possibly with null. getItemCount
     * returns 0 rows for a null list.
     */
    private List<MenuContextDataInfo.ErrData.pageDataInfo> faultInfoList = new ArrayList<>();

    private Context context;

    public DeviceFaultInfoAdapter(List<MenuContextDataInfo.ErrData.pageDataInfo> faultInfoList, Context context) {
        this.faultInfoList = faultInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_device_fault, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInfoViewHolder holder, int position) {
        holder.tvEventName.setText(faultInfoList.get(position).getEventName());
        // An event value of "0" shows "event occurred". Any other value, including null, shows
        // "event ended".
        holder.tvEventValue.setText("0".equals(faultInfoList.get(position).getEventValue()) ? "事件发生" : "事件结束");
        // "0" shows normal and anything else shows abnormal. Because equals is called on the
        // status itself, it must be non-null.
        holder.tvEvenStatus.setText(faultInfoList.get(position).getEventStatus().equals("0") ? "正常" : "异常");
        holder.tvEventLevel.setText(getEventLevelStr(faultInfoList.get(position).getEventLevel()));
        holder.tvEventTime.setText(faultInfoList.get(position).getEventTime());
        holder.tvEventCondition.setText(faultInfoList.get(position).getTriggerMethod());
        holder.tvEventContent.setText(faultInfoList.get(position).getEventContent());
    }

    /**
     * Maps the level code to a severity label: "10" is severe, "20" is urgent and "30" is general.
     * Any other code, including null, falls through to minor.
     */
    private String getEventLevelStr(String eventLevel) {
        if ("10".equals(eventLevel)) {
            return "严重故障";
        } else if ("20".equals(eventLevel)) {
            return "紧急故障";
        } else if ("30".equals(eventLevel)) {
            return "一般故障";
        } else {
            return "轻微故障";
        }
    }

    @Override
    public int getItemCount() {
        if (faultInfoList != null) {
            return faultInfoList.size();
        }
        return 0;
    }


    /**
     * Holds the seven text views of a fault row, each looked up once by its id.
     */
    public class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEventName;
        private TextView tvEventValue;
        private TextView tvEvenStatus;
        private TextView tvEventLevel;
        private TextView tvEventTime;
        private TextView tvEventCondition;
        private TextView tvEventContent;

        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
            tvEventName = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventName);
            tvEventValue = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventValue);
            tvEvenStatus = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventStatus);
            tvEventLevel = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventLevel);
            tvEventTime = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventTime);
            tvEventCondition = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventCondition);
            tvEventContent = itemView.findViewById(R.id.item_deviceFaultInfo_tv_eventContent);
        }
    }
}
