package com.mitaren.armeeting.bean;

/**
 * Reply of the whiteboard mark requests, read only for its code (0 on success) and msg.
 */
public class BaseInfo extends BaseBean {
}
