/*
 * Stands in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves. There are no
 * map tiles here: the map keeps the markers added and the camera it was moved to, and draws nothing.
 */
package com.amap.api.maps2d.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
