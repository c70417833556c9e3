/*
 * Arrow shape drawn as a straight shaft with a filled triangular head. Touch points are stored
 * relative to the origin. drawElement takes the endpoints from one of three sources: the line
 * field as absolute coordinates when the origin is zero, the first and last recorded points when
 * no line is set, or the line field as a start offset plus a delta. drawAL strokes the shaft and
 * draws the head. drawElement's own path only carries the short step used when both ends coincide.
 */
package com.qualerex.whiteboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.mitaren.armeeting.utils.ColorUtil;

public class ArrowElement extends BaseElement {
    public int pixel = 0;    //箭头粗细程度
    public int style = 0;

    public ArrowElement(int x, int y, int pixel) {
        super(x, y);
        myRect = new Rect();
        type = 7;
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
        float _top = top * scale, _left = left * scale;
        path.moveTo(_left, _top);
        // With a zero origin, line holds absolute endpoints. The early return keeps the
        // offset-based line handling below from running.
        if (top == 0 && left == 0) {
            if (line != null) {
                float x0 = line.x1 * scale;
                float y0 = line.y1 * scale;
                float x1 = line.x2 * scale;
                float y1 = line.y2 * scale;
                if (x0 == x1 && y0 == y1) {
                    path.moveTo(x0, y0);
                    // The start and end coincide, so a 0.1-unit vertical step gives the round cap
                    // something to draw as a dot.
                    path.lineTo(line.x1 * scale, (line.y1 + 0.1f) * scale);
                } else {
                    drawAL(x0, y0, x1, y1, canvas, paint);
                }
            }
            canvas.drawPath(path, paint);
            return;
        }
        if (dot != null && dot.size() > 0) {
            if (dot.size() == 1) {
                Point p = dot.get(0);
                path.lineTo(_left + p.x * scale, _top + p.y * scale + 0.1f);
            } else {
                Point bp = dot.get(0);
                Point ep = dot.get(dot.size() - 1);
                float x1 = _left + ep.x * scale, y1 = _top + ep.y * scale;
                // Recorded points are used only while no line is set; otherwise the line block
                // below draws the arrow.
                if (myRect != null && line == null) {
                    myRect.x = bp.x;
                    myRect.y = bp.y;
                    // myRect keeps the first point in x/y and the last point's offsets, not a
                    // size, in width/height.
                    myRect.width = ep.x;
                    myRect.height = ep.y;
                    if (ep.x == bp.x && ep.y == bp.y) {
                        path.lineTo(x1, y1 + 0.1f);
                    } else {
                        // The shaft starts at the scaled origin, not at the first recorded point.
                        drawAL(_left, _top, x1, y1, canvas, paint);
                    }
                }
            }
        }
        if (line != null) {
            float x0 = _left + line.x1 * scale;
            float y0 = _top + line.y1 * scale;
            // Here line.x2/y2 are a delta added to the start, unlike the zero-origin branch where
            // they are absolute.
            float x1 = x0 + line.x2 * scale;
            float y1 = y0 + line.y2 * scale;
            if (x0 == x1 && y0 == y1) {
                // In the coincident case the dot marks the origin, not x0/y0.
                path.lineTo(left * scale, (top + 0.1f) * scale);
            } else {
                drawAL(x0, y0, x1, y1, canvas, paint);
            }
        }
        canvas.drawPath(path, paint);
    }

    private void drawAL(float sx, float sy, float ex, float ey, Canvas canvas, Paint paint) {
        canvas.drawLine(sx, sy, ex, ey, paint);
        // 计算三角箭头：长 20，半宽 8
        float dx = ex - sx;
        float dy = ey - sy;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // ratio shrinks the direction vector to 20 units, which places (bx, by) 20 units back from
        // the tip along the shaft. For example, a 100-unit horizontal arrow gives ratio 0.2 and bx
        // = ex - 20.
        float ratio = 20 / length;
        float bx = ex - ratio * dx;
        float by = ey - ratio * dy;
        //画三角形的路径
        Path p = new Path();
        p.moveTo(ex, ey);
        float halfWidth = 8 / length;
        // (ox, oy) is the direction scaled to 8 units. Pairing it with opposite signs on y gives a
        // perpendicular offset, so the two base corners sit 8 units on either side of the shaft.
        float ox = dy * halfWidth;
        float oy = halfWidth * dx;
        p.lineTo(bx + ox, by - oy);
        p.lineTo(bx - ox, by + oy);
        p.close();
        p.close();
        //绘制路径
        canvas.drawPath(p, paint);
        // The head is drawn first with the caller's paint as given. This fresh paint copies only
        // the colour and fills the triangle.
        Paint paint2 = new Paint();
        paint2.setColor(paint.getColor());
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(p, paint2);
    }
}
