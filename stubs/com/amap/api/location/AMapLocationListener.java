/*
 * Stands in for the AMap location SDK (com.amap.api.location), which no registry serves. There is
 * no location service here: a started client reports error 12 (no location available).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
