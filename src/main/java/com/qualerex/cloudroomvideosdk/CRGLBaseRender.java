/*
 * Holds the state every renderer shares: the video format, the current surface size and a
 * background colour kept as OpenGL-ready floats. Frame delivery, drawing and teardown are left to
 * subclasses.
 */
package com.qualerex.cloudroomvideosdk;

import android.graphics.Color;
import android.graphics.SurfaceTexture;

import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;

abstract class CRGLBaseRender {
    private static final String CLASS_NAME = "CRGLBaseRender";

    protected static final int NULL_VALUE = -1;
    protected String TAG = CLASS_NAME;

    protected VIDEO_FORMAT mFormat = VIDEO_FORMAT.VFMT_UNKNOW;
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;

    protected float mBGColorRed = 0.00F;   //背景色
    protected float mBGColorGreen = 0.00F;
    protected float mBGColorBlue = 0.00F;
    protected float mBGColorAlpha = 1.00F;

    public CRGLBaseRender() {
    }

    void onSurfaceChanged(int width, int height) {
        // Redraws only when a size was already known, so the first report from 0x0 just stores the
        // size; later changes call requestRender twice in a row.
        boolean needRequest = (mSurfaceHeight > 0 && mSurfaceWidth > 0);
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;

        if (needRequest) {
            requestRender();
            requestRender();
        }
    }

    //更新Log Tag
    void updateLogTag(String strTag) {
        TAG = String.format("%s-Render", strTag);
    }

    //设置显示背景色
    void setBGColor(int color) {
        // Scales each 0–255 ARGB channel into 0–1; e.g. 0xFF808080 gives about 0.502 for red,
        // green and blue and 1.0 for alpha.
        mBGColorRed = Color.red(color) / 255.00f;
        mBGColorGreen = Color.green(color) / 255.00f;
        mBGColorBlue = Color.blue(color) / 255.00f;
        mBGColorAlpha = Color.alpha(color) / 255.00f;
    }

    //通知有数据
    protected abstract void onFrame(RawFrame frame, SurfaceTexture texture);

    protected abstract void destroyRender();

    //刷新画面
    protected abstract void requestRender();
}
