package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * Adds only the list of a meeting's chat messages to BaseBean.
 */
public class ChatRecordBean extends BaseBean {

    private List<ChatInfo> data;

    public List<ChatInfo> getData() {
        return data;
    }
}
