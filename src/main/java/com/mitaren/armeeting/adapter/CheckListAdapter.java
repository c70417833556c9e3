/*
 * Shows check-list items with their project names and a finished or unfinished status, and reports
 * row taps to an OnItemClickListener. A status of 0 means unfinished. The bind turns the status
 * into the row background, the indicator background, the checked state, the label and the text
 * color through the three get…Bg helpers. setData swaps the whole list and repaints every row.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.CheckListBean;
import com.mitaren.armeeting.utils.Log;

import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.ItemViewHolder> {

    private static final String TAG = CheckListAdapter.class.getSimpleName();

    private List<CheckListBean.Item> mList;

    private Context mContext;

    private String mAccountId = "";

    private int focusPos = -1;

    private OnItemClickListener onItemClickListener;

    public CheckListAdapter(Context context, List<CheckListBean.Item> list) {
        this.mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Log.i(TAG, "convert: " + position);
        CheckListBean.Item item = mList.get(position);

        // A new listener is set on every bind so it carries the item at this position; with no
        // listener set the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });

        // The two drawables need status exactly 1 for the finished look, while the checked state,
        // label and color below treat any nonzero status as finished; status 2, for example, shows
        // 已完成 in the finished color on unfinished backgrounds.
        holder.itemView.setBackground(mContext.getDrawable(getItemViewBg(item.getStatus())));
        holder.indicator.setBackground(mContext.getDrawable(getIndicatorBg(item.getStatus())));

        holder.tvCheckItem.setText(item.getProjectName());
        holder.ctvStatus.setChecked(item.getStatus() != 0);
        // 0 gives 未完成 (not finished), anything else 已完成 (finished).
        holder.ctvStatus.setText(item.getStatus() == 0 ? "未完成" : "已完成");
        holder.ctvStatus.setTextColor(mContext.getColor(getTextBg(item.getStatus())));
    }

    /**
     * Keeps the given list reference rather than copying it, and calls notifyDataSetChanged
     * directly, so call this from the UI thread.
     */
    public void setData(List<CheckListBean.Item> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvCheckItem;
        CheckedTextView ctvStatus;
        private View indicator;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCheckItem = itemView.findViewById(R.id.tv_check_item);
            ctvStatus = itemView.findViewById(R.id.ctv_status);
            indicator = itemView.findViewById(R.id.item_checkList_indicator);
        }
    }

    /**
     * Only status 1 gets the finished indicator drawable.
     */
    public int getIndicatorBg(int status) {
        return status == 1 ?
                R.drawable.bg_item_check_list_indicator_finished : R.drawable.bg_item_check_list_indicator_not_finish;
    }

    public int getItemViewBg(int status) {
        return status == 1 ?
                R.drawable.bg_item_check_list_finished : R.drawable.bg_item_check_list_not_finish;
    }

    public int getTextBg(int status) {
        // Any nonzero status gets the finished color.
        return status != 0 ? R.color.check_list_finished : R.color.check_list_not_finish;
    }

    /**
     * Receives the tapped row view and its item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, CheckListBean.Item item);
    }
}
