/*
 * Pairs a user name with a UsrVideoId from the cloudroom video SDK. Both fields stay null until
 * their setters are called.
 */
package com.mitaren.armeeting.bean;

import com.qualerex.cloudroomvideosdk.model.UsrVideoId;

public class VideoItem {

    private String userName;
    private UsrVideoId usrVideoId;

    public UsrVideoId getUsrVideoId() {
        return usrVideoId;
    }

    public void setUsrVideoId(UsrVideoId usrVideoId) {
        this.usrVideoId = usrVideoId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
