package com.mitaren.armeeting.events;

/**
 * Asks for the next page of device fault events, pageNum being the page wanted.
 */
public class DeviceFaultLoadMoreEvent {

    public int pageNum;

    public DeviceFaultLoadMoreEvent(int pageNum) {
        this.pageNum = pageNum;
    }
}
