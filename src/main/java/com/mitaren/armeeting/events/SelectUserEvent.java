/*
 * Wraps one MemberInfo in a public field set by the constructor.
 */
package com.mitaren.armeeting.events;

import com.qualerex.cloudroomvideosdk.model.MemberInfo;

public class SelectUserEvent {
    public MemberInfo memberInfo;

    public SelectUserEvent(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }
}
