/*
 * Circle shape whose touch points are recorded as offsets from the origin. While only points
 * exist, drawElement draws a circle centred on the first point. Once rect is set, it draws one
 * centred on rect's position instead. It finally strokes a path holding the tiny dot used for a
 * single-point element.
 */
package com.qualerex.whiteboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.mitaren.armeeting.utils.ColorUtil;

public class OvalElement extends BaseElement {
    public int pixel = 0;    //画笔粗细程度
    public int style = 0;

    public OvalElement(int x, int y, int pixel) {
        super(x, y);
        myRect = new Rect();
        type = 13;
        this.pixel = pixel;
        this.style = 1;
        onTouchMove(x, y);

    }
    @Override
    public void onTouchMove(int x, int y) {
        dot.add(new Point(x - left, y - top));
    }

    @Override
    public void drawElement(Canvas canvas, Paint paint, float scale) {
        paint.setColor(Color.parseColor("#" + ColorUtil.getColorFromLong(color)));
        paint.setStrokeWidth(pixel * scale);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        float _top = top * scale;
        float _left = left * scale;
        path.moveTo(_left, _top);
        if (dot != null && dot.size() > 0) {

            if (dot.size() == 1) {
                Point p = dot.get(0);
                // A single point gets a 0.1-unit step so the round cap shows a dot.
                path.lineTo(p.x * scale + _left, p.y * scale + _top + 0.1f);
            } else {
                Point bp = dot.get(0);
                Point ep = dot.get(dot.size() - 1);
                int x1 = ep.x, y1 = ep.y;
                // While dragging, the radius is half the last point's scaled x offset, and myRect
                // records the first point plus the signed span to the last point. For example,
                // points (0,0) and (40,30) at scale 1 give radius 20, width 40 and height 30.
                if (myRect != null && rect == null) {
                    float cx1 = bp.x * scale + _left;
                    float cy1 = bp.y * scale + _top;
                    myRect.x = bp.x;
                    myRect.y = bp.y;
                    myRect.width = ep.x - bp.x;
                    myRect.height = ep.y - bp.y;
                    canvas.drawCircle(cx1,cy1,Math.abs((ep.x * scale /2)),paint);
                }
            }
        }
        if (rect != null) {
            // The centre is rect.x/y offset from the origin, and the radius is half the scaled
            // rect width.
            float cx = _left + rect.x * scale;
            float cy = _top + rect.y * scale;
            float cr = rect.width;
            float cb = rect.height;
            canvas.drawCircle(cx,cy,Math.abs((rect.width * scale /2)),paint);
        }
        canvas.drawPath(path, paint);
    }

}
