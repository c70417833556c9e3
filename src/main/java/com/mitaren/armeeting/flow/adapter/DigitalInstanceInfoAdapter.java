/*
 * Shows name/value pairs from a list of digital instance items as rows in a RecyclerView. Each row
 * binds the item's name to a hint label and its value to a value label. The adapter keeps the
 * caller's list reference as given and has no click handling.
 */
package com.mitaren.armeeting.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.bean.DigitalInstanceBean;

import java.util.List;

public class DigitalInstanceInfoAdapter extends RecyclerView.Adapter<DigitalInstanceInfoAdapter.DeviceInfoViewHolder> {

    private List<DigitalInstanceBean.Item> list;
    private Context context;

    public DigitalInstanceInfoAdapter(List<DigitalInstanceBean.Item>list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public DeviceInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DeviceInfoViewHolder holder = new DeviceInfoViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_fragment_device_info,parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(DeviceInfoViewHolder holder, int position) {
        // Name and value are read from the same item at the bound position, one into each of the
        // two labels.
        holder.tvHint.setText(list.get(position).name);
        holder.tvValue.setText(list.get(position).value);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so the RecyclerView shows nothing instead of
        // calling size on null.
        return list!=null?list.size():0;
    }

    public class DeviceInfoViewHolder extends RecyclerView.ViewHolder{

        private TextView tvHint, tvValue;

        public DeviceInfoViewHolder(View itemView) {
            super(itemView);

            tvHint=itemView.findViewById(R.id.item_fragment_deviceInfo_tv_valueHint);
            tvValue=itemView.findViewById(R.id.item_fragment_deviceInfo_tv_value);
        }
    }
}
