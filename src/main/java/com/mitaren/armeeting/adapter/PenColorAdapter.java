/*
 * Offers eleven pen colours, each a hex string resource chosen by getItemColor, and keeps the
 * chosen index in mPosColor. Binding tints each swatch with its parsed colour and checks the
 * selected one. A click moves the selection, rebinds all items and passes the colour int to
 * colorCallback. getPenColor and getPenColorStr read the selection as a full-alpha long or as the
 * raw string. setPenColor moves the selection without calling the callback.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.view.PenView;

public class PenColorAdapter extends RecyclerView.Adapter<PenColorAdapter.PenViewHolder> {

    private static final String TAG = "PenColorAdapter";
    private int listSize = 11;
    private Context mContext;
    private int mPosColor;
    public ColorCallback colorCallback;


    public PenColorAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public PenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mark_color_layout, null);
        return new PenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PenViewHolder holder, int position) {
        holder.penView.setPenSize(0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosColor = position;
                notifyDataSetChanged();

                // colorCallback is called without a null check, so setColorCallback must run
                // before any swatch is clicked.
                colorCallback.setColor(android.graphics.Color.
                        parseColor(mContext.getString(getItemColor(position))));
            }
        });
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(mContext.getString(getItemColor(position))));
        // v_color may be absent from the item layout; without it only the check state is set.
        if (holder.vColor != null) holder.vColor.setBackgroundTintList(colorStateList);
        holder.penView.setChecked(position == mPosColor);
    }

    public void setColorCallback(ColorCallback colorCallback) {
        this.colorCallback = colorCallback;
    }

    @Override
    public int getItemCount() {
        return listSize;
    }

    public long getPenColor() {
        // Parses the hex digits after # and adds 15*16^7 + 15*16^6, which equals 0xFF000000,
        // giving an opaque ARGB value for a six-digit RGB string. Example: "#FF0000" gives
        // 0xFF0000 + 0xFF000000 = 4294901760, which stays positive because it is a long.
        long color =(long) (Long.parseLong(mContext.getString(getItemColor(mPosColor)).replace("#", ""), 16)
                + 15 * Math.pow(16, 7) + 15 * Math.pow(16, 6));
        Log.i(TAG, Math.pow(15,2) + "getPenColor: " + color);
        return color;
    }

    public void resetColor() {

    }
    public String getPenColorStr() {
        return mContext.getString(getItemColor(mPosColor));
    }

    /**
     * pos should lie in 0..10 so that getItemColor maps it to a resource.
     */
    public void setPenColor(int pos) {
        mPosColor = pos;
        notifyDataSetChanged();
    }

    /**
     * Maps positions 0 to 9 to pen_color0 through pen_color9 and position 10 to pen_color11. Any
     * other position returns 0, which is not a string resource id.
     */
    public int getItemColor(int pos) {
        int color = 0;
        switch (pos) {
            case 0:
                color = R.string.pen_color0;
                break;
            case 1:
                color = R.string.pen_color1;
                break;
            case 2:
                color = R.string.pen_color2;
                break;
            case 3:
                color = R.string.pen_color3;
                break;
            case 4:
                color = R.string.pen_color4;
                break;
            case 5:
                color = R.string.pen_color5;
                break;
            case 6:
                color = R.string.pen_color6;
                break;
            case 7:
                color = R.string.pen_color7;
                break;
            case 8:
                color = R.string.pen_color8;
                break;
            case 9:
                color = R.string.pen_color9;
                break;
            case 10:
                color = R.string.pen_color11;
                break;
        }
        return color;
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

    public interface ColorCallback {
        void setColor(int color);
    }


}
