/*
 * Wraps LocationManager for one shared listener that passes fixes to a single static callback:
 * startLocationUpdates registers the listener and stopLocationUpdates removes it. getBestLocation
 * and getNetworkLocation return cached fixes only, first from the best enabled provider and then
 * from the network provider. Every call that touches LocationManager first checks for fine or
 * coarse permission and quietly does nothing, or returns null, without it. checkGpsEnabled shows a
 * blocking settings dialog, only on devices whose manufacturer is HUAWEI and where GPS is off.
 */
package tv.miritia.csclient.utils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

public class LocationUtils {
    /**
     * One shared instance, so requesting updates again with it replaces the earlier request in
     * LocationManager instead of adding a second one.
     */
    private static SimpleLocationListener listener = new SimpleLocationListener();
    /**
     * Holds only the latest non-null callback, and every fix received by the listener goes to it.
     */
    private static LocationCallback callback;

    public interface LocationCallback {
        void onLocation(Location location);
    }

    public static void stopLocationUpdates(Context context) {
        if (listener != null) {
            LocationManager locationManager = getLocationManager(context);
            // Without either location permission, removeUpdates is not called.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(listener);
            }
        }
    }

    private static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void startLocation(Context context, String provider, LocationCallback callback) {
        // Defaults to at most one update about every 5000 ms, with no minimum distance.
        startLocationUpdates(context, provider, 5000, (float) 0.0, callback);
    }

    public static void startLocationUpdates(Context context, String provider, long minTime, float minDistance, LocationCallback locationCallback) {
        // A null callback keeps the previous one, so a restart without a callback still reports to
        // the old receiver.
        if (locationCallback != null) {
            callback = locationCallback;
        }
        if (listener == null) {
            listener = new SimpleLocationListener();
        }
        LocationManager locationManager = getLocationManager(context);
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Does nothing when neither permission is granted; no error is raised.
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    public static Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    public static Location getBestLocation(Context context, Criteria criteria) {
        LocationManager locationManager = getLocationManager(context);
        // enabledOnly is true, so disabled providers are skipped; a null criteria is replaced by
        // an empty Criteria.
        String provider = locationManager.getBestProvider(criteria == null ? new Criteria() : criteria, true);
        Location location;

        // The provider must be non-empty and listed by the manager; otherwise the last network fix
        // is used.
        if (!TextUtils.isEmpty(provider) && locationManager.getAllProviders().contains(provider)) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location = locationManager.getLastKnownLocation(provider);
                // When the best provider has no cached fix, the network fix is tried, and that can
                // still be null.
                if (location == null) location = getNetworkLocation(context);
            } else {
                // Returns null without trying the network path, whose own permission check would
                // also fail.
                return null;
            }
        } else {
            location = getNetworkLocation(context);
        }
        return location;
    }

    public static Location getNetworkLocation(Context context) {
        LocationManager locationManager = getLocationManager(context);
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Returns null when the network provider is off; otherwise returns its cached fix,
            // which may be null or old.
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Log.e("LocationUtils", "getNetWorkLocation: 网络定位不可用，无法获取位置信息");
                return null;
            }
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    public static boolean checkGpsEnabled(LocationManager locationManager, BaseActivity activity) {
        boolean enabled = true;
        // Only HUAWEI devices are checked; every other manufacturer gets true without any GPS
        // check.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            // 判断GPS定位是否可用
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                builder.setMessage("此服务需在系统设置中打开定位服务");
                builder.setPositiveButton("前往设置", new GpsSettingsClickListener(activity));
                builder.setNeutralButton("取消", new DismissClickListener());
                Dialog dialog = builder.create();
                // Back and outside touches can't close the dialog; only its two buttons (open
                // settings, or dismiss) close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                // Returns false as soon as the dialog is shown, without waiting for the user's
                // choice.
                enabled = false;
            }
        }
        return enabled;
    }

    private static class SimpleLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive before any callback has been registered are dropped.
            if (callback != null) callback.onLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
