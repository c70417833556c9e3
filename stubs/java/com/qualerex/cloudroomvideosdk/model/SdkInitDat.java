// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * SDK init options.
 */
public class SdkInitDat {
    /** no call / intercom module */
    public boolean noCall;
    /** no meeting queue module */
    public boolean noQueue;
    /** folder for the SDK's own files */
    public String sdkDatSavePath;
    /** network timeout in ms */
    public int timeOut;
}
