/*
 * Freehand pen stroke that records touch points as offsets from the element origin and draws them
 * as a smoothed quadratic-curve path scaled by a zoom factor. The constructor sets width and style
 * and stores the first point through onTouchMove. Later onTouchMove calls append points, and
 * drawElement reads the whole list to build the path. The path is drawn only when type is 4, and
 * the four-argument constructor copies style into type.
 */
package com.qualerex.whiteboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.mitaren.armeeting.utils.ColorUtil;
import com.mitaren.armeeting.utils.Log;

public class ArHandPenElement extends HandPenElement {
    private static final String TAG = "ArHandPenElement";

    /**
     * Calls the no-argument parent constructor, so the first point is stored relative to whatever
     * left and top that constructor leaves.
     */
    public ArHandPenElement(int x, int y, int pixel) {
        super();
        type = 4;
        this.pixel = pixel;
        style = 1;
        onTouchMove(x, y);
    }

    public ArHandPenElement(int x, int y, int pixel, int style) {
        this(x, y, pixel);
        this.style = style;
        this.type = style;
    }
    @Override
    public void onTouchMove(int x, int y) {
        // Points are kept as offsets from left/top; drawElement adds the scaled origin back to
        // each one.
        dot.add(new Point(x - left, y - top));
    }


    @Override
    public void drawElement(Canvas canvas, Paint paint, float scale) {
        if (dot != null && dot.size() > 0) {
            Log.i(TAG, "drawElement: color" + ColorUtil.getColorFromLong(color) + color);
            paint.setColor(Color.parseColor("#" + ColorUtil.getColorFromLong(color)));
            paint.setStrokeWidth(pixel * scale);
            paint.setStrokeCap(Paint.Cap.ROUND);
            Path path = new Path();
            // Each point maps to origin*scale + offset*scale; for example left 10, x 5 and scale 2
            // give 30.
            float _top = top * scale, _left = left * scale;

            if (dot.size() > 0) {
                path.moveTo(_left + dot.get(0).x * scale, _top + dot.get(0).y * scale);
                Log.i(TAG, "drawElement: xy" + dot.get(0).x + " " + dot.get(0).y);
            }
            if (type == 4) {
                if (dot.size() == 1) {
                    Point p = dot.get(0);
                    // A lone point gets a 0.1 downward step so the round cap has a segment to draw
                    // as a dot.
                    path.lineTo(_left + p.x * scale, _top + p.y * scale + 0.1f);
                } else {
                    Point ppp = dot.get(0);
                    float mPreviousX = ppp.x * scale + _left;
                    float mPreviousY = ppp.y * scale + _top;
                    int i = 0;
                    for (Point p : dot) {
                        i++;
                        float x = p.x * scale + _left;
                        float y = p.y * scale + _top;
                        // Calculate mid point
                        float mX = (mPreviousX + x) / 2;
                        float mY = (mPreviousY + y) / 2;
                        path.quadTo(mPreviousX, mPreviousY, mX, mY);
                        // The loop leaves the path at the last midpoint, so one more curve reaches
                        // the real final point.
                        if (i >= dot.size()) {
                            path.quadTo(mX, mY, x, y);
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
