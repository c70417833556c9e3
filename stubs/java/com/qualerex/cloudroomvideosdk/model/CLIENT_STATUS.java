// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Presence of a user: ONLINE while logged in to the cloud, OFFLINE otherwise.
 */
public enum CLIENT_STATUS {
    OFFLINE,
    ONLINE
}
