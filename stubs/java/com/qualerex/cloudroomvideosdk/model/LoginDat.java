// Stand-in for the video-meeting SDK model type of the same name (vendor SDK not available);
// a plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk.model;

/**
 * Login data: the user's id and nick name, and the app account that authorises the login.
 */
public class LoginDat {
    public String privAcnt;
    public String nickName;
    public String authAcnt;
    public String authPswd;
}
