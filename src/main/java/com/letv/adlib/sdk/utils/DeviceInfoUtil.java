/*
 * Collects device, app and network parameters: a CPU family code, OS version, model and brand,
 * identifiers such as IMEI, Android ID, MAC and the advertising ID, orientation, resolution,
 * connection type, proxy use, a signature and an SDK config file. Most methods read one static
 * application context that is captured when the class loads, so that context must exist before the
 * class is first touched. Failures are mostly caught and reported through a default return value:
 * null, an empty string or false, depending on the method. The advertising ID can also be looked
 * up on a background thread and passed to the native SDK layer.
 */
package com.letv.adlib.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.mmachina.JniClient;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.AdSdkApi;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 公共参数获取工具类
 */
public class DeviceInfoUtil {
    private final static String TAG = "DeviceInfoUtil";
    /**
     * Read only once, at class initialisation. If the service has no context yet, this stays null:
     * getAppName and getPackageName then throw, isPortrait and the connectivity checks return
     * false, and most other getters catch the failure and return their default.
     */
    private static Context mcontext = CommonAdDataService
                                              .getApplicationContext();
    public static final String SDK_CONFIG_FILE = "sdkconfig.xml";

    /**
     * 获取cpu类型参数 <br>
     * 例子：1、如果是arm类型 则返回 00
     * 		2、如果是x86类型 则返回 01
     * 		3、如果是mips类型 则返回 02
     * 		4、否则返回""
     * @return
     */
    public static @SuppressLint("DefaultLocale")
    String getArch() {
         // CPU_ABI gives only the primary ABI. The checks run in order, so "arm64-v8a" contains
         // "arm" and gives "00", "x86_64" gives "01", and anything unmatched gives an empty
         // string.
         final String cpu_abi = android.os.Build.CPU_ABI.toLowerCase();
         if(cpu_abi.contains("arm")) {
              return "00";
         } else if(cpu_abi.contains("x86")) {
              return "01";
         } else if(cpu_abi.contains("mips")) {
              return "02";
         }
         return "";
    }
    
    /**
     * 获取位数参数<br>
     * 32位返回“00”
     * @return
     */
    public static String getBits() {
        // Returns "00" on every device without inspecting the ABI, so a 64-bit ARM device still
        // reports "00" here.
        return "00";
    }
    
    /**
     * 获取安卓版本信息
     * @return
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    
    /**
     * 获得手机的型号参数
     * @return
     */
    public static String getDevice() {
        return android.os.Build.MODEL;
    }
    
    /**
     * 获取手机的品牌参数 例子 LENOVO TCLETV
     * 
     * @return
     */
    public static String getBrandName() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取google gsf 地址码，国际用户使用别名。
     *
     * Returns the id if Google play service is applied on the device.
     * Returns null if Google play service is NOT applied on the device.
     */
    public static String getGooglePlayAdId(Context context) {
        // Any exception from the lookup, as well as a null AdInfo, ends in a null return.
        try {
            AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                return adInfo.getId();
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        return null;
    }

    /**
     * Returns at once and does the lookup on a new thread. Only a non-empty ID is handed to the
     * native layer, where an UnsatisfiedLinkError is printed instead of ending the thread. The
     * debug message is shown in every case, including when the ID is null.
     */
    public static void getGooglePlayAdIdAsync(final Context context) {
        new Thread()
        {
            @Override
            public void run() {
                final String googlePlayId = getGooglePlayAdId(context);
                if(!TextUtils.isEmpty(googlePlayId)){
                    try {
                        AdSdkApi.setTrackingAAID(googlePlayId);
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    }
                }
                ARKDebugManager.showArkDebugInfo("google play id is :"+ googlePlayId);
            }

        }.start();
    }
    
    /**
     * 获取IMEI参数
     * @return
     */
    public static String getImei() {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mcontext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId requires the phone-state permission. A SecurityException, or a null
            // context, is caught and leaves imei null.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }
    
    /**
     * 获取横竖屏
     * @return
     */
    public static boolean isPortrait() {
        // Returns false for a missing context, and equally for landscape or undefined orientation.
        if (mcontext != null) {
            Configuration mConfiguration = mcontext.getResources()
                    .getConfiguration(); // 获取设置的配置信息
            if (mConfiguration != null) 
            {
                if (Configuration.ORIENTATION_PORTRAIT == mConfiguration.orientation) 
                {
                    return true; 
                } 
            }
        }
        return false;
    }
    
    /**
     * 获取appname参数
     * @return
     */
    public static String getAppName() {
        String appName = "";
        PackageManager pm = mcontext.getPackageManager();
        try {
            // A missing package is printed and leaves the empty default. A null context is not
            // caught here.
            appName = pm.getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
    
    /**
     * 获取应用包名
     * @return
     */
    public static String getPackageName() {
        return mcontext.getPackageName();
    }

    /**
     * 安卓id参数参数
     * @return
     */
    public static String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(mcontext.getContentResolver(), "android_id");
            // A null value, the listed fixed value, or anything shorter than 15 characters is
            // replaced by a random 64-bit number in hex. It is not stored, so each such call
            // returns a different ID. BigInteger drops leading zeros, so the result can be shorter
            // than 16 digits.
            if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
                SecureRandom random = new SecureRandom();
                androidId = new BigInteger(64, random).toString(16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * 获取mac地址参数
     * @return
     */
    public static String getMacAddress() {
        String macAddr = "";
        try {
            WifiManager wifiManager = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // Stays empty when there is no Wi-Fi service or connection info. A null from
                    // getMacAddress is passed through unchanged.
                    macAddr = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddr;
    }
    
    /**
     * 获取分辨率参数
     * @return
     */
    @SuppressWarnings("deprecation")
    public String getResolution() {
        // Unlike the static getters above, this is an instance method, as are the methods after it
        // up to isProxyNet.
        DisplayMetrics dm = null;
        String resultString = null;
        try {
            WindowManager windowManager = (WindowManager) mcontext.getSystemService(mcontext.WINDOW_SERVICE);
            dm = new DisplayMetrics();
            // The default display's metrics follow the current rotation, so width and height swap
            // when the screen turns.
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Pixel counts joined as integers, e.g. "1080x1920". Null on failure.
            resultString = dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 判断连接的网络x是否为wifi
     * @return
     */
    public boolean isWifiConnected() {
        // False when the context is null, when no Wi-Fi NetworkInfo exists, or when any exception
        // occurs.
        boolean result = false;
        try {
            if (null != mcontext) {
                ConnectivityManager connectMgr = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWiFiNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null != mWiFiNetworkInfo) {
                    result = mWiFiNetworkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 判断连接的网络x是否为手机网络
     * @return
     */
    public boolean isMobileConnected() {
        // Same checks as isWifiConnected, but for the mobile network type.
        boolean result = false;
        try {
            if (null != mcontext) {
                ConnectivityManager connectMgr = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mMobileNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != mMobileNetworkInfo) {
                    result = mMobileNetworkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 获取signature参数
     * @param key
     * @return
     */
    public String getSignature(String key) {
        String signature = "";
        try {
            // Passes an empty first argument, the shared context and the caller's key to the
            // native client. An Exception leaves the empty default, but Errors such as
            // UnsatisfiedLinkError are not caught.
            signature = JniClient.MDString("", mcontext, key);
        } catch (Exception e) {

        }
        return signature;
    }
    
    /**
     * 获取系统中cpu的个数
     * @return
     */
    public int getCpuNums() {
        // Counts the processors available to the VM, which can be fewer than the device's cores.
        return Runtime.getRuntime().availableProcessors();
    }
    
    /**
     * 获取一级目录下的字段sdkconfig配置xml
     * @return
     */
    public String getSDKConfig() {
        String SdkConfig = "";
        try {
            // An IOException, such as a missing file, yields an empty string.
            SdkConfig = CommonUtility.loadAssets(mcontext, SDK_CONFIG_FILE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SdkConfig;
    }
    
    /**
     * 判断网络是否为代理网络
     * @param context
     * @return
     */
    public static boolean isProxyNet(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wm.getConnectionInfo();
            boolean isICS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            final String proxyAddress = (!isICS ? Proxy
                    .getHost(context) : System.getProperty("http.proxyHost"));
            return !TextUtils.isEmpty(proxyAddress);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                return false;
            }
        }
        // Reached only after an exception, so failures read as no proxy.
        return false;
    }

}
