// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * A camera of a user: its video id and name.
 */
public class UsrVideoInfo {
    public short videoID;
    public String videoName;
}
