/*
 * Holds what one request needs and turns it into the URL the HTTP manager sends. Callers set the
 * URL, the method, the cookie flag, and either a parameter map or a body string.
 * buildRequestParams then folds the map and the user's link cookie into the URL, but only for GET;
 * POST sends the body string as it is. The method is reduced to GET or POST when it is set, so the
 * switch sees no other value.
 */
package com.letv.letvshop.lemallhttp;

import android.support.v4.util.ArrayMap;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.util.EncryptUtil;
import com.letv.letvshop.util.TextTools;

import java.net.URI;

import okhttp3.HttpUrl;

public class HttpRequestConfig implements HttpMethod {
    private static EncryptUtil encryptUtil = null;
    private String requestID = "";
    private String requestUrl = "";
    private boolean isNeedCookie = false;
    private boolean isEncrypt = false;
    private ArrayMap<String, String> requestParamsMap = new ArrayMap<>();
    private String requestParamsBody = "";
    private String requestMethod = HTTPREQUESTMETHOD_POST;


    public String getRequestID() {
        // Returns an empty string whenever TextTools.isNotNULL rejects the stored ID; otherwise it
        // returns the raw value.
        return !TextTools.isNotNULL(requestID) ? "" : requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public boolean isNeedCookie() {
        return isNeedCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        isNeedCookie = needCookie;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public ArrayMap<String, String> getRequestParamsMap() {
        return requestParamsMap;
    }

    public void setRequestParamsMap(ArrayMap<String, String> requestParamsMap) {
        // A null map becomes an empty one, so buildRequestParams can call isEmpty and size without
        // a null check.
        if (requestParamsMap == null) {
            this.requestParamsMap = new ArrayMap<>();
        } else {
            this.requestParamsMap = requestParamsMap;
        }
    }

    public void setRequestMethod(String method) {
        // Anything but GET, compared case-insensitively, becomes POST: "get" gives GET, while
        // "PUT", "" or null give POST.
        if (!TextTools.isNotNULL(method)) {
            requestMethod = HTTPREQUESTMETHOD_POST;
        } else if (HTTPREQUESTMETHOD_GET.equalsIgnoreCase(method)) {
            requestMethod = HTTPREQUESTMETHOD_GET;
        } else {
            requestMethod = HTTPREQUESTMETHOD_POST;
        }
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public EncryptUtil getEncryptUtil() {
        // Created on first use and kept in the static field, so every config shares one instance.
        if (encryptUtil == null) {
            encryptUtil = new EncryptUtil("ENCRYPT_KEY_PLACEHOLDER", "ENCRYPT_IV_PLACEHOLDER");
        }
        return encryptUtil;
    }

    public void setEncryptUtil(EncryptUtil encryptUtil) {
        // Writes the static field, so every config sees the replacement.
        this.encryptUtil = encryptUtil;
    }

    public String getRequestParamsBody() {
        return requestParamsBody;
    }

    public void setRequestParamsBody(String requestParamsBody) {
        this.requestParamsBody = requestParamsBody;
    }

    /**
     * 拼接构建请求参数  基于GET请求
     */
    public String buildRequestParams() {
        HttpUrl.Builder httpUrlBuilder = null;
        switch (requestMethod) {
            case HTTPREQUESTMETHOD_GET:
                // Needs both a URL and at least one parameter; otherwise nothing is appended, not
                // even the cookie.
                if (TextTools.isNotNULL(requestUrl) && !requestParamsMap.isEmpty()) {
                    httpUrlBuilder = HttpUrl.get(URI.create(requestUrl)).newBuilder();
                    int count = requestParamsMap.size();
                    for (int i = 0; i < count; i++) {
                        // Parameters are added in the map's index order and are percent-encoded by
                        // HttpUrl.
                        httpUrlBuilder.addQueryParameter(requestParamsMap.keyAt(i), requestParamsMap.valueAt(i));
                    }
                    // The field itself is overwritten, so getRequestUrl afterwards returns the
                    // built URL that the manager sends.
                    requestUrl = httpUrlBuilder.build().toString();
                    String userCookie = User.getInstance().getCOOKIE_S_LINKDATA();
                    // Prefers the S_LINKDATA cookie and falls back to LINKDATA when the first
                    // fails TextTools.isNotNULL.
                    if (!TextTools.isNotNULL(userCookie)) {
                        userCookie = User.getInstance().getCOOKIE_LINKDATA();
                    }
                    if (TextTools.isNotNULL(userCookie)) {
                        String urlWithoutCookie = requestUrl;
                        StringBuilder sbu = new StringBuilder();
                        sbu.append(requestUrl.contains("?") ? "&" : "?").append(userCookie);
                        requestUrl += sbu.toString();
                        // the appended user cookie is kept out of the log
                        EALogger.i("HttpRequestConfig", "buildRequestParams  finalUrl====>" + urlWithoutCookie);
                    }
                }
                break;
            default:
                break;
        }
        return requestUrl;
    }


    public void toStrings() {
    }
}
