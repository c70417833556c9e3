package com.qualerex.tool;

import android.util.Log;

/**
 * Log of the video layer, written through android.util.Log under one tag.
 */
public class CRLog {
    private static final String TAG = "CRLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * printf-style, e.g. i("%s:%d", "tag", 3) logs "tag:3".
     */
    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
