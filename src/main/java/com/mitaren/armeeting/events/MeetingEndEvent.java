/*
 * Holds a single public room id string, set by the constructor.
 */
package com.mitaren.armeeting.events;

public class MeetingEndEvent {
    public String roomId;

    public MeetingEndEvent(String roomId) {
        this.roomId = roomId;
    }
}
