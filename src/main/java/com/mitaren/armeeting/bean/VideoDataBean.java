package com.mitaren.armeeting.bean;

/**
 * Reply of a chat file fetch: data is the picture or video as a Base64 string.
 */
public class VideoDataBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
