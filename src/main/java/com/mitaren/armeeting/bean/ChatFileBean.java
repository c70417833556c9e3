package com.mitaren.armeeting.bean;

/**
 * Reply of a chat file upload. data is the saved message, whose messageType tells a video (3)
 * from a picture.
 */
public class ChatFileBean extends BaseBean {

    public ChatInfo data;

    public ChatInfo getData() {
        return data;
    }
}
