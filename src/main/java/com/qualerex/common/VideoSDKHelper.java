package com.qualerex.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * App-wide helper around the video SDK: keeps the application context and shows toasts from any
 * thread.
 */
public class VideoSDKHelper {
    private static VideoSDKHelper mInstance = null;

    private Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private VideoSDKHelper() {
    }

    public static synchronized VideoSDKHelper getInstance() {
        if (mInstance == null) {
            mInstance = new VideoSDKHelper();
        }
        return mInstance;
    }

    /**
     * Must be set (MyApplication does it) before showToast is used.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Does nothing: the nick name is not kept, as nothing reads it.
     */
    public void setNickName(String nickName) {
    }

    /**
     * Shows the string as a short toast on the main thread.
     */
    public void showToast(final int resId) {
        mMainHandler.post(() -> Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show());
    }
}
