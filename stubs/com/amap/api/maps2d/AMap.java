/*
 * Stands in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves. There are no
 * map tiles here: the map keeps the markers added and the camera it was moved to, and draws nothing.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition cameraPosition;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The camera moves at once; the callback hears it finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cameraPosition = update.position;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
