package com.mitaren.armeeting.bean;

/**
 * Reply of the safety photo check (hat and work clothes). It is handed on to the result page as
 * JSON.
 */
public class CheckSafeResultBean extends BaseBean {
}
