/*
 * Holds a single public picture path string, set by the constructor.
 */
package com.mitaren.armeeting.events;

public class BoardShareEvent {
    public String picPath;

    public BoardShareEvent(String picPath) {
        this.picPath = picPath;
    }
}
