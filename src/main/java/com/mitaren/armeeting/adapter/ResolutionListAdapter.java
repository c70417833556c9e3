/*
 * Shows resolution labels as single-choice rows, with defaultCheckedPos marking the checked one.
 * Each bind sets the text and checks only the row at that index. A click, when a listener is
 * registered, reports the position and then moves the check there with a full rebind.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;

import java.util.List;

public class ResolutionListAdapter extends RecyclerView.Adapter<ResolutionListAdapter.ResolutionViewHolder> {

    private Context context;
    private List<String> data;
    /**
     * Index of the checked row; a value outside the list checks no row.
     */
    private int defaultCheckedPos;

    public ResolutionListAdapter(List<String> data, int defaultCheckedPos, Context context) {
        this.data = data;
        this.context = context;
        this.defaultCheckedPos = defaultCheckedPos;
    }

    @Override
    public ResolutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResolutionViewHolder holder = new ResolutionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_resolution, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(ResolutionViewHolder holder, final int position) {
        holder.ctv.setText(data.get(position));
        if (defaultCheckedPos == position) {
            holder.ctv.setChecked(true);
        } else {
            holder.ctv.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener a click is ignored entirely, so the check does not
                // move either.
                if (listener != null) {
                    // The listener runs before defaultCheckedPos changes, so during the callback
                    // the field still holds the previous choice.
                    listener.onItemClick(view, position);
                    defaultCheckedPos = position;
                    // 这里刷新的目的是讲上一个被点击的item项改成默认状态
                    notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ResolutionViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView ctv;

        public ResolutionViewHolder(View itemView) {
            super(itemView);
            ctv = itemView.findViewById(R.id.item_resolution_ctv);
        }
    }

}
