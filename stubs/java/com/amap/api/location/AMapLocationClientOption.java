// Stand-in for the AMap location options (the served AMap artifacts need their remote service);
// AMapLocationClient honours them as far as Android's LocationManager allows.
package com.amap.api.location;

/**
 * How AMapLocationClient locates. Options about AMap's own servers and scans (HTTP timeout,
 * protocol, Wi-Fi scan, sensors, language, GPS first) are taken but have nothing to act on.
 */
public class AMapLocationClientOption {

    /** Locating mode. */
    public enum AMapLocationMode {
        /** GPS and network fixes. */
        Hight_Accuracy
    }

    /** Protocol of the location server requests. */
    public enum AMapLocationProtocol {
        HTTP
    }

    /** Language of the address. */
    public enum GeoLanguage {
        /** The device's language. */
        DEFAULT
    }

    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean locationCacheEnable = true;

    public AMapLocationClientOption() {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    /** Milliseconds between fixes; below 1000 counts as 1000. */
    public void setInterval(long interval) {
        this.interval = Math.max(interval, 1000);
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    /** Look up the address of each fix with the system geocoder. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Stop after the first fix. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** Also stops after the first fix. */
    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setWifiScan(boolean wifiScan) {
    }

    /** Hand out the last known fix at once when locating starts. */
    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public void setGeoLanguage(GeoLanguage geoLanguage) {
    }
}
