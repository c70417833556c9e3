// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Result codes of the SDK calls and callbacks.
 */
public enum CRVIDEOSDK_ERR_DEF {
    CRVIDEOSDK_NOERR(0),
    CRVIDEOSDK_UNKNOWERR(1),
    /** a required argument is empty */
    CRVIDEOSDK_INVALID_PARAM(2),
    /** the call needs a logged-in user */
    CRVIDEOSDK_NOT_LOGIN(3),
    /** login refused: empty account or password */
    CRVIDEOSDK_AUTH_FAILED(4),
    /** the other party is not online */
    CRVIDEOSDK_ERR_OFFLINE(5),
    /** the invite is unknown or already answered / cancelled */
    CRVIDEOSDK_INVITE_NOT_EXIST(6),
    /** the call needs the user to be in a meeting */
    CRVIDEOSDK_NOT_IN_MEETING(7);

    private int value;

    CRVIDEOSDK_ERR_DEF(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
