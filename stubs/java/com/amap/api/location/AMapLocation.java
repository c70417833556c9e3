// Stand-in for the AMap location result (the served AMap artifacts need their remote service):
// a fix of Android's own LocationManager, or a failure with its error code and text.
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix. getErrorCode() 0 means a fix; otherwise getErrorInfo()/getLocationDetail()
 * say why there is none (ERROR_CODE_* below). The address fields are filled only when the
 * option asks for an address and the system geocoder finds one; else they are empty.
 */
public class AMapLocation extends Location {

    /** No location permission granted. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** Neither GPS nor network location is available or switched on. */
    public static final int ERROR_CODE_NO_PROVIDER = 13;

    /** getLocationType() of a GPS fix. */
    public static final int LOCATION_TYPE_GPS = 1;
    /** getLocationType() of a network fix. */
    public static final int LOCATION_TYPE_NETWORK = 2;
    /** getLocationType() of the last known fix handed out at start. */
    public static final int LOCATION_TYPE_CACHE = 4;

    int errorCode;
    String errorInfo = "success";
    String locationDetail = "";
    int locationType;
    int satellites;
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String address = "";
    String poiName = "";
    AMapLocationQualityReport qualityReport;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Not known to the system geocoder: always empty. */
    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return district;
    }

    /** Not known to the system geocoder: always empty. */
    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }
}
