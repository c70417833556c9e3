/*
 * Video view whose measured size is whatever setDimensions last set, ignoring the parent's measure
 * specs; until setDimensions is called, the view measures 0 by 0.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.mitaren.armeeting.utils.Log;

public class MyVideoView extends VideoView {
    private int mForceHeight = 0;
    private int mForceWidth = 0;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Width comes first; the new size takes effect at the next measure pass, which this method
     * does not request.
     */
    public void setDimensions(int w, int h) {
        this.mForceHeight = h;
        this.mForceWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("@@@@", "onMeasure");
        setMeasuredDimension(mForceWidth, mForceHeight);
    }
}
