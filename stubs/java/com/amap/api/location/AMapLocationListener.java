// Stand-in for the AMap location listener (the served AMap artifacts need their remote service).
package com.amap.api.location;

public interface AMapLocationListener {

    /** A fix (getErrorCode() 0) or a failure; called on the main thread. */
    void onLocationChanged(AMapLocation location);
}
