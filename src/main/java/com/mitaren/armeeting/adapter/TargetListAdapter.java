/*
 * Binds a list of TargetListBean.Target records into RecyclerView rows inflated from
 * item_check_target. Each row is styled from the target's integer status, and clicks are passed to
 * one registered listener. onBindViewHolder reads the status once and passes it through private
 * helpers that map it to drawables for the row, two buttons and a side indicator; getBG is used
 * only to decide whether the status label shows. The list is held by reference: setData swaps it
 * and redraws every row, and getItemCount reads its current size. A listener can be set at any
 * time, because each click handler checks for it when the click happens, not when the row is
 * bound.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.utils.Log;

import java.util.List;

public class TargetListAdapter extends RecyclerView.Adapter<TargetListAdapter.ItemViewHolder> {
    private static final String TAG = TargetListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Stored by reference, as passed in; getItemCount and onBindViewHolder read it directly, so it
     * must be non-null before the view asks for rows.
     */
    private List<TargetListBean.Target> mList;
    /**
     * May stay null; every click handler below checks it before calling.
     */
    private OnItemClickListener onItemClickListener;

    private String mAccountId = "";
    private int focusPos = -1;

    public TargetListAdapter(Context context, List<TargetListBean.Target> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself; passing the parent still
        // lets the root's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_target, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        Log.i(TAG, "convert: " + position);

        TargetListBean.Target item = mList.get(position);
        int status = item.getStatus();

        // Row background by status: 2 gives the normal drawable, 3 the error drawable, and any
        // other value the default.
        viewHolder.itemView.setBackground(mContext.getDrawable(getItemBg(status)));

        viewHolder.tvNormal.setBackground(mContext.getDrawable(getNormalButtonBg(status)));
        viewHolder.tvError.setBackground(mContext.getDrawable(getErrorButtonBg(status)));

        // Only status 1 hides the indicator. Any other value, including 0 or an unknown number,
        // shows it: status 3 gets the error drawable and every other status the normal one.
        if (status != 1) {
            viewHolder.viewIndicator.setVisibility(View.VISIBLE);
            viewHolder.viewIndicator.setBackground(mContext.getDrawable(getIndicatorBg(status)));
        } else {
            viewHolder.viewIndicator.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because holders are reused; each closure captures
        // the item bound at this position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, item);
            }
        });

        viewHolder.tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Both button handlers pass the button container, not the tapped view, so the
                    // listener gets the whole button group to update.
                    onItemClickListener.normalClick(viewHolder.clBtn, item);
                }
            }
        });

        viewHolder.tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.errorClick(viewHolder.clBtn, item);
                }
            }
        });

        // A null target text is shown as an empty string.
        viewHolder.tvTarget.setText(item.getTargetContext() == null ? "" : item.getTargetContext());

        // getBG returns shape_inspect_item for every status except 2 and 3, so the label is hidden
        // for those. For example, status 1 hides it and status 3 shows it.
        if (getBG(status) == R.drawable.shape_inspect_item) {
            viewHolder.ctvStatus.setVisibility(View.GONE);
        } else {
            viewHolder.ctvStatus.setVisibility(View.VISIBLE);
            // Only statuses 2 and 3 reach this branch, so the non-2 case is status 3. It gets the
            // second label and the error colour.
            viewHolder.ctvStatus.setText(status == 2 ? "正常" : "故障");
            viewHolder.ctvStatus.setTextColor(mContext.getColor(status == 2 ? R.color.check_target_status_normal : R.color.check_target_status_error));
        }

        // The button container shows only while the target's checked flag is true.
        viewHolder.clBtn.setVisibility(!item.isChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the list reference and redraws all rows; no per-item change is computed.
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
     * Looks up the child views once per inflated row, so binding does no view searches.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTarget;
        TextView ctvStatus;
        TextView tvNormal, tvError;
        ConstraintLayout clBtn;
        private View viewIndicator;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTarget = itemView.findViewById(R.id.tv_task_target);
            ctvStatus = itemView.findViewById(R.id.tv_status);
            clBtn = itemView.findViewById(R.id.cl_btn);
            tvNormal = itemView.findViewById(R.id.tv_normal);
            tvError = itemView.findViewById(R.id.tv_error);
            viewIndicator = itemView.findViewById(R.id.item_checkTarget_view_indicator);
        }
    }

    /**
     * Click callbacks. onItemClick gets the tapped row, while normalClick and errorClick get the
     * button container of that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View checkedTextView, TargetListBean.Target target);

        void normalClick(ConstraintLayout cl, TargetListBean.Target target);

        void errorClick(ConstraintLayout cl, TargetListBean.Target target);
    }


    /**
     * Status 3 is the only value that gives the error button its highlighted drawable; every other
     * status gets the default.
     */
    private int getErrorButtonBg(int status) {
        if (status == 3) {
            return R.drawable.bg_item_check_target_btn_error;
        } else {
            return R.drawable.bg_item_check_target_btn_default;
        }
    }

    /**
     * Called only when the indicator is visible, so here status 1 never arrives. 3 maps to the
     * error drawable and any other value to the normal one.
     */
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

    /**
     * Status 2 is the only value that highlights the normal button; 3 and everything else get the
     * default.
     */
    private int getNormalButtonBg(int status) {
        if (status == 2) {
            return R.drawable.bg_item_check_target_btn_normal;
        } else {
            return R.drawable.bg_item_check_target_btn_default;
        }
    }

    /**
     * Maps 2 and 3 to the two button drawables and all other values to shape_inspect_item. In this
     * class only the fallback result matters, as the test for hiding the status label.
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
