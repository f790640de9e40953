/*
 * Builds and inspects URLs for ad requests, tracking and video playback. getQuery reads a single
 * query parameter through Uri, and connectURLAndParams appends a parameter string while choosing
 * between "?" and "&". prepareTrackingUrl and getAslbFileUrl both build a parameter string and
 * pass it to connectURLAndParams. getAslbFileUrl fills in defaults from g3KV for any keys the URL
 * lacks. The remaining helpers read device ids, preview parameters and stream ids, or classify ad
 * slots.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.request.AdReqParam;
import com.letv.adlib.model.request.TrackingReqArkInfo;
import com.letv.adlib.model.request.TrackingReqParam;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.types.ArkAdReqParam.LetvAdZoneType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdReqUrlUtil {
    /**
     * Default query values appended to video URLs on the configured domain when the URL lacks that
     * key. hwtype is read from DeviceInfoUtils.getDevice() once, when the class initialises, and
     * is URL-encoded later. HashMap iteration means the order of appended keys is not fixed.
     */
    private static final Map<String, String> g3KV                         = new HashMap<String, String>() {
                                                                              {
                                                                                  put("playid", "0");
                                                                                  put("platid",
                                                                                          "100");
                                                                                  put("splatid",
                                                                                          "10000");
                                                                                  // 终端ID
                                                                                  put("termid",
                                                                                          "2");
                                                                                  put("pay",
                                                                                          "0");
                                                                                  // 机型(需要urlencode后传)
                                                                                  put("hwtype",
                                                                                          DeviceInfoUtils
                                                                                                  .getDevice());
                                                                                  put("ostype",
                                                                                          "android");
                                                                              }
                                                                          };
    /**
     * Keys that must all be present in a URL before getPreviewArgument copies any of them.
     */
    private static String[]               preKeys                         = new String[] {
            "r", "o", "d", "w", "x", "y", "z" };

    /**
     * Returns the decoded value of key from url's query, or null when url is empty, the key is
     * absent or parsing fails (the failure is logged).
     */
    public static String getQuery(String url, String key) {
        String query = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                query = uri.getQueryParameter(key);

            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("获取地址出错", e);
        }
        return query;
    }

    /**
     * The request URL is whatever AdReqParam.toString produces.
     */
    public static String generateReqUrl(AdReqParam reqParam) {
        return reqParam.toString();
    }

    /**
     * Only type "hpg" gets device parameters appended; any other type returns url unchanged.
     */
    public static String generateReqUrl(String type, String url, Context context) {
        String tempUrl = url;
        if (type.equals("hpg")) {
            tempUrl = buildHSPReqParams(tempUrl, context);
        }
        return tempUrl;
    }

    /**
     * 在请求地址后追加设备标识参数
     * 
     * @param url
     * @param context
     * @return
     */
    private static String buildHSPReqParams(String url, Context context) {
        // 暂时先没有IP地址
        String m1 = DeviceInfoUtils.DevicesMapper.get("ANDROIDID");
        // Each id prefers the cached value in DeviceInfoUtils.DevicesMapper and falls back to a
        // live lookup when the cached value is empty.
        m1 = TextUtils.isEmpty(m1) ? DeviceInfoUtils.getAndroidId(context) : m1;

        String imei = DeviceInfoUtils.DevicesMapper.get("IMEI");
        String m2 = TextUtils.isEmpty(imei) ? DeviceInfoUtils.getImei(context) : imei;

        String mac = DeviceInfoUtils.DevicesMapper.get("MAC");
        String m7 = TextUtils.isEmpty(mac) ? DeviceInfoUtils.getMacAddress(context) : mac;

        String m_os = "0";
        String m_ip = "";

        // Adds "&" unless url already ends with one. Example: "a?x=1" becomes
        // "a?x=1&m1=..&m2=..&m7=..&m_os=0&m_ip=". Values are appended without URL encoding, and
        // m_ip is always empty.
        if (url.lastIndexOf("&") != url.length() - 1) {
            url = url + "&";
        }
        url = url + "m1=" + m1 + "&" + "m2=" + m2 + "&" + "m7=" + m7 + "&" + "m_os=" + m_os + "&"
                + "m_ip=" + m_ip;
        return url;
    }

    /**
     * 连接url和params
     * 
     * @param url
     * @param params
     * @return
     */
    public static String connectURLAndParams(String url, String params) {
        // Returns url unchanged when either argument is empty. Example: "h/p" and "&a=1" give
        // "h/p?a=1"; "h/p?" gives "h/p?a=1"; "h/p?x=1" gives "h/p?x=1&a=1".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
            // Index of the last character, taken before any "?" is appended, so a trailing "?" can
            // be recognised and no "&" is added after it.
            int urlStrLength = url.length() - 1;
            // 获取参数中，有?,并且后面至少还有一个字符
            int questionMarkIndex = url.indexOf("?");
            if (questionMarkIndex == -1) {
                url = url + "?";
            }
            if (params.indexOf("&") == 0) {
                params = params.substring(1);
            }
            if (questionMarkIndex != -1 && questionMarkIndex != urlStrLength) {
                url = url + "&" + params;
            } else {
                url = url + params;
            }
        }
        return url;
    }

    /**
     * 组装第三方上报参数
     * 
     * @param param
     * @return
     */
    public static String prepareTrackingUrl(TrackingReqParam param) {
        // Changes the passed arkInfo in place by fixing cuid to exactly 32 characters: it is cut
        // to 32 characters if longer, or padded with '0' on the right if shorter. Example: "abc"
        // becomes "abc" followed by 29 zeros, and an empty cuid becomes 32 zeros. With no arkInfo,
        // trackingURL is returned as is.
        TrackingReqArkInfo arkInfo = param.arkInfo;
        String url = param.trackingURL;
        if (arkInfo != null) {
            // 给arkinfo中的cuid赋值
            String zeroHolder = "00000000000000000000000000000000";
            if (TextUtils.isEmpty(arkInfo.cuid)) {
                arkInfo.cuid = zeroHolder;
            } else {
                int cuidStrLength = arkInfo.cuid.length();
                if (cuidStrLength > 32) {
                    arkInfo.cuid = arkInfo.cuid.substring(0, 32);
                } else {
                    arkInfo.cuid = arkInfo.cuid + zeroHolder.substring(0, 32 - cuidStrLength);
                }
            }

            String httpParams = "rt=" + arkInfo.rt + "&oid=" + arkInfo.oid + "&im=" + arkInfo.im + "&cuid=" + arkInfo.cuid + "&t=" + arkInfo.t + "&data="
                    + arkInfo.data + "&s=" + arkInfo.s;

            url = connectURLAndParams(url, httpParams);

        }
        return url;

    }

    /**
     * Returns the Android ID, or the MAC address when the Android ID is empty; returns null when
     * there is no application context or a lookup throws.
     */
    public static String getDeviceId(ArkAdReqParam simpleParams) {

        String deviceId = null;
        try {
            if (CommonAdDataService.getApplicationContext() != null) {

                // AndroidId

                deviceId = DeviceInfoUtils.getAndroidId(CommonAdDataService.getApplicationContext());

                if (TextUtils.isEmpty(deviceId)) {
                    // 网卡mac地址
                    deviceId = DeviceInfoUtils.getMacAddress(CommonAdDataService.getApplicationContext());
                }
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("获取did出错", e);
        }
        return deviceId;
    }

    /**
     * 当前是否是播放器内广告，可能是前贴，暂停，浮层。
     * 
     * @return
     */
    public static boolean isInPlayerAd(LetvAdZoneType azType) {
        // Only preroll, pause and overlay count as in-player zones; null returns false.
        return azType != null
                && (azType == LetvAdZoneType.PREROLL || azType == LetvAdZoneType.PAUSE || azType == LetvAdZoneType.OVERLAY);
    }

    public static boolean isInPlayerAd(CuePointType letvAdCuePointType) {
        int valueInt = letvAdCuePointType.valueInt();
        return isInPlayerAd(valueInt);
    }

    /**
     * Compares integer codes, so any CuePointType with the same valueInt as PreRoll, Pause or
     * Overlay matches.
     */
    public static boolean isInPlayerAd(int valueInt) {
        return valueInt == CuePointType.PreRoll.valueInt()
                || valueInt == CuePointType.Pause.valueInt()
                || valueInt == CuePointType.Overlay.valueInt();
    }

    /**
     * 得到所请求的streamUrl中，streamId
     * 
     * @param adReqParam
     * @return
     */
    public static String getStreamId(ArkAdReqParam adReqParam) {
        final String streamURL = "streamURL";
        final String streamId = "sid";
        // Uses the stream_id query value of the dynamic "streamURL" entry, or the "sid" entry when
        // that value is empty.
        String streamUrl = adReqParam.dynamicParams.get(streamURL);
        String streamIdValue = getQuery(streamUrl, "stream_id");
        streamIdValue = TextUtils.isEmpty(streamIdValue) ? adReqParam.dynamicParams.get(streamId)
                : streamIdValue;
        return streamIdValue;
    }

    /**
     * Returns "" unless url starts with "http" and carries a non-empty value for every key in
     * preKeys. Otherwise it returns "&r=..&o=..&d=..&w=..&x=..&y=..&z=..", with each value taken
     * decoded from the URL.
     */
    public static String getPreviewArgument(String url) {
        String previewInfo = "";
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Uri uri = Uri.parse(url);

                boolean validate = true;
                StringBuilder preStr = new StringBuilder();

                for (String key : preKeys) {
                    String query = uri.getQueryParameter(key);
                    if (TextUtils.isEmpty(query)) {
                        validate = false;
                        break;
                    }
                    preStr.append("&").append(key).append("=").append(query);

                }
                if (validate) {
                    previewInfo = preStr.toString();
                }
            }
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("转换预览参数时发生错误。", e);
        }
        return previewInfo;
    }

    /**
     * 获取ASLB文件URL
     * 
     * @param videoURL
     * @return
     */
    public static String getAslbFileUrl(String videoURL) {
        // Empty input returns null. Other input is trimmed, and URLs that do not contain the
        // configured domain are returned trimmed but otherwise unchanged.
        if (TextUtils.isEmpty(videoURL)) {
            return null;
        }
        videoURL = videoURL.trim();
        String g3Domain = ConfigurationUtil.getInstance().getG3Domain();
        StringBuilder params = new StringBuilder();
        boolean isNeedModifyUrl = videoURL.contains(g3Domain);
        if (isNeedModifyUrl) {
            Set<String> keySet = g3KV.keySet();
            for (String key : keySet) {
                String queryValue = getQuery(videoURL, key);
                // Existing query values win; only missing keys get their default. Example: a URL
                // with platid=5 keeps 5, and platid=100 is not added.
                if (TextUtils.isEmpty(queryValue)) {
                    String defaultValue = g3KV.get(key);
                    if (key.equals("hwtype")) {
                        // An empty device name becomes "un". Spaces become underscores before
                        // UTF-8 URL encoding, and "un" is also the fallback if encoding fails.
                        defaultValue = TextUtils.isEmpty(defaultValue) ? "un" : defaultValue;
                        try {
                            defaultValue = URLEncoder.encode(defaultValue.replace(" ", "_"), "UTF8");
                        } catch (UnsupportedEncodingException e) {
                            defaultValue = "un";
                        }
                    }
                    params.append("&").append(key).append("=").append(defaultValue);
                }
            }
            
            // If no key was missing, params is empty, and connectURLAndParams returns the URL
            // unchanged.
            String connectURLAndParams = connectURLAndParams(videoURL, params.toString());
            videoURL = connectURLAndParams;
        }
        ARKDebugManager.showArkDebugInfo("g3:new：" + videoURL);
        return videoURL;
    }
}
