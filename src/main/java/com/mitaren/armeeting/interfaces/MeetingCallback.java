package com.mitaren.armeeting.interfaces;

/**
 * Callback for custom meeting messages, each tagged with a call type string.
 */
public interface MeetingCallback {
    //cmd for notify msg
    void notifyMeetingCustomMsg(final String callType, final String message);
}
