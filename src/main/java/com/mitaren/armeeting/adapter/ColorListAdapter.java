/*
 * Shows a row of colour swatches, one per ColorBean drawable, and highlights the selected position
 * with a pressed background. A tap reports the position to the inherited itemClickListener, makes
 * it the selection and redraws every swatch so only one stays highlighted.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.ColorBean;

import java.util.List;

public class ColorListAdapter extends BaseRecyclerViewAdapter<ColorListAdapter.ColorViewHolder> {
    private List<ColorBean> colorBeanList;
    /**
     * The third swatch, index 2, is highlighted before any tap. With fewer than three colours, no
     * swatch starts highlighted.
     */
    private int selectPosition = 2;//默认选中的颜色

    public ColorListAdapter(Context context, List<ColorBean> colorBeanList) {
        super(context);
        this.colorBeanList = colorBeanList;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_list, viewGroup, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder viewHolder, int position) {
        viewHolder.viewColor.setBackground(context.getDrawable(colorBeanList.get(position).getDrawableResId()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection moves only when a listener is registered. Without one, taps change
                // nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                    selectPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches set the background because a recycled holder may still carry the highlight
        // from the position it showed before.
        if (selectPosition == position) {
            viewHolder.itemView.setBackground(context.getDrawable(R.drawable.bg_btn_board_menu_pressed));
        } else {
            viewHolder.itemView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return colorBeanList.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        View viewColor;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            viewColor = itemView.findViewById(R.id.item_colorList_view);
        }
    }
}
