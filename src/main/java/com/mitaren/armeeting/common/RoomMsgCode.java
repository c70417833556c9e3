/*
 * Holds string codes for AR model messages: START is "5001", END is "5002".
 */
package com.mitaren.armeeting.common;

public class RoomMsgCode {

    public static class AR_MODEL {
        public final static String START = "5001";
        public final static String END = "5002";
    }
}
