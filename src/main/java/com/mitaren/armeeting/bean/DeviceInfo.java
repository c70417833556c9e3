package com.mitaren.armeeting.bean;

/**
 * A device-info row of the meeting's device list, shown as one line of text.
 */
public class DeviceInfo implements DeviceItem {

    private String str;

    public String getStr() {
        return str;
    }
}
