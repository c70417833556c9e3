/*
 * Turns a long color into a "#RRGGBB" string for Color.parseColor by hex-formatting and
 * left-padding to six digits, e.g. 0xFF becomes "0000ff".
 */
package com.mitaren.armeeting.utils;

import android.graphics.Color;

public class ColorUtil {

    private static final String TAG = "ColorUtil";

    public static int getElementColorFromLong(long colorLong) {
        return Color.parseColor("#" + getColorFromLong(colorLong));
    }

    public static String getColorFromLong(long lColor) {
        String hex = Long.toHexString(lColor);
        Log.i(TAG, "getColorFromLong: "+hex);
        // Only shorter strings are padded; a negative long yields sixteen digits, which parseColor
        // rejects.
        if (hex.length() != 6) {
            int len = hex.length();
            for (int i = 0; i < 6 - len; i++) {
                hex = "0" + hex;
            }
        }
        Log.i(TAG, "getColorFromLong: "+hex.length());
        return hex;
    }
}
