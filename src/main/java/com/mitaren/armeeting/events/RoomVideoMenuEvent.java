/*
 * Carries a menu action string together with one user's video id and a position, all public and
 * set once by the constructor.
 */
package com.mitaren.armeeting.events;

import com.qualerex.cloudroomvideosdk.model.UsrVideoId;

public class RoomVideoMenuEvent {

    public String type;
    public UsrVideoId usrVideoId;
    /**
     * Index supplied by the sender, and no range is checked here.
     */
    public int position;

    /** 全屏 */
    public static final String TYPE_FULLSCREEN = "TYPE_SCREENSHOT";
    /** 麦克风 */
    public static final String TYPE_MICROPHONE = "TYPE_MICROPHONE";
    /** 摄像头 */
    public static final String TYPE_CAMERA = "TYPE_CAMERA";

    public RoomVideoMenuEvent(String type, UsrVideoId usrVideoId, int position) {
        this.type = type;
        this.usrVideoId = usrVideoId;
        this.position = position;
    }
}
