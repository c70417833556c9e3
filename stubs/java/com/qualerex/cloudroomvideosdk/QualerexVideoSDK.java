// Stand-in for the video-meeting SDK's entry object (vendor SDK and its cloud not available):
// a plain in-process replacement, not a rebuild. It keeps the context and makes the data folder;
// server address and params are not used.
package com.qualerex.cloudroomvideosdk;

import android.content.Context;

import com.qualerex.cloudroomvideosdk.model.SdkInitDat;
import com.qualerex.tool.CRLog;

import java.io.File;
import java.util.HashMap;

/**
 * SDK entry: init and global settings. Login, invites and meetings are on QualerexVideoMgr and
 * QualerexVideoMeeting.
 */
public class QualerexVideoSDK {
    private static QualerexVideoSDK mInstance = null;

    private volatile Context mContext;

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
     * Makes the SDK's data folder, which the app also copies its files into.
     */
    public void init(Context context, SdkInitDat initDat) {
        mContext = context == null ? null : context.getApplicationContext();
        if (initDat != null && initDat.sdkDatSavePath != null) {
            new File(initDat.sdkDatSavePath).mkdirs();
        }
        CRLog.i("QualerexVideoSDK init savePath:" + (initDat == null ? null : initDat.sdkDatSavePath));
    }

    /**
     * Only logged: the meeting cloud lives in this process.
     */
    public void setServerAddr(String serverAddr) {
        CRLog.i("QualerexVideoSDK setServerAddr:" + (serverAddr == null ? "" : serverAddr));
    }

    public void setSDKParams(HashMap<String, String> params) {
    }

    Context getContext() {
        return mContext;
    }
}
