package com.melrevia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.melrevia.common.ApplicationData;

/**
 * Returns only the cached last known network location; the listener methods take effect only if
 * this object is registered elsewhere.
 */
public class AppLocationManager implements LocationListener {

    private LocationManager locationManager;
    private Location location = null;
    private Activity activity;

    /**
     * Looks up the location at once, which may request permission through the activity.
     */
    public AppLocationManager(Activity activity) {
        this.activity = activity;

        getLocation();
    }

    /**
     * Once a location is cached it is returned without rechecking permission; null means
     * permission is missing, no fix exists or lookup failed.
     */
    public Location getLocation() {
        try {
            if (location == null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!ToolsPermission.requestLocationPermission(activity)) {
                        return null;
                    }
                } else {
                    if (ActivityCompat.checkSelfPermission(ApplicationData.globalContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(ApplicationData.globalContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                }

                locationManager = (LocationManager) ApplicationData.globalContext.getSystemService(Context.LOCATION_SERVICE);
                // Only the network provider is queried, not GPS.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * 获取经度
     */
    public Double getLongitude() {
        return location != null ? location.getLongitude() : null;
    }

    /**
     * 获取纬度
     */
    public Double getLatitude() {
        return location != null ? location.getLatitude() : null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the first update and stops further updates when either location permission is
        // granted.
        this.location = location;

        if (ActivityCompat.checkSelfPermission(ApplicationData.globalContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(ApplicationData.globalContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public void onDestroy() {
        if ((ActivityCompat.checkSelfPermission(ApplicationData.globalContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(ApplicationData.globalContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) && locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
