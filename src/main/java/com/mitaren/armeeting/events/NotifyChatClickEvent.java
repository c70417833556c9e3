/*
 * Holds an int type and a QR URL, and the constructor replaces the default type of 2.
 */
package com.mitaren.armeeting.events;

public class NotifyChatClickEvent {
    public int type = 2;
    public String qrUrl;

    public NotifyChatClickEvent(int type, String qrUrl){
        this.type = type;
        this.qrUrl = qrUrl;
    }
}
