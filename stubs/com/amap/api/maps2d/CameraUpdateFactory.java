/*
 * Stands in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves. There are no
 * map tiles here: the map keeps the markers added and the camera it was moved to, and draws nothing.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
