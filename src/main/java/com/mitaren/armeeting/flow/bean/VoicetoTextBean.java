package com.mitaren.armeeting.flow.bean;

import com.mitaren.armeeting.bean.BaseBean;

/**
 * Speech-to-text reply: data is the recognised text.
 */
public class VoicetoTextBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
