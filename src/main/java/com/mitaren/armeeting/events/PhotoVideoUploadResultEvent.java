/*
 * Reports an upload outcome as a success flag and a message, both set by the constructor.
 */
package com.mitaren.armeeting.events;

public class PhotoVideoUploadResultEvent {
    public boolean success;
    public String msg;

    public PhotoVideoUploadResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
