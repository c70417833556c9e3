// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * A member of the current meeting with its audio and video status.
 */
public class MemberInfo {
    public String userId;
    public String nickName;
    public ASTATUS audioStatus;
    public VSTATUS videoStatus;
}
