/*
 * Holds a shape code, line size and color, and the constructor replaces the default shape of 4.
 */
package com.mitaren.armeeting.events;

public class SelectLineStyleEvent {

    public int shape = 4;
    public int lineSize;
    public long color;

    public SelectLineStyleEvent(int shape,int lineSize,long color) {
        this.shape = shape;
        this.lineSize = lineSize;
        this.color = color;
    }
}
