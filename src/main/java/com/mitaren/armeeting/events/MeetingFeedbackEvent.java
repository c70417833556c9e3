/*
 * Holds a public boolean answer and a room id, both set by the constructor.
 */
package com.mitaren.armeeting.events;

public class MeetingFeedbackEvent {
    public boolean yes;
    public String roomId;

    public MeetingFeedbackEvent(boolean yes, String roomId) {
        this.yes = yes;
        this.roomId = roomId;
    }
}
