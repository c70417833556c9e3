package com.mitaren.armeeting.bean;

/**
 * Reply for one cloud file: data holds the address the file is fetched from.
 */
public class FileBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
