/*
 * Rectangle shape for the whiteboard: a drag records points relative to the start, and drawing
 * outlines the box spanned by the first and last point, scaled to the screen. While the shape is
 * still unset in rect, each draw pass copies that box into myRect; once rect is set, the stored
 * rect is drawn instead. The two draw methods follow the same steps and differ only in using one
 * scale or separate horizontal and vertical factors.
 */
package com.qualerex.whiteboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.mitaren.armeeting.utils.ColorUtil;

public class RectElement extends BaseElement {
    private static final String TAG = "RectElement";
    /**
     * Stroke width in board units, multiplied by the scale when drawn.
     */
    public int pixel = 0;
    public int style = 0;

    public RectElement(int left, int top, int pixel) {
        super(left, top);
        myRect = new BaseElement.Rect();
        // Type 11 is the code WhiteBoardLocalView.addElement checks before copying myRect into
        // rect.
        type = 11;
        this.pixel = pixel;
        style = 1;
        // Records the start point, which is always (0,0) relative to left and top.
        onTouchMove(left, top);
    }

    @Override
    public void onTouchMove(int x, int y) {
        // Points are stored relative to the element origin; with origin (100,50) a move to
        // (180,110) stores (80,60).
        dot.add(new Point(x - this.left, y - this.top));
    }

    @Override
    public void drawElement(Canvas mCanvas, Paint mPaint, float scale) {
        mPaint.setColor(Color.parseColor("#" + ColorUtil.getColorFromLong(color)));
        mPaint.setStrokeWidth((float) pixel * scale);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        float drawtop = (float) top * scale;
        float drawleft = (float) left * scale;
        path.moveTo(drawleft, drawtop);
        if (dot != null) {
            if (dot.size() > 0) {
                // A single point becomes a 0.1-pixel vertical line in the path, which the round
                // cap renders as a dot.
                if (dot.size() == 1) {
                    Point point = dot.get(0);
                    path.lineTo(
                            drawleft + ((float) point.x * scale),
                            (drawtop + ((float) point.y * scale)) + 0.1f);
                } else {
                    // Only the first and last points define the box, and intermediate moves are
                    // ignored. Example: origin (100,50), scale 2, points (0,0) and (80,60) draw
                    // from (200,100) to (360,220) and set myRect to 0,0,80,60.
                    Point point = dot.get(0);
                    Point point2 = dot.get(dot.size() - 1);
                    float drawleft3 = drawleft + ((float) point2.x * scale);
                    float drawtop3 = drawtop + ((float) point2.y * scale);
                    // myRect is refreshed only while rect is unset, so the box stops changing once
                    // committed; width and height come out negative when the drag goes left or up.
                    if (this.myRect != null && rect == null) {
                        float drawleft2 = drawleft + ((float) point.x * scale);
                        float drawtop2 = drawtop + ((float) point.y * scale);
                        this.myRect.x = point.x;
                        this.myRect.y = point.y;
                        this.myRect.width = point2.x - point.x;
                        this.myRect.height = point2.y - point.y;
                        mCanvas.drawRect(drawleft2, drawtop2, drawleft3, drawtop3, mPaint);
                    }
                }
            }
        }
        // rect is offset from the same scaled origin as the points.
        if (rect != null) {
            float rectLeft = drawleft + rect.x * scale;
            float rectTop = drawtop + rect.y * scale;
            mCanvas.drawRect(rectLeft, rectTop, rectLeft + rect.width * scale, rectTop + rect.height * scale, mPaint);
        }
        mCanvas.drawPath(path, mPaint);
    }

    /**
     * Same steps as the single-scale version, but x values use popscale and y values use hight;
     * stroke width follows popscale only.
     */
    @Override
    public void drawElement(Canvas mCanvas, Paint mPaint, float popscale,float hight) {
        mPaint.setColor(Color.parseColor("#" + ColorUtil.getColorFromLong(color)));
        mPaint.setStrokeWidth((float) pixel * popscale);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        float drawtop = (float) top * hight;
        float drawleft = (float) left * popscale;
        path.moveTo(drawleft, drawtop);
        if (dot != null) {
            if (dot.size() > 0) {
                if (dot.size() == 1) {
                    Point point = dot.get(0);
                    path.lineTo(
                            drawleft + ((float) point.x * popscale),
                            (drawtop + ((float) point.y * hight)) + 0.1f);
                } else {
                    Point point = dot.get(0);
                    Point point2 = dot.get(dot.size() - 1);
                    float drawleft3 = drawleft + ((float) point2.x * popscale);
                    float drawtop3 = drawtop + ((float) point2.y * hight);
                    if (this.myRect != null && rect == null) {
                        float drawleft2 = drawleft + ((float) point.x * popscale);
                        float drawtop2 = drawtop + ((float) point.y * hight);
                        this.myRect.x = point.x;
                        this.myRect.y = point.y;
                        this.myRect.width = point2.x - point.x;
                        this.myRect.height = point2.y - point.y;
                        mCanvas.drawRect(drawleft2, drawtop2, drawleft3, drawtop3, mPaint);
                    }
                }
            }
        }
        if (rect != null) {
            float rectLeft = drawleft + rect.x * popscale;
            float rectTop = drawtop + rect.y * hight;
            mCanvas.drawRect(
                    rectLeft,
                    rectTop,
                    rectLeft + rect.width * popscale,
                    rect.height * hight + rectTop,
                    mPaint);
        }
        mCanvas.drawPath(path, mPaint);
    }
}
