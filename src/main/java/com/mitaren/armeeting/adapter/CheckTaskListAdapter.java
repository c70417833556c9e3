/*
 * A RecyclerView adapter that binds each task in mList to an item_check_task row. Each row shows a
 * status label, with text colour and badge chosen from the status code, plus the plan name, task
 * number, title, plan date, a period label and a description. A tap on the row or the arrow icon
 * passes the clicked view and the task to the registered listener. ctvMore shows or hides a detail
 * area, and every bind resets that area to collapsed. setData swaps the list and redraws every
 * row.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.TasksBean;

import java.util.List;

/**
 * 检查任务列表适配器
 */
public class CheckTaskListAdapter extends RecyclerView.Adapter<CheckTaskListAdapter.TaskViewHolder> {

    private static final String TAG = CheckTaskListAdapter.class.getSimpleName();
    private String mAccountId = "";
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, so the caller's list backs the rows. It must not be null, because
     * getItemCount and onBindViewHolder call it directly.
     */
    private List<TasksBean.Task> mList;
    private int focusPos = -1;

    public CheckTaskListAdapter(Context context, List<TasksBean.Task> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_task, parent, false);
        TaskViewHolder taskViewHolder = new TaskViewHolder(view);
        return taskViewHolder;
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // Final so that both click listeners below report the task bound here, not whatever the
        // holder shows later.
        final TasksBean.Task item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        Log.i(TAG, "onBindViewHolder: " + item.getTaskTitle());
        holder.tvStatus.setText(getStatus(item.getStatus()));
        holder.tvStatus.setTextColor(mContext.getColor(getTextBg(item.getStatus())));
        holder.tvStatus.setBackgroundResource(getStatusBg(item.getStatus()));
        holder.tvTask.setText(item.getPlanName());
        holder.tvTaskNo.setText(item.getTaskNum());
        holder.tvParent.setText(item.getTaskTitle());
        holder.tvTime.setText(item.getPlanDate());
        holder.tvSchedule.setText(getPeriodStr(item.getPeriod()));
        holder.tvIntro.setText(item.getDescription());
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });

        // Reset to collapsed on every bind because holders are recycled. Without this, a row
        // expanded for one task would show as expanded for another.
        holder.layoutHideContent.setVisibility(View.GONE);
        holder.ctvMore.setText(mContext.getString(R.string.check_task_more));
        holder.ctvMore.setChecked(false);

        holder.ctvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expansion state is kept only in the view's visibility, not in the task, so a row
                // scrolled away and rebound comes back collapsed.
                if (holder.layoutHideContent.getVisibility() == View.VISIBLE) {
                    holder.layoutHideContent.setVisibility(View.GONE);
                    holder.ctvMore.setText(mContext.getString(R.string.check_task_more));
                    holder.ctvMore.setChecked(false);
                } else {
                    holder.layoutHideContent.setVisibility(View.VISIBLE);
                    holder.ctvMore.setText(mContext.getString(R.string.check_task_hide));
                    holder.ctvMore.setChecked(true);

                }
            }
        });
    }

    //状态 1：未开始 2：进行中 3：已完成
    public String getStatus(int what) {
        // The array needs at least three entries. Codes outside 1..3 fall back to the first entry:
        // status 0 or 7 gives status[0], while status 2 gives status[1].
        String[] status = mContext.getResources().getStringArray(R.array.check_task_status_names);

        if (what > 3 || what < 1) {
            return status[0];
        } else {
            return status[what - 1];
        }

    }

    /**
     * A null or empty key and "D" both give the day label. "M" gives month, "W" gives week, and
     * any other value falls to day as well.
     */
    private String getPeriodStr(String key) {
        if (TextUtils.isEmpty(key)) {
            return mContext.getString(R.string.day);
        }
        switch (key) {
            case "M":
                return mContext.getString(R.string.month);
            case "W":
                return mContext.getString(R.string.week);
            case "D":
            default:
                return mContext.getString(R.string.day);

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged, with no
     * item-level diffing.
     */
    public void setData(List<TasksBean.Task> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Looks up each child view once, so binding does not repeat findViewById.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {

        TextView tvTaskNo;
        TextView tvParent;
        TextView tvTask;
        TextView tvStatus;
        ImageView ivArrow;
        TextView tvTime;
        TextView tvSchedule;
        TextView tvIntro;
        CheckedTextView ctvMore;
        ConstraintLayout layoutHideContent;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvTaskNo = itemView.findViewById(R.id.tv_taskId);
            tvParent = itemView.findViewById(R.id.tv_task_parent);
            tvTask = itemView.findViewById(R.id.tv_task);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivArrow = itemView.findViewById(R.id.item_checkTask_iv_arrow);
            tvTime = itemView.findViewById(R.id.tv_check_time);
            tvSchedule = itemView.findViewById(R.id.tv_check_period);
            tvIntro = itemView.findViewById(R.id.tv_description);
            ctvMore = itemView.findViewById(R.id.item_checkTask_ctv_more);
            layoutHideContent = itemView.findViewById(R.id.item_checkTask_layout_detail_shrink);
        }
    }

    /**
     * v is whichever view was tapped, the whole row or the arrow icon, so a listener can tell them
     * apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, TasksBean.Task item);
    }

    /**
     * Status 2 gives the doing badge and 3 the finished badge. Every other value, including 1,
     * gets the normal badge.
     */
    public int getStatusBg(int status) {
        switch (status) {
            case 2://进行中
                return R.mipmap.icon_check_status_doing;
            case 3://已完成
                return R.mipmap.icon_check_status_finished;
            case 1://未开始
            default:
                return R.mipmap.icon_check_status_normal;
        }
    }

    /**
     * Returns a colour resource id that onBindViewHolder resolves through mContext.getColor.
     * Statuses 2 and 3 share the finish colour, and every other value uses the normal colour.
     */
    public int getTextBg(int status) {
        switch (status) {
            case 1://未开始
            default:
                return R.color.tv_status_normal;
            case 3://已完成
            case 2://进行中
                return R.color.tv_status_finish;
        }
    }

}
