package com.qualerex.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One drawn whiteboard element. Elements travel as Gson JSON of these fields (and the subclass's
 * own), with type choosing the subclass (see ElementUtils): 4 hand pen, 7 arrow, 11 rectangle,
 * 13 oval. Coordinates are in whiteboard units; the views multiply them by their scale.
 */
public class BaseElement {
    /**
     * Unique id of the element, "userId/time in milliseconds" for elements drawn on a board.
     */
    public String elementID;
    /**
     * User who drew the element.
     */
    public String userId;
    public int type;
    /**
     * Colour as ColorUtil.getColorFromLong reads it.
     */
    public long color;
    /**
     * Origin of the element: the point where drawing started.
     */
    public int left;
    public int top;
    /**
     * Points relative to (left, top), in the order they were drawn.
     */
    public List<Point> dot = new ArrayList<>();
    /**
     * Arrow geometry, set from myRect when the arrow is added to a board.
     */
    public Line line;
    /**
     * Rectangle or oval geometry, frozen from myRect when the element is added to a board.
     */
    public Rect rect;
    /**
     * Geometry the element works out while it is being drawn.
     */
    public Rect myRect;
    /**
     * True for elements drawn with a board's touch input. It is sent with the element, so the
     * other members of the meeting can revoke a user's last drawn element too.
     */
    private boolean local;

    public BaseElement() {
    }

    public BaseElement(int left, int top) {
        this.left = left;
        this.top = top;
    }

    /**
     * Draws the element with both axes multiplied by scale. The base element draws nothing.
     */
    public void drawElement(Canvas canvas, Paint paint, float scale) {
    }

    /**
     * Draws the element with separate scales for x and y. Elements without their own version draw
     * with the x scale on both axes.
     */
    public void drawElement(Canvas canvas, Paint paint, float scaleX, float scaleY) {
        drawElement(canvas, paint, scaleX);
    }

    /**
     * Takes in a touch point while the element is being drawn. The base element ignores it.
     */
    public void onTouchMove(int x, int y) {
    }

    /**
     * Copies the drawing of another copy of the same element (same elementID) into this one, as
     * when a board receives an element it already holds. The local flag is kept.
     */
    public void fill(BaseElement element) {
        if (element == null) {
            return;
        }
        this.elementID = element.elementID;
        this.userId = element.userId;
        this.type = element.type;
        this.color = element.color;
        this.left = element.left;
        this.top = element.top;
        this.dot = element.dot;
        this.line = element.line;
        this.rect = element.rect;
        this.myRect = element.myRect;
    }

    /**
     * Gives the element an id made of the user id and the current time, unless it already has
     * one. The board views set the same form of id when a stroke ends, so the id they set stays.
     */
    public void setElementID(String userId) {
        if (TextUtils.isEmpty(elementID)) {
            elementID = userId + "/" + System.currentTimeMillis();
        }
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Straight line from (x1, y1). The arrow keeps its end point in (x2, y2), relative to the
     * element origin like its dots.
     */
    public static class Line {
        public int x1;
        public int y1;
        public int x2;
        public int y2;

        public Line() {
        }
    }

    /**
     * Rectangle by its corner (x, y) and size. width and height keep their sign, so a shape dragged
     * up or left has negative ones.
     */
    public static class Rect {
        public int x;
        public int y;
        public int width;
        public int height;

        public Rect() {
        }
    }
}
