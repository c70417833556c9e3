/*
 * Holds the preference key names for the flag that says the app has been opened before and for the
 * room-number search history.
 */
package com.mitaren.armeeting.utils;

public class SPKeyUtil {
    //是否是第一次启动app
    public static final String NOT_FIRST_OPEN = "not_first_open_app";

    //房间号搜索历史
    public static final String ROOM_SEARCH_HISTORY = "room_search_history";
}
