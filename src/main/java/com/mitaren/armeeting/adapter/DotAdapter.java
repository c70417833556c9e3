/*
 * Draws a row of page-indicator dots in a RecyclerView. size sets how many dots exist, and
 * checkPos marks the one dot drawn as checked. setCheckDot and setSize both rebind every dot
 * through notifyDataSetChanged. For example, setCheckDot(2) with size 4 checks the third of four
 * dots.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;

public class DotAdapter extends RecyclerView.Adapter<DotAdapter.DotHolder> {

    private static final String TAG = "DotAdapter";
    private Context mContext;
    private int size;

    /**
     * Starts at the first dot. A value outside 0..size-1 leaves every dot unchecked.
     */
    private int checkPos = 0;


    public DotAdapter(Context context, int size) {
        this.size = size;
        this.mContext = context;
    }

    public void setCheckDot(int pos) {
        this.checkPos = pos;
        notifyDataSetChanged();
    }

    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dot, parent, false);
        return new DotHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {

        Log.i(TAG, "onBindViewHolder: " + position);
        // Both branches set the state explicitly because a recycled holder keeps the checked state
        // from its previous position.
        if (checkPos == position) {
            holder.ctvDot.setChecked(true);
        } else {
            holder.ctvDot.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {

        return size;
    }


    public class DotHolder extends RecyclerView.ViewHolder {
        CheckedTextView ctvDot;

        public DotHolder(@NonNull View itemView) {
            super(itemView);
            ctvDot = itemView.findViewById(R.id.ctv_dot);
        }
    }
}
