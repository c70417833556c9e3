/*
 * Holds a single public boolean, isClearAll, which the constructor sets.
 */
package com.mitaren.armeeting.events;

public class BoardClearAllMarkEvent {
    public boolean isClearAll = false;

    public BoardClearAllMarkEvent(boolean isClearAll) {
        this.isClearAll = isClearAll;
    }
}
