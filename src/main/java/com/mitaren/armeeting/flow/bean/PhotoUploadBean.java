/*
 * Wraps an upload response listing the media paths of the stored files.
 */
package com.mitaren.armeeting.flow.bean;

import com.mitaren.armeeting.bean.BaseBean;

import java.util.List;

public class PhotoUploadBean extends BaseBean {

    public List<File> data;

    public static class File {
        public String mediaPath;
    }
}
