// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Only a callback parameter type: the app uses no constant and the stand-in never reports one.
 */
public enum VIDEO_WALL_MODE {
}
