// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Id of a whiteboard: the creating user and its page id. Boards are map keys, so two SubPage
 * objects with the same user and page id are equal.
 */
public class SubPage {
    public String userID;
    public int pageID;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubPage)) return false;
        SubPage other = (SubPage) o;
        return pageID == other.pageID
                && (userID == null ? other.userID == null : userID.equals(other.userID));
    }

    @Override
    public int hashCode() {
        return 31 * (userID == null ? 0 : userID.hashCode()) + pageID;
    }

    /**
     * Used in cache file names, e.g. user "u1" and page 1 give "u1_1".
     */
    @Override
    public String toString() {
        return userID + "_" + pageID;
    }
}
