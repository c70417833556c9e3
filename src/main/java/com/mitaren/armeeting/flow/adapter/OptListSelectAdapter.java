/*
 * Shows workflow form check items as a multi-select list, where each row has a checkable button,
 * the item's text and a background colored by status. Tapping a row flips the button, copies the
 * new checked state into the item's selected field, and then notifies the listener, so the model
 * objects carry the selection. Because bind sets the button from item.selected, rows that are
 * scrolled away and recycled show the stored choice again. setData replaces the list and redraws
 * all rows.
 */
package com.mitaren.armeeting.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.Log;

import java.util.List;

public class OptListSelectAdapter extends RecyclerView.Adapter<OptListSelectAdapter.ItemViewHolder> {
    private static final String TAG = "OptListSelectAdapter";
    private Context mContext;
    private List<FlowNodeBean.Data.WorkflowReNode.FormData.Content> mList;
    private String mAccountId = "";
    private int focusPos = -1;

    public OptListSelectAdapter(Context mContext, List<FlowNodeBean.Data.WorkflowReNode.FormData.Content> data) {
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    public OptListSelectAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_opt_list_select, parent, false);
        return new OptListSelectAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OptListSelectAdapter.ItemViewHolder viewHolder, int position) {
        Log.i(TAG, "convert: " + position);
        // The item is captured final so that the click handler updates and reports the model bound
        // to this row.
        final FlowNodeBean.Data.WorkflowReNode.FormData.Content item = mList.get(position);
        int status = item.status;// 2:正常，3:故障
        viewHolder.itemView.setBackground(mContext.getDrawable(getItemBg(status)));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is toggled first and its state then copied into the model, so
                // item.selected and the button already agree when the listener runs. The listener
                // therefore sees the new value.
                viewHolder.ctvBtn.setChecked(!viewHolder.ctvBtn.isChecked());
                item.selected = viewHolder.ctvBtn.isChecked();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item);
                }
            }
        });
        // The checked state is set from the model on every bind. Without this, a recycled holder
        // would keep the previous row's check.
        viewHolder.ctvBtn.setChecked(item.selected);
        viewHolder.tvTarget.setText(item.value == null ? "" : item.value);
    }

    /**
     * Replaces the list reference and redraws all rows. A null list would fail in getItemCount.
     */
    public void setData(List<FlowNodeBean.Data.WorkflowReNode.FormData.Content> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FlowNodeBean.Data.WorkflowReNode.FormData.Content item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTarget;
        CheckedTextView ctvBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTarget = itemView.findViewById(R.id.tv_task_target);
            ctvBtn = itemView.findViewById(R.id.ctv_check_target);
        }
    }

    /**
     * A status of 2 gives the normal background, 3 gives the error background, and anything else
     * gives the default; for example, status 0 gets the default.
     */
    private int getItemBg(int status) {
        if (status == 2) {
            return R.drawable.bg_item_check_target_normal;
        } else if (status == 3) {
            return R.drawable.bg_item_check_target_error;
        }
        return R.drawable.bg_item_check_target_default;
    }

    private int getIndicatorBg(int status) {
        if (status == 3) {
            return R.drawable.bg_item_check_target_indicator_error;
        }
        return R.drawable.bg_item_check_target_indicator_normal;
    }
}
