package com.mitaren.armeeting.events;

/**
 * Event carrying the position of the frame rate picked in the settings dialog.
 */
public class SetFpsEvent {

    private int position;

    public SetFpsEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
