// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Only a callback parameter type: the app reads no field and the stand-in never reports one.
 */
public class DiskSummary {
}
