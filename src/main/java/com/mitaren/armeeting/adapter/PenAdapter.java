/*
 * Lists five pen-width choices and keeps the selected index in mPos. Each item previews the width
 * position*2+4 and is checked when it is the selection. A click stores its position and rebinds
 * every item so one stays checked. getPenSize turns the selection into a width, and resetPenSize
 * returns to the first choice.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.view.PenView;

public class PenAdapter extends RecyclerView.Adapter<PenAdapter.PenViewHolder> {

    private int listSize = 5;
    private Context mContext;
    private int mPos;

    public PenAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public PenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mark_pen_layout, null);
        return new PenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PenViewHolder holder, int position) {
        // Preview widths run 4, 6, 8, 10, 12 for positions 0 to 4.
        holder.penView.setPenSize(position * 2 + 4);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPos = position;
                notifyDataSetChanged();
            }
        });
        holder.penView.setChecked(position == mPos);
    }

    public int getPenSize() {

        // Works out to mPos*2+2: position 0 gives 2 and position 4 gives 10.
        return (mPos * 4 + 4) / 2;
    }

    @Override
    public int getItemCount() {
        return listSize;
    }

    public class PenViewHolder extends RecyclerView.ViewHolder {

        PenView penView;
        View vColor;

        public PenViewHolder(@NonNull View itemView) {
            super(itemView);
            penView = itemView.findViewById(R.id.pen_view);
            vColor = itemView.findViewById(R.id.v_color);
        }
    }

    public void resetPenSize() {
        mPos =0;
        notifyDataSetChanged();
    }
}
