/*
 * Lists fault reports in a RecyclerView, showing each report's number, its creation time and a
 * read/unread badge, and passes tapped items to a listener. onBindViewHolder reads the item at the
 * bound position from the list supplied at construction. It styles the badge and the side bar from
 * the item's isRead string. It then attaches a click handler that looks the item up again at that
 * position when tapped. Until setOnItemClickListener is called, taps do nothing.
 */
package com.mitaren.armeeting.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.bean.FaultlistBean;

import java.util.ArrayList;

/*故障列表adapter*/
public class FaultlistAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<FaultlistBean.DataBean> mData;

    public FaultlistAdapter(Context context, ArrayList<FaultlistBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_faultlist, parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances for
        // this adapter.
        ItemViewHolder item = (ItemViewHolder) holder;
        // The title is the fixed prefix followed by the report send number; for example, number 12
        // gives "故障单#12".
        item.tv_text.setText("故障单#"+mData.get(position).getReportSendNo());
        item.tv_data.setText(mData.get(position).getCreatedTime());

        // When isRead is "0", the badge shows "未读" in black and the side bar uses shape_vertical.
        // When it is "1", the badge shows "已读" in grey and the bar uses shape_unvertical. Any
        // other value leaves these views exactly as they were last bound.
        switch (mData.get(position).getIsRead()) {
            case "0":
                item.tv_unread.setText("未读");
                item.tv_unread.setBackground(mContext.getDrawable(R.drawable.shape_fault_read));
                item.tv_unread.setTextColor(mContext.getColor(R.color.black));
                item.fault_view.setBackground(mContext.getDrawable(R.drawable.shape_vertical));
                break;
            case "1":
                item.tv_unread.setText("已读");
                item.tv_unread.setBackground(mContext.getDrawable(R.drawable.shape_unread));
                item.tv_unread.setTextColor(mContext.getColor(R.color.color_878787));
                item.fault_view.setBackground(mContext.getDrawable(R.drawable.shape_unvertical));
                break;
        }

        //条目 点击事件
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v,mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return ((mData != null) && (mData.size() > 0)) ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Set through setOnItemClickListener. While it is null, the click handler does nothing.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, FaultlistBean.DataBean data);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text,tv_data,tv_unread;
        View fault_view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_unread = itemView.findViewById(R.id.tv_unread);
            fault_view = itemView.findViewById(R.id.fault_view);
        }
    }
}
