/*
 * Lists meeting records in a RecyclerView as a mix of date header rows and record rows, plus one
 * footer row whenever the list is not empty. getItemCount adds one slot for the footer.
 * getItemViewType maps that last slot to the footer type and every other slot to date or record by
 * the class of its item. onBindViewHolder returns early for the footer, so it never reads past the
 * end of the list. Tapping a record row or its arrow reports the record to the listener, and a row
 * tap also stores its position in CheckedPos and rebinds every row.
 */
package com.mitaren.armeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.RecordInfo;
import com.mitaren.armeeting.bean.RecordItem;
import com.mitaren.armeeting.bean.RecordTime;

import java.text.SimpleDateFormat;
import java.util.List;

public class MeetingRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Position of the last tapped record row. setCheckedPos and the two-argument setData also
     * write it.
     */
    private int CheckedPos = 0;

    private String mUserId;
    private List<RecordItem> mList;
    private static final int VIEW_TYPE_DATE = 1;
    private static final int VIEW_TYPE_RECORD = 2;
    private static final int VIEW_TYPE_FOOTVIEW = 3;

    public MeetingRecordAdapter(Context mContext, List<RecordItem> mList) {
        this.mList = mList;
        this.mContext = mContext;
        // The stored user id is read once here, with an empty string as the default.
        mUserId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
    }

    public void setCheckedPos(int checkedPos) {
        CheckedPos = checkedPos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_record_date_layout, parent, false);
            return new TimeViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTVIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_record_footer_layout, parent, false);
            return new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_record_layout, parent, false);
            return new RecordViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's position equals mList.size() and has no backing item, so reading mList here
        // would go out of bounds.
        if (holder instanceof FootViewHolder) {//FootViewHolder不需要绑定数据
            return;
        }
        RecordItem item = mList.get(position);
        // The item's class chooses the branch. getItemViewType used the same instanceof test to
        // create the holder, so the casts below match.
        if (item instanceof RecordTime) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            String timeStr = ((RecordTime) item).getDateStr(mContext);
            timeViewHolder.tvTime.setText(timeStr);
        } else if (item instanceof RecordInfo) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            RecordInfo recordInfo = (RecordInfo) item;
            recordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time and stored before the listener runs.
                    CheckedPos = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, recordInfo);
                    }
                    notifyDataSetChanged();
                }
            });

            recordViewHolder.tvRoomName.setText(recordInfo.getRoomName());
            // Only meeting state "0" shows the in-progress label. Any other value shows empty
            // text, which also clears a recycled row.
            recordViewHolder.tvStatus.setText(recordInfo.getMeetingState().equals("0") ? mContext.getString(R.string.in_progress) : "");
            recordViewHolder.tvRoomId.setText(recordInfo.getRoomId());
            // For example, a start time of 5 March at 14:07:09 is shown as "03/05 14:07:09",
            // without the year. A new formatter is created on every bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
            recordViewHolder.tvTime.setText(simpleDateFormat.format(recordInfo.getStartTime()));

            recordViewHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, recordInfo);
                    }
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecordInfo recordInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first and only when the list is non-empty. For example, with 3
        // items the count is 4, position 3 is the footer, and positions 0 to 2 are tested for
        // RecordTime.
        if (position == getItemCount() - 1 && mList.size() > 0) {
            return VIEW_TYPE_FOOTVIEW;
        } else if (mList.get(position) instanceof RecordTime) {
            return VIEW_TYPE_DATE;
        } else {
            return VIEW_TYPE_RECORD;
        }
    }


    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so a footer never appears on its own.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }


    public class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvRoomName, tvRoomId, tvStatus;
        ImageView ivArrow;

        public RecordViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_meetingRecord_tv_time);
            tvRoomName = itemView.findViewById(R.id.item_meetingRecord_tv_roomName);
            tvRoomId = itemView.findViewById(R.id.item_meetingRecord_tv_room_id);
            tvStatus = itemView.findViewById(R.id.item_meetingRecord_tv_status);
            ivArrow = itemView.findViewById(R.id.item_meetingRecord_iv_arrow);
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Holds the footer layout only; there is nothing to bind.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * mContext must be an Activity, or the cast throws a ClassCastException. The list is replaced
     * and notified on the UI thread, so this may be called from a background thread.
     */
    public void setData(List<RecordItem> list) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList = list;
                notifyDataSetChanged();
            }
        });
    }

    public void setData(List<RecordItem> list, boolean needTargetIndex) {
        // Sets CheckedPos to 1, then replaces the list on the UI thread through the one-argument
        // setData.
        CheckedPos = 1;
        setData(list);
    }

}
