/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network and checking that the network says it is available.
 */
package com.mitaren.armeeting.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service there is no way to check, so the device counts as
        // offline.
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network yields null, which counts as offline, as does an active network
            // that reports itself unavailable.
            return info != null && info.isAvailable();
        }
    }
}
