/*
 * Wraps an upload response whose data lists the stored media path of each file.
 */
package com.mitaren.armeeting.flow.common;

import com.mitaren.armeeting.bean.BaseBean;

import java.util.List;

public class PhotoUploadResultBean extends BaseBean {

    public List<FileInfo> data;

    public static class FileInfo {
        public String mediaPath;
    }
}
