// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * A raw video frame; for VFMT_OESTEXTURE, dat packs the texture id and its transform as floats.
 */
public class RawFrame {
    public byte[] dat;
}
