/*
 * Requests a single high-accuracy AMap fix and, in the callback, caches province, city, district,
 * latitude and longitude both in shared preferences and in instance fields before broadcasting an
 * outcome code. getInstance keeps one shared object, so the Context captured by the first caller
 * is used for every later client, preference write and broadcast. getLocation must run before
 * onLocationChanged can fire; each call builds a fresh client and option set, and the callback
 * releases them afterwards. The getters return the last stored values: null names and empty
 * coordinates before any successful fix.
 */
package com.letv.letvshop.util;

import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.easy.android.framework.util.EALogger;

/**
 * Process-wide singleton that makes a one-shot AMap location request and reports the result with a
 * "letv.zalvozo.location" broadcast.
 */
public class LocationInfoUtil implements AMapLocationListener {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static LocationInfoUtil locationInfoUtil = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private String cityName;
    private String districtName;
    private String provinceName;
    /**
     * Coordinates start as empty strings rather than null, so callers reading them before the
     * first fix get "" while the three place names are still null.
     */
    private String latitude = "";
    private String longitude = "";
    Context context;

    /**
     * Public, so a separate instance with its own context and cached values can also be built
     * outside getInstance.
     */
    public LocationInfoUtil(Context context) {
        this.context = context;
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static LocationInfoUtil getInstance(Context context) {
        if (locationInfoUtil == null) {
            locationInfoUtil = new LocationInfoUtil(context);
        }
        return locationInfoUtil;
    }

    /**
     * Registers this object as the listener, so the result arrives in onLocationChanged, which
     * tears the client down again.
     */
    public void getLocation() {
        mLocationClient = new AMapLocationClient(context);

        //设置定位监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        EALogger.i("temp", "请求定位");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Outcome code sent as the "msg" extra: "0" for a null location, the AMap error code as
        // text for a failed fix, and "1" for success. For example, error code 12 yields "12".
        String stringFinal = "";
        if (aMapLocation == null) {
            stringFinal = "0";
        } else if (aMapLocation.getErrorCode() != 0) {
            stringFinal = aMapLocation.getErrorCode() + "";
            EALogger.i("NET", aMapLocation.getErrorCode() + "_" + aMapLocation.getErrorInfo());
        } else {
            EALogger.i("NET", aMapLocation.getErrorCode() + "_" + aMapLocation.getErrorInfo());
            EALogger.i("NET", aMapLocation.getProvince() + "_" + aMapLocation.getCity() + "_" + aMapLocation.getDistrict());
            // Each place name is stored only when AMap supplies it, so a fix without a district
            // keeps the previously cached district in both preferences and the field.
            if (aMapLocation.getProvince() != null) {
                SharedPrefUtils.writeStringToSP(context, "provinceName", aMapLocation.getProvince());
                setProvinceName(aMapLocation.getProvince());
            }
            if (aMapLocation.getCity() != null) {
                SharedPrefUtils.writeStringToSP(context, "cityName", aMapLocation.getCity());
                setCityName(aMapLocation.getCity());
            }
            if (aMapLocation.getDistrict() != null) {
                SharedPrefUtils.writeStringToSP(context, "districtName", aMapLocation.getDistrict());
                setDistrictName(aMapLocation.getDistrict());
            }
            // Coordinates are written as the decimal string of the double, so 39.9 becomes "39.9".
            // Unlike the names, they are overwritten on every successful fix.
            SharedPrefUtils.writeStringToSP(context, "latitude", "" + aMapLocation.getLatitude());
            SharedPrefUtils.writeStringToSP(context, "longitude", "" + aMapLocation.getLongitude());
            setLatitude("" + aMapLocation.getLatitude());
            setLongitude("" + aMapLocation.getLongitude());
            stringFinal = "1";

        }
        // The broadcast goes out for every outcome, including null and error results, so receivers
        // must check "msg" to tell success apart.
        Intent intent = new Intent();
        intent.setAction("letv.zalvozo.location");
        intent.putExtra("msg", stringFinal);
        context.sendBroadcast(intent);
        EALogger.i("temp", "发送定位广播" + stringFinal);
        // The client is released after a single result. A second callback finds the client already
        // released.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Clearing both fields lets the next getLocation start from scratch with a new client.
        mLocationClient = null;
        mLocationOption = null;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
