/*
 * Shows room-number search history in one row layout. Strings from a LinkedHashSet are copied into
 * list in the set's iteration order, each row displays one of them, and a tap hands that string to
 * the OnItemClickListener. setData replaces the copied strings, after which the caller must notify
 * the adapter itself.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class RoomSearchHistoryAdapter extends RecyclerView.Adapter<RoomSearchHistoryAdapter.HistoryHolder > {

    private static final String TAG = "RoomSearchHistoryAdapter";

    private Context mContext;
    /**
     * Own copy of the history strings; every bind and count reads this list, never the set.
     */
    private List<String> list = new ArrayList<>();
    private LinkedHashSet<String> searchDataSet;
    private OnItemClickListener listener;
    private int size;

    /**
     * searchDataSet is read only here. Later changes to the set reach list only through setData.
     */
    public RoomSearchHistoryAdapter(Context mContext, LinkedHashSet<String> searchDataSet) {
        this.searchDataSet = searchDataSet;
        this.mContext = mContext;
        if (searchDataSet != null && !searchDataSet.isEmpty()) {
            for (String s : this.searchDataSet) {
                list.add(s);
            }
        }
    }

    /**
     * Replaces list with the set's strings; null or an empty set clears it. It does not notify; the
     * caller must refresh.
     */
    public void setData(LinkedHashSet<String> data) {
        // Clearing first means a null or empty argument leaves the list empty rather than
        // unchanged.
        list.clear();
        if (data != null && !data.isEmpty()) {
            for (String s : data) {
                list.add(s);
            }
        }
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_search_history, parent,false);
        HistoryHolder holder = new HistoryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: " + position);
        holder.tvRoomNo.setText(list.get(position));
        // The listener is called without a null check, so setOnItemClickListener has to be called
        // before any row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string is read at click time using the position captured at bind, so a
                // setData without a following notify can make a tap report a different entry.
                listener.OnItemClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 创建ViewHolder
    public class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tvRoomNo;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            tvRoomNo = (TextView) itemView.findViewById(R.id.item_roomSearchHistory_no);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.listener = mListener;
    }

    //定义一个回调接口
    public interface OnItemClickListener {
        //点击条目时调用
        void OnItemClick(String data);
    }
}
