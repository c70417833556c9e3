/*
 * Carries one menu action as a string in its type field. Each TYPE_ constant holds its own name as
 * its value, so a type can be compared or logged as plain text.
 */
package com.mitaren.armeeting.events;

public class RoomMoreMenuEvent {

    /** 截屏 */
    public static final String TYPE_SCREENSHOT = "TYPE_SCREENSHOT";
    /** 录屏 */
    public static final String TYPE_RECORDING = "TYPE_RECORDING";
    /** 设备信息 */
    public static final String TYPE_DEVICE_INFO = "TYPE_DEVICE_INFO";
    /** 电子白板 */
    public static final String TYPE_BOARD = "TYPE_BOARD";
    /** 静音 */
    public static final String TYPE_MUTE_ALL = "TYPE_MUTE_ALL";
    /** AR标注 */
    public static final String TYPE_AR_MARK = "TYPE_AR_MARK";
    /** 邀请用户 */
    public static final String TYPE_INVITE_USER = "TYPE_INVITE_USER";
    /** 离开会议 */
    public static final String TYPE_QUIT = "TYPE_QUIT";

    /**
     * The constructor does not check this against the constants, so any string, null included, is
     * stored as given.
     */
    public String type;

    public RoomMoreMenuEvent( String type) {
        this.type = type;
    }
}
