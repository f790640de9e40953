/*
 * Stands in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves. There are no
 * map tiles here: the map keeps the markers added and the camera it was moved to, and draws nothing.
 */
package com.amap.api.maps2d.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
