// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Presence of one user.
 */
public class UserStatus {
    public String userID;
    public CLIENT_STATUS userStatus;
}
