// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * One video of a user: the user's id and the camera's video id.
 */
public class UsrVideoId {
    public String userId;
    public short videoID;
}
