package com.mitaren.armeeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.utils.DensityUtil;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;

public class MyViewFinder extends ViewfinderView {

    private Context mContext;
    private int mHeight;
    private Path mPath;
    /**
     * Becomes 44dp in pixels in the constructor and sets the height of the gradient strip.
     */
    private int CHANGE_BOUNDS = 50;
    public int position;
    public Rect lastRect;
    private final Paint paint2;

    public MyViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        CHANGE_BOUNDS = DensityUtil.dip2px(mContext, 44);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        if (framingRect == null || previewSize == null) {
            return;
        }

        final Rect frame = framingRect;
        final Size previewSize = this.previewSize;

        final int width = getWidth();
        final int height = getHeight();

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // 画向下移动的扫描线
            paint.setAlpha(255);
            mHeight += 10;

            // Example at density 2 with a view 1000 px tall: the band is 664 px, so the line
            // starts at 168, moves in steps of 10, and jumps back to 168 once it reaches 832.
            if (mHeight < (getHeight() - DensityUtil.dip2px(mContext, 332)) / 2) {
                mHeight = (getHeight() - DensityUtil.dip2px(mContext, 332)) / 2;
            }

            if (mHeight >= (getHeight() + DensityUtil.dip2px(mContext, 332)) / 2) {
                mHeight = (getHeight() - DensityUtil.dip2px(mContext, 332)) / 2;
            }
            int startLeft = (getWidth() - DensityUtil.dip2px(mContext, 240)) / 2;

            int endRight = startLeft + DensityUtil.dip2px(mContext, 240);

            //画灰色线条
            paint2.setColor(mContext.getColor(R.color.radient_start_99));
            canvas.drawRect(startLeft, (mHeight - DensityUtil.dip2px(mContext, 1)), endRight, mHeight, paint2);
            //画半径型透明渐变型矩形
            RadialGradient radialGradient = new RadialGradient(getWidth() / 2, mHeight + DensityUtil.dip2px(mContext, 155), DensityUtil.dip2px(mContext, 200), mContext.getColor(R.color.radient_start), mContext.getColor(R.color.radient_end), Shader.TileMode.CLAMP);
            paint.setShader(radialGradient);
            canvas.drawRect(startLeft, (mHeight - CHANGE_BOUNDS), endRight, mHeight, paint);

            // 20毫秒后刷新扫描框区域
            postInvalidateDelayed(20, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);

        }

    }


}
