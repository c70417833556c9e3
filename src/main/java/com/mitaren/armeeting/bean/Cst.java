/*
 * Groups string constants used as keys: one nested interface for preference keys and one for
 * bundle extras.
 */
package com.mitaren.armeeting.bean;

public interface Cst {

    interface PreferenceKey {
        String KEY_ROOM_INFO = "KEY_ROOM_INFO";
    }

    interface BUNDLE_KEY {
        String KEY_MESSAGE_TYPE = "key_message_type";
    }
}
