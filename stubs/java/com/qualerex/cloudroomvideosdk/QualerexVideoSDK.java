// Stand-in for the video-meeting SDK's entry object (vendor SDK and its cloud not available):
// a plain in-process replacement, not a rebuild. It keeps the init data, server address and params.
package com.qualerex.cloudroomvideosdk;

import android.content.Context;

import com.qualerex.cloudroomvideosdk.model.SdkInitDat;
import com.qualerex.tool.CRLog;

import java.util.HashMap;

/**
 * SDK entry: init and global settings. Login, invites and meetings are on QualerexVideoMgr and
 * QualerexVideoMeeting.
 */
public class QualerexVideoSDK {
    private static QualerexVideoSDK mInstance = null;

    private volatile Context mContext;
    private volatile SdkInitDat mInitDat;
    private volatile String mServerAddr = "";
    private final HashMap<String, String> mSDKParams = new HashMap<>();

    private QualerexVideoSDK() {
    }

    public static synchronized QualerexVideoSDK getInstance() {
        if (mInstance == null) {
            mInstance = new QualerexVideoSDK();
        }
        return mInstance;
    }

    /**
     * May be called again (MyApplication re-inits from a timer thread); the latest data wins.
     */
    public void init(Context context, SdkInitDat initDat) {
        mContext = context == null ? null : context.getApplicationContext();
        mInitDat = initDat;
        CRLog.i("QualerexVideoSDK init savePath:" + (initDat == null ? null : initDat.sdkDatSavePath));
    }

    /**
     * Address of the meeting cloud used by the following logins.
     */
    public void setServerAddr(String serverAddr) {
        mServerAddr = serverAddr == null ? "" : serverAddr;
        CRLog.i("QualerexVideoSDK setServerAddr:" + mServerAddr);
    }

    /**
     * Params are merged into the ones already set.
     */
    public void setSDKParams(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        synchronized (mSDKParams) {
            mSDKParams.putAll(params);
        }
    }

    Context getContext() {
        return mContext;
    }
}
