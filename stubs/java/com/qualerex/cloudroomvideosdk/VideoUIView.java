// Stand-in for the video-meeting SDK's video view (vendor SDK not available): a plain View that
// renders no video; it shows the id of the user whose video it is bound to.
package com.qualerex.cloudroomvideosdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.UsrVideoId;

/**
 * Shows one user's video. Here it draws the bound user's id in place of the frames, and exposes
 * it as the content description.
 */
public class VideoUIView extends View {
    /* what is shown: kept after unbinding until clear(), as a last frame would be */
    private String mShownText = null;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoUIView(Context context) {
        this(context, null);
    }

    public VideoUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Binds the view to a user's video; null unbinds it.
     */
    public void setUsrVideoId(UsrVideoId usrVideoId) {
        if (usrVideoId != null) {
            mShownText = usrVideoId.userId;
            setContentDescription(mShownText);
            invalidate();
        }
    }

    /**
     * Clears what is shown.
     */
    public void clear() {
        mShownText = null;
        setContentDescription(null);
        invalidate();
    }

    /**
     * How frames are scaled into the view; no frame is drawn here, so it changes nothing.
     */
    public void setScaleType(int scaleType) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShownText != null) {
            canvas.drawText(mShownText, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
