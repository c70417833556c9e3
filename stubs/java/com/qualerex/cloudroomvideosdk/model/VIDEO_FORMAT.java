// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Format of a raw video frame.
 */
public enum VIDEO_FORMAT {
    VFMT_UNKNOW,
    /** an external OES texture, see RawFrame.dat */
    VFMT_OESTEXTURE
}
