/*
 * Stands in for the AMap location SDK (com.amap.api.location), which no registry serves. There is
 * no location service here: a started client reports error 12 (no location available).
 */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(12, "location service not available"));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
