package com.mitaren.armeeting.bean;

import java.io.Serializable;

/**
 * The latest app version. updateFlag "1" means there is an update; forceupdateFlag 1 means it
 * must be installed. mark holds the release notes, separated by ";".
 */
public class UpdateInfo implements Serializable {

    private String updateFlag;
    private int forceupdateFlag;
    private String lastVersionCode;
    private String mark;
    private String url;

    public String getUpdateFlag() {
        return updateFlag;
    }

    public int getForceupdateFlag() {
        return forceupdateFlag;
    }

    public String getLastVersionCode() {
        return lastVersionCode;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Where the new APK is downloaded from.
     */
    public String getUrl() {
        return url;
    }
}
