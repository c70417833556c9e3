/*
 * Wraps one ChatInfo in a public field set by the constructor.
 */
package com.mitaren.armeeting.events;

import com.mitaren.armeeting.bean.ChatInfo;

public class NewChatEvent {
    public ChatInfo chatInfo;

    public NewChatEvent(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }
}
