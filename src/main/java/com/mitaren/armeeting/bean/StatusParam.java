package com.mitaren.armeeting.bean;

/**
 * Element type of StatusParamBean's list. No member of it is read.
 */
public class StatusParam {
}
