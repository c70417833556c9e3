package com.mitaren.armeeting.bean;

/**
 * Reply of the password change, read only for its code (0 on success) and msg.
 */
public class TokenInfo extends BaseBean {
}
