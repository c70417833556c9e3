/*
 * Holds a public width and height pair of ints set by the constructor.
 */
package com.mitaren.armeeting.events;

public class MyBoardWHEvent {

    public int w, h;

    public MyBoardWHEvent(int w, int h){
        this.w = w;
        this.h = h;
    }
}
