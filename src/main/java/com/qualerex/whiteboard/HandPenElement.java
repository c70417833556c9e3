/*
 * Freehand pen stroke that keeps a width and a style and collects touch points as offsets from the
 * element origin. drawElement draws those points as a midpoint-smoothed quadratic path scaled by a
 * zoom factor. The constructors set type and record the first point, onTouchMove appends later
 * ones, and drawElement builds the path only when type is 4. ElementUtils maps every type other
 * than 7, 11 or 13 to this class, so JSON with those other types also deserializes here.
 */
package com.qualerex.whiteboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.mitaren.armeeting.utils.ColorUtil;
import com.mitaren.armeeting.utils.Log;

public class HandPenElement extends BaseElement {
    private static final String TAG = "HandPenElement";
    public int pixel = 0;    //画笔粗细程度
    public int style = 0;

    /**
     * Leaves every field at its default; ArHandPenElement's constructor chains to it, and Gson can
     * use it when deserializing.
     */
    public HandPenElement() {

    }

    public HandPenElement(int x, int y, int pixel) {
        super(x, y);
        type = 4;
        this.pixel = pixel;
        this.style = 1;
        onTouchMove(x, y);
    }

    public HandPenElement(int x, int y, int pixel, int style) {
        this(x, y,pixel);
        this.style = style;
        // Type follows style, so a style other than 4 changes the class ElementUtils maps to and
        // makes drawElement skip drawing.
        this.type = style;
    }



    @Override
    public void onTouchMove(int x, int y) {
        dot.add(new Point(x - left, y - top));
    }

    @Override
    public void drawElement(Canvas canvas, Paint paint, float scale) {
        if(dot != null && dot.size() > 0){
            Log.i(TAG, "drawElement: color"+ColorUtil.getColorFromLong(color)+color);
            paint.setColor(Color.parseColor("#"+ColorUtil.getColorFromLong(color)));
            paint.setStrokeWidth(pixel * scale);
            paint.setStrokeCap(Paint.Cap.ROUND);
            Path path = new Path();
            float _top = top * scale, _left = left * scale;
            // With a zero origin the path starts at the first point. Otherwise it starts at the
            // origin itself, and the loop's first curve joins the origin to the first point.
            if (_top == 0 && _left == 0) {
                path.moveTo(_left + dot.get(0).x * scale, _top + dot.get(0).y * scale);
            } else {
                path.moveTo(_left, _top);
            }
            if (type == 4) {
                if (dot.size() == 1) {
                    Point p = dot.get(0);
                    path.lineTo(_left + p.x * scale, _top + p.y * scale + 0.1f);
                } else{
                    float mPreviousX;
                    float mPreviousY;
                    // The starting control point must match the moveTo above, or the first curve
                    // would jump.
                    if (_top == 0 && _left == 0) {
                        mPreviousX = _left + dot.get(0).x * scale;
                        mPreviousY = _top + dot.get(0).y * scale;
                    } else {
                        mPreviousX = _left;
                        mPreviousY = _top;
                    }
                    int i = 0;
                    for (Point p : dot) {
                        i++;
                        float x = _left + p.x * scale;
                        float y = _top + p.y * scale;
                        // Calculate mid point
                        float mX = (mPreviousX + x) / 2;
                        float mY = (mPreviousY + y) / 2;
                        path.quadTo(mPreviousX,mPreviousY,mX,mY);
                        // The loop ends on a midpoint, so a final curve reaches the last point.
                        if(i >= dot.size()) {
                            path.quadTo(mX,mY,x,y);
                        }

                        mPreviousX = x;
                        mPreviousY = y;
                    }

                }
                canvas.drawPath(path, paint);
                Log.i(TAG, "drawElement: ");

            }
        }

    }


}
