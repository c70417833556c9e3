/*
 * Shows TargetListBean.Target records as selectable rows from item_check_select_item. Tapping a
 * row toggles a check box and writes the new state into the target. Row and indicator backgrounds
 * come from the status, with the same value mapping as TargetListAdapter, kept here as private
 * helpers. The selected flag lives on each Target object, so binding restores the box from it and
 * a recycled row never shows another row's state. setData swaps the list reference and redraws
 * every row.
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
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.utils.Log;

import java.util.List;

public class TargetSelectAdapter extends RecyclerView.Adapter<TargetSelectAdapter.ItemViewHolder> {
    private static final String TAG = TargetSelectAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Stored by reference and read directly by getItemCount and binding; it must not be null.
     */
    private List<TargetListBean.Target> mList;
    private OnItemClickListener onItemClickListener;
    private String mAccountId = "";
    private int focusPos = -1;

    public TargetSelectAdapter(Context context, List<TargetListBean.Target> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_select_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        Log.i(TAG, "convert: " + position);

        TargetListBean.Target item = mList.get(position);
        int status = item.getStatus();

        // Status 2 gives the normal background, 3 the error one, and any other value the default.
        viewHolder.itemView.setBackground(mContext.getDrawable(getItemBg(status)));

        // Status 1 hides the indicator; any other value shows it, with the error drawable only for
        // status 3.
        if (status != 1) {
            viewHolder.viewIndicator.setVisibility(View.VISIBLE);
            viewHolder.viewIndicator.setBackground(mContext.getDrawable(getIndicatorBg(status)));
        } else {
            viewHolder.viewIndicator.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the box first, then copies its new state into the item. This way the
                // listener gets a target whose selected flag already matches the screen.
                viewHolder.ctvBtn.setChecked(!viewHolder.ctvBtn.isChecked());
                item.setSelected(viewHolder.ctvBtn.isChecked());
                // The listener is optional, so with none set a tap still toggles the selection.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, item);
            }
        });

        // Restores the box from the model on every bind; without this, a reused holder would keep
        // the previous row's check mark.
        viewHolder.ctvBtn.setChecked(item.isSelected());

        viewHolder.tvTarget.setText(item.getTargetContext() == null ? "" : item.getTargetContext());
    }

    /**
     * Replaces the list reference and redraws every row; selection flags travel with the new
     * Target objects.
     */
    public void setData(List<TargetListBean.Target> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row's child views once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTarget;
        CheckedTextView ctvBtn;
        private View viewIndicator;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTarget = itemView.findViewById(R.id.tv_task_target);
            ctvBtn = itemView.findViewById(R.id.ctv_check_target);
            viewIndicator = itemView.findViewById(R.id.item_checkTarget_group_view_indicator);
        }
    }

    /**
     * Called after the toggle with the tapped row view and the target, whose selected flag is
     * already updated.
     */
    public interface OnItemClickListener {
        void onItemClick(View checkedTextView, TargetListBean.Target target);
    }


    private int getIndicatorBg(int status) {
        if (status == 3) {
            return R.drawable.bg_item_check_target_indicator_error;
        } else {
            return R.drawable.bg_item_check_target_indicator_normal;
        }
    }

    private int getItemBg(int status) {
        if (status == 2) {
            return R.drawable.bg_item_check_target_normal;
        } else if (status == 3) {
            return R.drawable.bg_item_check_target_error;
        } else {
            return R.drawable.bg_item_check_target_default;
        }
    }

}
