package com.mitaren.armeeting.bean;

/**
 * A scanned device QR code in the meeting's device list, with the time it was scanned.
 */
public class DeviceQrCode implements DeviceItem {

    private String time;

    public String getTime() {
        return time;
    }
}
