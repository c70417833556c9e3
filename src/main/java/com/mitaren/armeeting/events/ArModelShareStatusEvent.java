/*
 * Holds a single public boolean, isStart, which the constructor sets.
 */
package com.mitaren.armeeting.events;

public class ArModelShareStatusEvent {
    public boolean isStart = false;

    public ArModelShareStatusEvent(boolean isStart) {
        this.isStart = isStart;
    }
}
