/*
 * Checked text view whose background selector is picked from a pen size.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.mitaren.armeeting.R;

public class PenView extends AppCompatCheckedTextView {
    /**
     * Set only by the one-argument constructor.
     */
    private Context mContext;

    public PenView(Context context) {
        super(context);
        mContext = context;
    }

    public PenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only sizes 0, 4, 6, 8, 10 and 12 change the background, with 0 using the colour selector;
     * any other size keeps the current background. Example: setPenSize(8) sets ctv_pen12_selector.
     */
    public void setPenSize(int size) {
        switch (size) {
            case 0:
                setBackgroundResource(R.drawable.ctv_color_selector);
                break;
            case 4:
                setBackgroundResource(R.drawable.ctv_pen8_selector);
                break;
            case 6:
                setBackgroundResource(R.drawable.ctv_pen10_selector);
                break;
            case 8:
                setBackgroundResource(R.drawable.ctv_pen12_selector);
                break;
            case 10:
                setBackgroundResource(R.drawable.ctv_pen14_selector);
                break;
            case 12:
                setBackgroundResource(R.drawable.ctv_pen16_selector);
                break;
        }
    }


}
