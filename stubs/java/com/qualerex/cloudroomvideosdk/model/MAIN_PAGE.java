// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * What the meeting's main area shows.
 */
public enum MAIN_PAGE {
    MAINPAGE_VIDEOWALL,
    MAINPAGE_WHITEBOARD
}
