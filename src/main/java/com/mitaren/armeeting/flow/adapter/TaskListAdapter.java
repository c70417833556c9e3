/*
 * Lists check tasks in a RecyclerView, with an expandable detail section in each row. Each bind
 * fills in the task number, plan name, date, period label and description. It maps the integer
 * status to a name from a string array through getStatus and to a color through getTextBg. It also
 * resets the row to its collapsed state. Taps on the row or on the arrow image both go to the same
 * listener, while the "more" toggle expands and collapses the row without involving the listener.
 */
package com.mitaren.armeeting.flow.adapter;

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

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder>{
    private static final String TAG = "TaskListAdapter";
    private Context mContext;
    private List<TasksBean.Task> mList;
    private String mAccountId = "";
    private int focusPos = -1;

    public TaskListAdapter(Context mContext, List<TasksBean.Task> data) {
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flow_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, int position) {
        // The item is captured final so that each click handler reports the task bound at this
        // position.
        final TasksBean.Task item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        Log.i(TAG, "onBindViewHolder: " + item.getTaskTitle());
        // The status name and color are set on two labels: the one on the collapsed row and the
        // copy inside the detail section that appears when the row is expanded.
        holder.tvStatus.setText(getStatus(item.getStatus()));
        holder.tvStatus.setTextColor(mContext.getColor(getTextBg(item.getStatus())));
        holder.tvStatusHide.setText(getStatus(item.getStatus()));
        holder.tvStatusHide.setTextColor(mContext.getColor(getTextBg(item.getStatus())));
        holder.tvTask.setText(item.getPlanName());
        holder.tvTaskNo.setText(item.getTaskNum());
        holder.tvTime.setText(item.getPlanDate());
        holder.tvSchedule.setText(getPeriodStr(item.getPeriod()));
        holder.tvIntro.setText(item.getDescription());
        // Every bind resets the row to collapsed, with the "more" text, an unchecked toggle and a
        // visible status label, because the holder may be recycled from an expanded row. Expansion
        // is not stored per item, so a row that scrolls away comes back collapsed.
        holder.layoutHideContent.setVisibility(View.GONE);
        holder.ctvMore.setText(mContext.getString(R.string.check_task_more));
        holder.ctvMore.setChecked(false);
        holder.tvStatus.setVisibility(View.VISIBLE);
        // An arrow tap reports the same task as a row tap. The listener receives the arrow view
        // instead of the row view as its first argument.
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        holder.ctvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the detail section's current visibility. Expanding shows the
                // details, switches the text to "hide", checks the toggle and hides the top status
                // label, since the detail copy now shows the status.
                if (holder.layoutHideContent.getVisibility()==View.VISIBLE){
                    holder.layoutHideContent.setVisibility(View.GONE);
                    holder.ctvMore.setText(mContext.getString(R.string.check_task_more));
                    holder.ctvMore.setChecked(false);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                }else {
                    holder.layoutHideContent.setVisibility(View.VISIBLE);
                    holder.ctvMore.setText(mContext.getString(R.string.check_task_hide));
                    holder.ctvMore.setChecked(true);
                    holder.tvStatus.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the string array on every call. Statuses 1 to 3 map to entries 0 to 2, and
     * out-of-range values fall back to entry 0, so status 1 and status 7 get the same name. The
     * array must have at least three entries.
     */
    public String getStatus(int status){
        String[] arrays = mContext.getResources().getStringArray(R.array.check_task_status_names);
        if (status>3||status<1){
            return arrays[0];
        }
        return arrays[status-1];
    }

    /**
     * A null or empty period and "D" give the day label, "W" gives week and "M" gives month. Any
     * other code also falls back to day.
     */
    private String getPeriodStr(String period){
        if (TextUtils.isEmpty(period)){
            return mContext.getString(R.string.day);
        }
        switch (period){
            case"W":
                return mContext.getString(R.string.week);
            case"M":
                return mContext.getString(R.string.month);
            case"D":
            default:
                return mContext.getString(R.string.day);
        }
    }
    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return mList.size();
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<TasksBean.Task> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Stores the listener used by both the row and the arrow handlers. While it is null, taps are
     * ignored.
     */
    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, TasksBean.Task item);
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder{
        TextView tvTaskNo,tvStatusHide;
        TextView tvTask;
        TextView tvStatus;
        ImageView ivArrow;
        TextView tvTime,tvSchedule;
        TextView tvIntro;
        CheckedTextView ctvMore;
        ConstraintLayout layoutHideContent;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvTaskNo = itemView.findViewById(R.id.tv_taskId);
            tvStatusHide = itemView.findViewById(R.id.tv_status2);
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

    // status: 2 = doing, 3 = finished, anything else = not started
    public int getStatusBg(int status) {
        return status == 2 ? R.mipmap.icon_check_status_doing
                : status == 3 ?
                R.mipmap.icon_check_status_finished : R.mipmap.icon_check_status_normal;
    }

    /**
     * Returns a color resource id rather than a color; bind passes it to Context.getColor. A
     * status of 2 gives the doing color, 3 the finish color, and any other value the not-started
     * color.
     */
    public int getTextBg(int status) {
        return status == 2 ? R.color.task_tv_status_doing
                : status == 3 ?
                R.color.task_tv_status_finish : R.color.task_tv_status_not_start;
    }
}
