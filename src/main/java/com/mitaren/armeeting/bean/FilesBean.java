package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * One page of the user's cloud files. pageSum is the number of pages.
 */
public class FilesBean extends BaseBean {

    private int pageSum;
    private List<CloudFile> data;

    public int getPageSum() {
        return pageSum;
    }

    public List<CloudFile> getData() {
        return data;
    }

    /**
     * type is the file extension used to pick the viewer, fileType its upper-case form for the
     * icon ("JPG", "MP4", "PDF", "OBJ"...). For a 3D model, imgUrl is its preview picture.
     */
    public static class CloudFile {
        private String id;
        private String fileName;
        private String fileSize;
        private String fileType;
        private String type;
        private String imgUrl;
        private String createdTime;

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public String getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
