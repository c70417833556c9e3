// Stand-in for the AMap location client (the served AMap artifacts need their remote service):
// it reports the GPS and network fixes of Android's own LocationManager.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Locates with the GPS and network providers at the option's interval and hands every fix,
 * or the reason there is none, to the listener on the main thread.
 */
public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK);
        }
    };

    /**
     * @throws Exception when MapsInitializer has not recorded the user's privacy consent
     */
    public AMapLocationClient(Context context) throws Exception {
        if (!MapsInitializer.isPrivacyAgreed()) {
            throw new Exception("privacy consent missing: call MapsInitializer.updatePrivacyShow"
                    + " and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Takes effect at once when locating is running. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            requestUpdates();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts locating. Without location permission or an enabled GPS/network provider the
     * listener gets one failure (ERROR_CODE_NO_PERMISSION / ERROR_CODE_NO_PROVIDER) instead.
     */
    public void startLocation() {
        locationManager.removeUpdates(fixListener);
        started = true;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限",
                    "ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION is not granted");
            return;
        }
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            fail(AMapLocation.ERROR_CODE_NO_PROVIDER, "定位服务未开启",
                    "neither the GPS nor the network location provider is enabled");
            return;
        }
        if (option.locationCacheEnable) {
            Location last = null;
            for (String provider : providers) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                onFix(last, AMapLocation.LOCATION_TYPE_CACHE);
            }
        }
        requestUpdates();
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        List<String> all = locationManager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (all.contains(provider) && locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private void requestUpdates() {
        locationManager.removeUpdates(fixListener);
        try {
            for (String provider : enabledProviders()) {
                locationManager.requestLocationUpdates(provider, option.interval, 0f, fixListener,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限", String.valueOf(e.getMessage()));
        }
    }

    private void fail(int errorCode, String errorInfo, String detail) {
        final AMapLocation location = new AMapLocation("");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        location.locationDetail = detail;
        location.qualityReport = qualityReport(0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    stopLocation();
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private void onFix(Location fix, int locationType) {
        // The fix keeps the latitude and longitude from Android's LocationManager, which are
        // WGS-84. AMap's own client reports GCJ-02 coordinates for fixes inside mainland China, so
        // these points show offset there when drawn on an AMap map.
        final AMapLocation location = new AMapLocation(fix);
        location.locationType = locationType;
        location.satellites = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        location.qualityReport = qualityReport(locationType == AMapLocation.LOCATION_TYPE_GPS
                ? location.satellites : 0);
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(location);
            return;
        }
        final Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1,
                    new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            fillAddress(location, addresses);
                            deliver(location);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            deliver(location);
                        }
                    });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fillAddress(location, geocoder.getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1));
                } catch (IOException | IllegalArgumentException e) {
                    // No address to be had: the fix goes out without one.
                }
                deliver(location);
            }
        }, "AMapLocationGeocoder").start();
    }

    private static void fillAddress(AMapLocation location, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        location.country = nonNull(address.getCountryName());
        location.province = nonNull(address.getAdminArea());
        location.city = nonNull(address.getLocality());
        location.district = nonNull(address.getSubLocality());
        location.address = nonNull(address.getAddressLine(0));
        location.poiName = nonNull(address.getFeatureName());
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                if (option.onceLocation || option.onceLocationLatest) {
                    stopLocation();
                }
                listener.onLocationChanged(location);
            }
        });
    }

    private AMapLocationQualityReport qualityReport(int gpsSatellites) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return new AMapLocationQualityReport(
                network != null && network.getType() == ConnectivityManager.TYPE_WIFI,
                gpsSatellites, network == null ? "" : nonNull(network.getTypeName()));
    }
}
