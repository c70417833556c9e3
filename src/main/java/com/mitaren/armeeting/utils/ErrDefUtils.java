package com.mitaren.armeeting.utils;

import com.mitaren.armeeting.R;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;

/**
 * Maps video SDK error codes to the string shown to the user. NO_MSG (-111) means there is no
 * string for the code; callers then show the code's name.
 */
public class ErrDefUtils {
    public static final int NO_MSG = -111;

    /**
     * Message for a failed SDK call: the offline messages plus two codes of their own.
     */
    public static int getMsg(CRVIDEOSDK_ERR_DEF errDef) {
        switch (errDef) {
            case CRVIDEOSDK_INVALID_PARAM:
                return R.string.request_err;
            case CRVIDEOSDK_INVITE_NOT_EXIST:
                return R.string.inviter_canceled;
            default:
                return getOffLineMsg(errDef);
        }
    }

    /**
     * Message for the reason the client went offline (lineOff).
     */
    public static int getOffLineMsg(CRVIDEOSDK_ERR_DEF errDef) {
        switch (errDef) {
            case CRVIDEOSDK_AUTH_FAILED:
                return R.string.account_or_pwd_err;
            case CRVIDEOSDK_NOT_LOGIN:
                return R.string.disconnect;
            case CRVIDEOSDK_ERR_OFFLINE:
                return R.string.net_disconnected;
            default:
                return NO_MSG;
        }
    }
}
