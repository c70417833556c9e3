package com.mitaren.armeeting.bean;

/**
 * Declares no members; the meeting chat page only holds a field of this type.
 */
public class MenuInfo {
}
