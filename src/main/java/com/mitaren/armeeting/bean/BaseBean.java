package com.mitaren.armeeting.bean;

/**
 * Common reply envelope {code, msg}. A code of 0 means success, and msg tells why a call failed.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
