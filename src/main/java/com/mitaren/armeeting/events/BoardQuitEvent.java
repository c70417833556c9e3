/*
 * Holds a single public boolean, isQuit, which the constructor sets.
 */
package com.mitaren.armeeting.events;

public class BoardQuitEvent {
    public boolean isQuit = false;

    public BoardQuitEvent(boolean isQuit) {
        this.isQuit = isQuit;
    }
}
