/*
 * Holds a single public boolean, isInShare, which the constructor sets.
 */
package com.mitaren.armeeting.events;

public class ARModelShareEvent {
    public boolean isInShare = false;

    public ARModelShareEvent(boolean isInShare) {
        this.isInShare = isInShare;
    }
}
