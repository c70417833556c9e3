// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * A whiteboard: its id, title, size, page count and current page position.
 */
public class SubPageInfo {
    public SubPage page;
    public String title;
    public int width;
    public int height;
    public int pageCount;
    public int curPage;
    public int pagePos1;
    public int pagePos2;
}
