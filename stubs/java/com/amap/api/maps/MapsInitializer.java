// Stand-in for the AMap SDK's MapsInitializer (the served AMap artifacts need their remote
// service): it records the user's privacy consent, which AMapLocationClient requires.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    /**
     * @param isContains the app's privacy notice covers the map SDK
     * @param isShow     the notice was shown to the user
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Read by AMapLocationClient: true once the notice was shown and agreed to. */
    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
