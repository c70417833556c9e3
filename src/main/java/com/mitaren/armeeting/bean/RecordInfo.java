package com.mitaren.armeeting.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One meeting record. meetingState "0" means still in progress. The times arrive as
 * "yyyy-MM-dd HH:mm:ss" text and are parsed when read; endTime is empty while the meeting runs.
 */
public class RecordInfo implements RecordItem, Serializable {

    private String meetingNo;
    private String roomName;
    public String roomId;
    private String userName;
    private String meetingState;
    private String startTime;
    private String endTime;

    public String getMeetingNo() {
        return meetingNo;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * The user who started the meeting.
     */
    public String getUserName() {
        return userName;
    }

    public String getMeetingState() {
        return meetingState;
    }

    public Date getStartTime() {
        return parse(startTime);
    }

    public Date getEndTime() {
        return parse(endTime);
    }

    /**
     * null for a missing or unreadable time.
     */
    private static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
