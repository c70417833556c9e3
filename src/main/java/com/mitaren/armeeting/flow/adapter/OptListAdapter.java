/*
 * Shows the check items of a workflow node form in a RecyclerView, styling each row by its integer
 * status and forwarding taps to a listener. onBindViewHolder takes the row background from
 * getItemBg and the side indicator from getIndicatorBg. It decides whether to show the status
 * label by comparing getBG's result with shape_inspect_item; all three lookups are keyed on the
 * same status. setData swaps in a whole new list and redraws every row.
 */
package com.mitaren.armeeting.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.Log;

import java.util.List;

public class OptListAdapter extends RecyclerView.Adapter<OptListAdapter.ItemViewHolder> {
    private static final String TAG = "OptListAdapter";
    private Context mContext;
    private List<FlowNodeBean.Data.WorkflowReNode.FormData.Content> mList;
    private String mAccountId = "";
    private int focusPos = -1;

    public OptListAdapter(Context mContext, List<FlowNodeBean.Data.WorkflowReNode.FormData.Content> data) {
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_opt_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        Log.i(TAG, "convert: " + position);
        final FlowNodeBean.Data.WorkflowReNode.FormData.Content item = mList.get(position);
        // A status of 2 gives the normal background with a "正常" label, and 3 gives the error
        // background with a "故障" label. For 0, the row gets the default background with no
        // indicator and no label.
        int status = item.status;
        holder.itemView.setBackground(mContext.getDrawable(getItemBg(status)));
        // Any nonzero status shows the indicator. For example, status 1 shows the normal indicator
        // drawable while its label stays hidden further down.
        if (status != 0) {
            holder.viewIndicator.setVisibility(View.VISIBLE);
            holder.viewIndicator.setBackground(mContext.getDrawable(getIndicatorBg(status)));
        } else {
            holder.viewIndicator.setVisibility(View.GONE);
        }
        // The handler captures the final item, so a tap reports the task bound here together with
        // the tapped view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        // A null value is shown as an empty string, so the row never keeps the previous item's
        // text.
        holder.tvTarget.setText(item.value == null ? "" : item.value);
        // getBG returns shape_inspect_item for every status except 2 and 3, so the label is hidden
        // unless the status is one of those two. Inside the else branch, any status other than 2
        // is therefore 3 and gets the fault text and color.
        if (getBG(status) == R.drawable.shape_inspect_item) {
            holder.ctvStatus.setVisibility(View.GONE);
        } else {
            holder.ctvStatus.setVisibility(View.VISIBLE);
            holder.ctvStatus.setText(status == 2 ? "正常" : "故障");
            holder.ctvStatus.setTextColor(mContext.getColor(status == 2 ? R.color.check_target_status_normal : R.color.check_target_status_error));
        }
    }

    /**
     * Replaces the list reference and redraws all rows. The list must not be null, because
     * getItemCount calls size on it.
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
        TextView ctvStatus;
        private View viewIndicator;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTarget = itemView.findViewById(R.id.tv_task_target);
            ctvStatus = itemView.findViewById(R.id.tv_status);
            viewIndicator = itemView.findViewById(R.id.item_checkTarget_view_indicator);
        }
    }

    // status: 2 = normal, 3 = error
    private int getNormalButtonBg(int status) {
        if (status == 2) {
            return R.drawable.bg_item_check_target_btn_normal;
        }
        return R.drawable.bg_item_check_target_btn_default;
    }

    private int getErrorButtonBg(int status) {
        if (status == 3) {
            return R.drawable.bg_item_check_target_btn_error;
        }
        return R.drawable.bg_item_check_target_btn_default;
    }

    /**
     * Chooses the row background: 2 gives normal, 3 gives error, and any other value, such as 0 or
     * 1, gives the default.
     */
    private int getItemBg(int status) {
        if (status == 2) {
            return R.drawable.bg_item_check_target_normal;
        } else if (status == 3) {
            return R.drawable.bg_item_check_target_error;
        }
        return R.drawable.bg_item_check_target_default;
    }

    /**
     * Any status other than 3, including 1, gets the normal indicator. Bind only calls this method
     * when the status is nonzero.
     */
    private int getIndicatorBg(int status) {
        if (status == 3) {
            return R.drawable.bg_item_check_target_indicator_error;
        }
        return R.drawable.bg_item_check_target_indicator_normal;
    }

    /**
     * Public. Bind uses its result only as a test against shape_inspect_item to decide whether the
     * status label is visible.
     */
    public int getBG(int status) {
        switch (status) {
            case 2:
                return R.drawable.bg_item_check_target_btn_normal;
            case 3:
                return R.drawable.bg_item_check_target_btn_error;
            default:
                return R.drawable.shape_inspect_item;
        }
    }
}
