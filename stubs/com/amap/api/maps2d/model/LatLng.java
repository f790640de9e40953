/*
 * Stands in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves. There are no
 * map tiles here: the map keeps the markers added and the camera it was moved to, and draws nothing.
 */
package com.amap.api.maps2d.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
