package com.mitaren.armeeting.flow.bean;

import java.util.List;

/**
 * The photo and video paths of one workflow node, kept as JSON under its node instance id. Both
 * lists are null until set.
 */
public class NodeFiles {

    private List<String> photoList;
    private List<String> videoList;

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
