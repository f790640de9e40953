/*
 * Network helpers for the payment SDK. They check connectivity and open HTTP connections, routing
 * through the system HTTP proxy only on a mobile network. They build a URL-encoded query suffix of
 * device attributes, which is cached in a static map on first use, and they format, sort and parse
 * name/value lists. The ConnectivityManager and the suffix map are held statically from the first
 * Context given. getBaseUrlSuffixCode reads the map that getUrlSuffix fills, so getUrlSuffix must
 * run first.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    private static final boolean DEBUG = true;

    private static ConnectivityManager sCM;

    /**
     * Reflective handle to Proxy.getProxy(Context, String), looked up once in the static block;
     * null when the platform lacks it, in which case the API 16 branch of getHost/getPort returns
     * null and -1.
     */
    private static Method sGetProxyMethod;

    /**
     * Filled once by initUrlSuffixParams and never refreshed, so changing values such as d_net and
     * d_ram keep whatever they were on the first call.
     */
    private static Map<String, String> sUrlSuffixParams;
    static {
        try {
            sGetProxyMethod = android.net.Proxy.class
                    .getMethod("getProxy", new Class[] {
                            Context.class, String.class
                    });
        } catch (NoSuchMethodException e) {
            sGetProxyMethod = null;
        }
    }

    /**
     * Only the first Context passed is used; every later call returns the same cached manager.
     */
    private static ConnectivityManager getConnectivityManager(Context cxt) {
        if (sCM == null) {
            sCM = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return sCM;
    }

    /**
     * 判断网络是否可用
     * 
     * @param ctx
     * @return
     */
    public static boolean isNetworkAvaialble(Context ctx) {
        ConnectivityManager connMgr = getConnectivityManager(ctx);
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false.
        android.net.NetworkInfo network = connMgr.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * A proxy is used only on a mobile network and only when both a host and a port other than -1
     * were found; otherwise the connection is direct. If InetSocketAddress rejects the port
     * (outside 0–65535), the exception is logged and the direct path below is taken.
     */
    public static HttpURLConnection openHttpURLConnection(Context ctx, String url)
            throws IOException {
        String host = null;
        int port = -1;
        if (isNetworkMobile(ctx)) {
            host = getHost(ctx, url);
            port = getPort(ctx, url);
        }
        if (host != null && port != -1) {
            try {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(host, port));
                return (HttpURLConnection) new URL(url).openConnection(proxy);
            } catch (IllegalArgumentException e) {
                LogUtils.w(TAG, "Unexpected exception: ", e);
            }
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Picks the lookup by API level: below 16 the per-context Proxy.getHost, 17 and up
     * getDefaultHost, and exactly 16 the reflective getProxy(context, url). Reflection failures
     * are swallowed and leave null, which makes the caller connect directly.
     */
    private static String getHost(Context context, String url) {
        String host = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            host = android.net.Proxy.getHost(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            host = android.net.Proxy.getDefaultHost();
        } else {
            if (sGetProxyMethod != null) {
                try {
                    java.net.Proxy proxy = (java.net.Proxy) sGetProxyMethod.invoke(null, new Object[] {
                            context, url
                    });
                    if (proxy != null && proxy != java.net.Proxy.NO_PROXY) {
                        InetSocketAddress address = (InetSocketAddress) proxy.address();
                        host = address.getHostName();
                    }
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }
        return host;
    }

    /**
     * Same three API-level branches as getHost, with -1 meaning no proxy port was found.
     */
    private static int getPort(Context context, String url) {
        int port = -1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            port = android.net.Proxy.getPort(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            port = android.net.Proxy.getDefaultPort();
        } else {
            if (sGetProxyMethod != null) {
                try {
                    java.net.Proxy proxy = (java.net.Proxy) sGetProxyMethod.invoke(null, new Object[] {
                            context, url
                    });
                    if (proxy != null && proxy != java.net.Proxy.NO_PROXY) {
                        InetSocketAddress address = (InetSocketAddress) proxy.address();
                        port = address.getPort();
                    }
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }
        return port;
    }

    /**
     * 判断是否为mobile网络连接
     * 
     * @param ctx
     * @return TRUE, if is mobile; FALSE, otherwise.
     * @see #isNetworkAvaialble(Context)
     */
    private static boolean isNetworkMobile(Context ctx) {
        ConnectivityManager connMgr = getConnectivityManager(ctx);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Only TYPE_MOBILE counts; any other active type returns false, so no proxy is looked
            // up for it.
            return (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        }
        return false; // 没网也返回非mobile
    }

    /**
     * Builds "key=value" pairs joined by '&' with form encoding, so a model "X 1" becomes
     * d_model=X+1. Pair order follows HashMap iteration and is not fixed.
     */
    public static String getUrlSuffix(Context context) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        initUrlSuffixParams(context);

        // Iterates over a copy rather than the shared static map.
        Map<String, String> suffixParams = new HashMap<String, String>(sUrlSuffixParams);

        for (String key : suffixParams.keySet()) {

            insertValue(key, suffixParams.get(key), params);

        }
        LogUtils.logI(URLEncodedUtils.format(params, "UTF-8"));
        return URLEncodedUtils.format(params, "UTF-8");

    }

    private static void initUrlSuffixParams(Context context) {
        // The null check means the attributes are gathered once per process.
        if (sUrlSuffixParams == null) {
            sUrlSuffixParams = new HashMap<String, String>();
            putToMap("d_sdk_version", DeviceUtils.getSDKVersion(context), sUrlSuffixParams);// sdk版本
            putToMap("d_app_version", DeviceUtils.getAPPVersion(context), sUrlSuffixParams);// app版本
            putToMap("d_imsi", DeviceUtils.getIMSI(context), sUrlSuffixParams); // IMSI
            putToMap("d_imei", DeviceUtils.getIMEI(context), sUrlSuffixParams);// imei
            putToMap("d_wifi_mac", DeviceUtils.getWifiMac(context), sUrlSuffixParams);// wifimac
            putToMap("d_model", DeviceUtils.getModel(context), sUrlSuffixParams);// 手机型号
            putToMap("d_display", DeviceUtils.getResolution(context), sUrlSuffixParams);// 分辨率
            putToMap("d_package_version", DeviceUtils.getPkgVersionCode(context),
                    sUrlSuffixParams);// app版本号
            putToMap("d_package_name", DeviceUtils.getPkgVersionName(context),
                    sUrlSuffixParams);// app版本
            putToMap("d_ram", DeviceUtils.getRam(context), sUrlSuffixParams);// 可用RAM
            putToMap("d_net", DeviceUtils.getNetWorkType(context), sUrlSuffixParams);// 网络类型
            putToMap("d_terminal", DeviceUtils.getTerminalType(), sUrlSuffixParams);// 终端类型
            putToMap("d_osname", DeviceUtils.getOsName(), sUrlSuffixParams);// osname
            putToMap("d_deviceid",
                    DeviceUtils.getDeviceId(context), sUrlSuffixParams);// device_id
            putToMap("d_os_version", DeviceUtils.getOsVersion(), sUrlSuffixParams);// device系统版本
        }
    }

    public static HashMap<String, String> getBaseUrlSuffixCode() {
        // Returns a copy so callers cannot alter the cache; until getUrlSuffix has run the field
        // is null and this copy constructor throws NullPointerException.
        return new HashMap<String, String>(sUrlSuffixParams);
    }

    private static void insertValue(String key, String value, List<NameValuePair> params) {
        // TextUtils.isEmpty is true for both null and "", so either becomes "unknown".
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(key, value));
        } else {
            params.add(new BasicNameValuePair(key, "unknown"));
        }
    }

    private static Map<String, String> putToMap(String key, String value,
            Map<String, String> maps) {
        // Same rule as insertValue: null or empty values are stored as "unknown", so no key is
        // ever left out.
        if (!TextUtils.isEmpty(value)) {
            maps.put(key, value);
        } else {
            maps.put(key, "unknown");
        }
        return maps;
    }

    /**
     * Orders pairs by name ignoring case, so "A" sorts before "b"; names that differ only in case
     * compare equal.
     */
    private final static Comparator<NameValuePair> DICCOMPARATOR = new Comparator<NameValuePair>() {
        @Override
        public int compare(NameValuePair lhs, NameValuePair rhs) {
            if (lhs.getName().equals(rhs.getName())) {
                return 0;
            } else {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        }
    };

    /**
     * @param paramslist
     * @return String
     */
    public static String getUrlParams(List<NameValuePair> paramslist) {
        if (paramslist == null || paramslist.size() == 0) {
            return "";
        } else {
            // Sorts the caller's list in place before encoding, so the caller sees the new order.
            Collections.sort(paramslist, DICCOMPARATOR);
            return URLEncodedUtils.format(paramslist, "UTF-8");
        }
    }

    /**
     * Sorts the caller's list in place, then joins name=value with '&' without URL-encoding,
     * skipping empty values. For example, [("b","2"),("a","1")] gives "a=1&b=2".
     */
    public static String getAppendUrlParams(List<NameValuePair> paramslist) {
        if (paramslist == null || paramslist.size() == 0) {
            return "";
        } else {
            String encodingStr = URLEncodedUtils.format(paramslist, "UTF-8");
            Collections.sort(paramslist, DICCOMPARATOR);
            StringBuffer encodingBuffer = new StringBuffer();
            int count = paramslist.size();
            for (int i = 0; i < count; i++) {
                String sign_value = paramslist.get(i).getValue();
                if (!TextUtils.isEmpty(sign_value)) {
                    if (i != 0) {
                        encodingBuffer.append("&");
                    }
                    encodingBuffer.append(paramslist.get(i).getName());
                    encodingBuffer.append("=");
                    encodingBuffer.append(paramslist.get(i).getValue());
                }
            }
            encodingStr = encodingBuffer.toString();
            LogUtils.logI("encodingStr===" + encodingStr);
            return encodingStr;
        }
    }

    public static String signParams(List<NameValuePair> orderedParamslist) {
        return "sign"; // 不做签名，返回固定值
    }

    // 利用正则表达式判断字符串是否是11位数字
    public static boolean isMobileNum(String mobiles) {
        // Java's \d without flags means [0-9], and the anchors require the whole string to be
        // exactly eleven digits: "12345678901" passes, "+12345678901" does not. A null argument
        // throws NullPointerException.
        Pattern pattern = Pattern.compile("^\\d{11}$");
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }

    public static boolean isSmsNum(String smsnum) {
        // matches() needs the whole input to be six digits, so "123456" is true and "1234567" is
        // false.
        Pattern pattern = Pattern.compile("[0-9]{6}");
        Matcher matcher = pattern.matcher(smsnum);
        return matcher.matches();
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getLocalIpAddress(Context context) {
        // "undefind" is returned whenever any step throws, for example when the Wi-Fi service is
        // unavailable.
        String ipaddress = "undefind";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ipaddress = int2ip(ipAddress);

        } catch (Exception e) {

        }
        return ipaddress;
    }

    public static String keysToValues(Map<String, String> maplist, String key) {
        LogUtils.logI(key + "=" + maplist.get(key));
        // Returns null when the key is absent, after logging "key=null".
        return maplist.get(key);
    }

    /**
     * 从url中提取字符串
     * 
     * @param url
     * @return
     */
    public static Map<String, String> extractUrlMaps(String url) {
        Map<String, String> maplist = new HashMap<String, String>();
        String[] array = url.split("&");
        for (String pair : array) {
            String[] param = pair.split("=", 2);
            if (param == null || param.length == 0) {
                continue;
            }
            if (param.length >= 2) {
                maplist.put(param[0], param[1]);
            }
        }
        return maplist;
    }

    /** Loads an image on the calling thread (off the main one); null when it cannot be had. */
    public static android.graphics.Bitmap loadImage(String url, Context context) {
        // A one-element array lets the anonymous listener write the bitmap. The method returns
        // whatever the listener stored by the time loadIcon returns, or null if nothing was
        // stored.
        final android.graphics.Bitmap[] result = new android.graphics.Bitmap[1];
        com.letv.lepaysdk.network.ChannelManager.getInstance(context).loadIcon(context, url,
                new com.letv.lepaysdk.network.ChannelManager.ChannelIconListener() {
                    @Override
                    public void onIconLoaded(String iconUrl, android.graphics.Bitmap icon) {
                        result[0] = icon;
                    }
                });
        return result[0];
    }
}
