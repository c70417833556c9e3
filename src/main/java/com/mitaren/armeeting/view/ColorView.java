/*
 * A checked text view whose background is chosen from a fixed set of pen-size drawables. The
 * context passed to any constructor is kept for loading those drawables in setPenSize. The checked
 * state comes from AppCompatCheckedTextView.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.mitaren.armeeting.R;

public class ColorView extends AppCompatCheckedTextView {
    private Context mContext;
    public ColorView(Context context) {
        super(context);
        mContext=context;
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    public void setPenSize(int size){
        // Only 8, 10, 12, 14 and 16 match. Any other size, such as 9, leaves the current
        // background unchanged.
        switch (size){
            case 8:
                setBackground(mContext.getDrawable(R.drawable.ctv_pen8_selector));
                break;
            case 10:
                setBackground(mContext.getDrawable(R.drawable.ctv_pen10_selector));
                break;
            case 12:
                setBackground(mContext.getDrawable(R.drawable.ctv_pen12_selector));
                break;
            case 14:
                setBackground(mContext.getDrawable(R.drawable.ctv_pen14_selector));
                break;
            case 16:
                setBackground(mContext.getDrawable(R.drawable.ctv_pen16_selector));
                break;
        }
    }

}
