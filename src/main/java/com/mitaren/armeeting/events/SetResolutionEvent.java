package com.mitaren.armeeting.events;

/**
 * Event carrying the position of the video resolution picked in the settings dialog.
 */
public class SetResolutionEvent {

    private int position;

    public SetResolutionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
