// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * State of the meeting's server mixer (cloud recording).
 */
public enum MIXER_STATE {
    MIXER_NULL,
    MIXER_RECORDING
}
