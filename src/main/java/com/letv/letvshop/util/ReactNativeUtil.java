/*
 * Builds the user-agent string for React Native requests from semicolon-separated parts: a fixed
 * app tag, the app version, the URL-encoded device model, a fixed platform tag, the OS version and
 * language_country.
 */
package com.letv.letvshop.util;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;

import java.net.URLEncoder;

public class ReactNativeUtil {
    /**
     * 获取 ReactNative请求使用的UserAgent
     */
    public static String getUserAgent() {
        String appUA="";
        try {
            // 动态获取
            String appVersionName=CommonUtil.getAppVersionName(AppApplication.context);
            String deviceModel=CommonUtil.getDeviceModel();
            int osVersion=CommonUtil.getOSVersion();

            // For example, version "3.0", model "Mi 5", OS 23 and zh/CN give
            // "…;3.0;Mi+5;android-phone;23;zh_CN", because URLEncoder turns the space into +.
            appUA = "LetvShop;" + appVersionName + ";" + URLEncoder.encode(deviceModel, "utf-8") + ";" + "android-phone" + ";" + osVersion + ";" + NetType.getLanguage() + "_" + NetType.getCountry();
        } catch (Exception e){
            // Any failure is logged, and the empty string from the start is returned.
            EALogger.exception(e);
        }
        return appUA;
    }
}
