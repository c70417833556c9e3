// Stand-in for the AMap location quality report (the served AMap artifacts need their remote
// service): what AMapLocationClient knows of the fix's circumstances.
package com.amap.api.location;

public class AMapLocationQualityReport {

    private final boolean wifiAble;
    private final int gpsSatellites;
    private final String networkType;

    AMapLocationQualityReport(boolean wifiAble, int gpsSatellites, String networkType) {
        this.wifiAble = wifiAble;
        this.gpsSatellites = gpsSatellites;
        this.networkType = networkType;
    }

    /** The active network is Wi-Fi (the Wi-Fi switch itself needs ACCESS_WIFI_STATE to read). */
    public boolean isWifiAble() {
        return wifiAble;
    }

    /** Satellites used for the GPS fix, 0 for other fixes. */
    public int getGPSSatellites() {
        return gpsSatellites;
    }

    /** Type of the active network (e.g. "WIFI", "MOBILE"), empty without one. */
    public String getNetworkType() {
        return networkType;
    }

    /** Milliseconds spent on the network for the fix; always 0, no server is asked. */
    public long getNetUseTime() {
        return 0;
    }
}
