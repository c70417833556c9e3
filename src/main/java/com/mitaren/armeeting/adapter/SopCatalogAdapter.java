/*
 * Shows SOP catalog entries in one row layout: each SopCatalogBean's name, task type name, step
 * count and tools-and-devices text, the last two formatted through string resources. A tap reports
 * only the row position to ClickCallBack, so the receiver resolves the entry against its own list,
 * which matches this adapter only while both refer to the same data. setData swaps the list
 * reference and refreshes all rows.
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
import com.mitaren.armeeting.bean.SopCatalogBean;

import java.util.List;

/**
 * SOP清单适配器
 */
public class SopCatalogAdapter extends RecyclerView.Adapter<SopCatalogAdapter.ItemViewHolder> {

    private List<SopCatalogBean> mList;

    private static final int EMPTY_VIEW = 1;

    private int focusPos;
    public Context mContext;

    /**
     * The list is kept by reference; getItemCount reads its size directly, so it must be non-null
     * once the RecyclerView lays out.
     */
    public SopCatalogAdapter(Context context, List<SopCatalogBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<SopCatalogBean> data) {
        mList = data;
        notifyDataSetChanged();
    }

    private ClickCallBack clickCallBack;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sop_catalog, parent, false);
        ItemViewHolder mHolder = new ItemViewHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        SopCatalogBean bean = mList.get(position);

        // These views are set back to VISIBLE on every bind, so they show on each row whatever
        // state a recycled holder had.
        holder.tvstepsCount.setVisibility(View.VISIBLE);
        holder.tvtaskTypeName.setVisibility(View.VISIBLE);
        holder.tvtoolsAndDevices.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(bean.getName());
        // sop_num and tool_device are format strings; the step count and the tools text fill their
        // placeholders.
        holder.tvstepsCount.setText(mContext.getString(R.string.sop_num, bean.getStepsCount()));

        holder.tvtaskTypeName.setText(bean.getTaskTypeName());
        holder.tvtoolsAndDevices.setText(mContext.getString(R.string.tool_device, bean.getToolsAndDevices()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    // Passes the position captured at bind time, not the bean, so the callback has
                    // to index the same list.
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvtaskTypeName, tvtoolsAndDevices, tvstepsCount, tvTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvtaskTypeName = (TextView) itemView.findViewById(R.id.taskTypeName);
            tvtoolsAndDevices = (TextView) itemView.findViewById(R.id.toolsAndDevices);
            tvstepsCount = (TextView) itemView.findViewById(R.id.stepsCount);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {
        void onItemClick(int pos);
    }
}
