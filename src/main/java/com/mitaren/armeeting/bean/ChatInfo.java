package com.mitaren.armeeting.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One chat message. messageType is 1 text, 2 notice, 3 video or 4 picture, as BottomChatAdapter
 * reads it; messageDate arrives as "yyyy-MM-dd HH:mm:ss".
 */
public class ChatInfo {

    private String accountId;
    private String userName;
    private int messageType;
    private String message;
    private String fileAuthPath;
    private String screenCapture;
    private String messageDate;

    public String getAccountId() {
        return accountId;
    }

    public String getUserName() {
        return userName;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public String getFileAuthPath() {
        return fileAuthPath;
    }

    public String getScreenCapture() {
        return screenCapture;
    }

    /**
     * The send time in the given format, e.g. "14:05" for "HH:mm". A missing date gives "", and
     * one that does not parse is shown as received.
     */
    public String getMessageDate(SimpleDateFormat sdf) {
        if (messageDate == null) {
            return "";
        }
        try {
            return sdf.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(messageDate));
        } catch (ParseException e) {
            return messageDate;
        }
    }
}
