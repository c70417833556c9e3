/*
 * Backs a ListView-style widget with one text row per device error record. getCount sizes the list
 * from the records passed in. getView inflates a row or reuses one, caches its TextView in a
 * ViewHolder tag, and fills it with one labelled string built from four fields of the record at
 * that position.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.MenuContextDataInfo;

import java.util.List;

public class DevicesErrAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MenuContextDataInfo.ErrData.pageDataInfo> mData;

    /**
     * The list is stored as passed, so changes made to it elsewhere appear the next time rows are
     * bound.
     */
    public DevicesErrAdapter(Context context,List<MenuContextDataInfo.ErrData.pageDataInfo> data){
        this.mInflater = LayoutInflater.from(context);
        this.mData=data;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the tag. Otherwise the tag set at creation is read back, which
        // avoids looking up the TextView again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_devices_err, null);
            holder.tvErrInfo = (TextView) convertView.findViewById(R.id.tv_devices_err_info);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The four fields are joined after their labels with no separator between them, so name,
        // time, trigger and content form one continuous text run.
        String deviceErrInfo="事件名："+ mData.get(position).getEventName()+"发生时间："+mData.get(position).getEventTime()+"触发条件："+mData.get(position).getTriggerMethod()+"事件内容："+mData.get(position).getEventContent();

        holder.tvErrInfo.setText(deviceErrInfo);

        return convertView;
    }

    public final class ViewHolder{
        public TextView tvErrInfo;
    }

}
