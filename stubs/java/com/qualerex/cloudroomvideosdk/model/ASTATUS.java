// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Audio status of a meeting member. ANULL is reported for a user who is not in the meeting.
 */
public enum ASTATUS {
    ANULL,
    ACLOSE,
    AOPEN,
    AOPENING
}
