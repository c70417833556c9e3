/*
 * Holds the type string "ArModelMsg" that marks AR model room messages.
 */
package com.mitaren.armeeting.common;

public class RoomMsgType {

    public final static String AR_MODEL = "ArModelMsg";

}
