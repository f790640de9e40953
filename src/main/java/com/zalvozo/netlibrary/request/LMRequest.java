/*
 * Collects the settings of one HTTP call (URL, tag, method, timeouts, and the redirect, retry and
 * cookie flags) with a key-value parameter map and a list of upload file paths, and turns the
 * parameters into OkHttp forms. For GET, buildRequestParams appends the parameters to requestUrl
 * as query parameters. For POST it only logs, and the body comes from one of three builders: a
 * URL-encoded form, a multipart upload, or a JSON envelope that adds device, client and locale
 * details and can be encrypted. All of these read the same parameter map, so whatever was added
 * reaches whichever form is built.
 */
package com.zalvozo.netlibrary.request;

import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalvozo.netlibrary.model.LMHttpConst;
import com.zalvozo.netlibrary.model.LMHttpEncrypt;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.letvshop.util.ChannelUtil;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.zalvozo.toolslibrary.tools.LMUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LMRequest {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String requestUrl = "";
    /**
     * Starts empty; setRequestTag ignores null or empty input, so once a tag is set the setter
     * cannot reset it to empty.
     */
    private String requestTag = "";
    private String requestKey;
    private boolean needCookie = false;
    private boolean encrypt = false;
    /**
     * Holds only "GET" or "POST". The field starts as POST and setRequestMethod turns every input
     * into one of the two, which the switch in buildRequestParams relies on.
     */
    private String requestMethod = "POST";
    private boolean allowRedirect = false;
    private boolean retryConnection = false;
    private boolean httpFormEnable = false;
    private LMHttpEncrypt encryptObject = null;
    /**
     * Keys are unique, so adding a key again replaces its value. Values may be null, and the
     * query, form and multipart builders turn them into text with toString().
     */
    private ArrayMap<String, Object> requestParams = new ArrayMap<>();

    /**
     * Returned as is by getFilePathList and read by getUploadFileRequestBody; paths are not
     * checked when added, and missing files are skipped when the body is built.
     */
    private List<String> filePathList = new ArrayList<>();

    private int httpConnectTimeout = LMHttpConst.HTTPCONNECTTIMEOUT;    // unit: second
    private int httpReadTimeout = LMHttpConst.HTTPREADTIMEOUT;          // unit: second
    private int httpWriteTimeout = LMHttpConst.HTTPWRITETIMEOUT;        // unit: second

    public LMRequest(String requestUrl) {
        setRequestUrl(requestUrl);
    }

    public LMRequest(String requestTag, String requestUrl) {
        setRequestTag(requestTag);
        setRequestUrl(requestUrl);
    }


    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        if (TextUtils.isEmpty(requestTag)) return;
        this.requestTag = requestTag;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public boolean isNeedCookie() {
        return needCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryptObject(LMHttpEncrypt encryptObject) {
        this.encryptObject = encryptObject;
    }

    public void setRequestMethod(String requestMethod) {
        // Null or empty input falls back to POST; otherwise only a case-insensitive match of GET
        // gives GET, so "get" becomes "GET" while "PUT" or "DELETE" become "POST".
        if (LMTextUtils.isStringEmpty(requestMethod)) {
            this.requestMethod = "POST";
        } else {
            if ("GET".equalsIgnoreCase(requestMethod)) {
                this.requestMethod = "GET";
            } else {
                this.requestMethod = "POST";
            }
        }
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public boolean isAllowRedirect() {
        return allowRedirect;
    }

    public void setAllowRedirect(boolean allowRedirect) {
        this.allowRedirect = allowRedirect;
    }

    public boolean isRetryConnection() {
        return retryConnection;
    }

    public void setRetryConnection(boolean retryConnection) {
        this.retryConnection = retryConnection;
    }

    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public void setHttpConnectTimeout(int httpConnectTimeout) {
        this.httpConnectTimeout = httpConnectTimeout;
    }

    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }

    public int getHttpWriteTimeout() {
        return httpWriteTimeout;
    }

    public void setHttpWriteTimeout(int httpWriteTimeout) {
        this.httpWriteTimeout = httpWriteTimeout;
    }

    public void addRequestParam(String key, Object value) {
        // Pairs whose key LMTextUtils reports as empty are logged and dropped; the value is not
        // checked, so a null value is stored.
        if (LMTextUtils.isStringsEmpty(key)) {
            LMLogger.w("httpRequestConfig", "params is null：key==>" + key + ",value==>" + value);
            return;
        }
        requestParams.put(key, value);
    }

    public void addRequestParams(Map<String, Object> params) {
        // A null map is ignored; keys already present are overwritten by the incoming values.
        if (params == null) return;
        requestParams.putAll(params);
    }

    public void clearRequestParams() {
        requestParams.clear();
    }

    public List<String> getFilePathList() {
        // Returns the field itself, so changes made through it affect later uploads.
        return filePathList;
    }

    public void addUploadFilePath(String uploadFilePath) {
        filePathList.add(uploadFilePath);
    }

    public void setFilePathList(List<String> filePathList) {
        // Appends to the current list rather than replacing it; a null argument makes
        // ArrayList.addAll throw NullPointerException.
        this.filePathList.addAll(filePathList);
    }

    public void clearUploadFileList() {
        filePathList.clear();
    }

    public void buildRequestParams() {
        switch (requestMethod) {
            case "GET":
                if (!LMTextUtils.isStringEmpty(requestUrl) && !requestParams.isEmpty()) {
                    // URI.create throws IllegalArgumentException for a malformed URL, and this
                    // call sits outside the try below, so the exception reaches the caller.
                    HttpUrl httpUrl = HttpUrl.get(URI.create(requestUrl));
                    HttpUrl.Builder builder = httpUrl.newBuilder();
                    // The try covers only the loop: if one entry throws, the entries added before
                    // it are kept and the URL is still rewritten.
                    try {
                        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                            // Values are converted with toString(); a null value adds the key
                            // without a value.
                            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                        }
                    } catch (Exception e) {
                        LMLogger.exception(e);
                    }
                    requestUrl = builder.build().toString();
                    LMLogger.i("HttpRequest", "get finalUrl====>" + requestUrl);
                }
                break;
            case "POST":
            default:
                LMLogger.i("HttpRequest", "post finalUrl====>" + requestUrl);
                break;
        }
    }

    public RequestBody getRequestUrlCodeBody() {
        // Values go through toString(). A null value throws inside the try, which is logged, and
        // the body is built from the entries added before it, dropping the rest.
        FormBody.Builder builder = new FormBody.Builder();
        try {
            for (Map.Entry<String, Object> stringObjectEntry : requestParams.entrySet()) {
                builder.add(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
            }
        } catch (Exception e) {
            LMLogger.exception(e);
        }
        return builder.build();
    }

    /**
     * Builds a multipart/form-data body with the parameters as text parts, followed by a part for
     * each file path that exists.
     */
    public RequestBody getUploadFileRequestBody() {
        RequestBody all = null;

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        // With no file paths the result is an empty body and the params are not sent at
        // all.
        if (filePathList.isEmpty()) {
            all = RequestBody.create(null, new byte[0]);
        } else {
            requestBodyBuilder.setType(MultipartBody.FORM);
            try {
                if (!requestParams.isEmpty()) {
                    for (Map.Entry<String, Object> stringObjectEntry : requestParams.entrySet()) {
                        // Values are converted with toString(), as for GET; a null value is sent empty.
                        requestBodyBuilder.addFormDataPart(stringObjectEntry.getKey(), stringObjectEntry.getValue() == null ? "" : stringObjectEntry.getValue().toString());
                    }
                }
            } catch (Exception e) {
                LMLogger.exception(e);
            }

            // Each file is sent under the part name "fileimg" with its own file name and the
            // image/jpeg type, whatever its contents. If no path exists and there are no params,
            // MultipartBody.Builder.build throws IllegalStateException because the body has no
            // parts.
            for (String uploadFile : filePathList) {
                File file = new File(uploadFile);
                if (!file.exists()) continue;
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                requestBodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"fileimg\";filename=\"" + file.getName() + "\""), fileBody);
            }
            all = requestBodyBuilder.build();
        }
        return all;
    }

    public boolean isHttpFormEnable() {
        return httpFormEnable;
    }

    public void setHttpFormEnable(boolean httpFormEnable) {
        this.httpFormEnable = httpFormEnable;
    }

    /**
     * Serializes {"mobileHead": device info, "mobileBody": params} with fastjson and encrypts it
     * when both the flag and an encrypter are set. It then sends the text as "params=<json>".
     * Example with params {a=1} and no encryption:
     * params={"mobileHead":{...},"mobileBody":{"a":1}}. The logged text is the string after
     * encryption, without the prefix.
     */
    public RequestBody getRequestJSONBody() {
        JSONObject httpRequestJSON = new JSONObject();
        httpRequestJSON.put("mobileHead", buildDeviceInfo());
        httpRequestJSON.put("mobileBody", requestParams);
        String jsonRequestString = httpRequestJSON.toJSONString();
        // Both conditions are needed: setEncrypt(true) without setEncryptObject sends plain text.
        if (isEncrypt() && encryptObject != null) {
            jsonRequestString = encryptObject.encrypt(jsonRequestString);
        }
        LMLogger.i("httpRequestConfig", jsonRequestString);
        return RequestBody.create(JSON_MEDIA_TYPE, String.format("params=%s", jsonRequestString));
    }

    /**
     * Builds the same "params=" string as getRequestJSONBody but returns the text instead of a
     * body.
     */
    private String buildJsonRequestString() {
        JSONObject httpRequestJSON = new JSONObject();
        httpRequestJSON.put("mobileHead", buildDeviceInfo());
        httpRequestJSON.put("mobileBody", requestParams);

        String jsonRequestString = httpRequestJSON.toJSONString();
        if (isEncrypt() && encryptObject != null) {
            jsonRequestString = encryptObject.encrypt(jsonRequestString);
        }
        LMLogger.i("httpRequestConfig", jsonRequestString);
        return String.format("params=%s", jsonRequestString);
    }

    /**
     * 封装请求客户端的基本信息：设备、客户端及地区信息
     */
    private static JSONObject buildDeviceInfo() {
        // The three groups are attached to mobileHead only at the end of the try, so an exception
        // from any lookup returns an empty head rather than a partial one.
        JSONObject mobileHead = new JSONObject();
        JSONObject equipment = new JSONObject();
        JSONObject client = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            equipment.put("devHwVersion", LMUtils.getDeviceModel());
            equipment.put("devOsName", Integer.valueOf(LMUtils.getOSVersion()));
            equipment.put("devOsType", "Android");
            equipment.put("devOsVersion", android.os.Build.VERSION.RELEASE);
            equipment.put("deviceName", android.os.Build.BRAND + LMUtils.getDeviceModel());
            // getAppContext needs LMBaseParams.init to have run; before that it throws
            // NullPointerException, which is caught below and yields the empty head.
            equipment.put("uniqueId", LMUtils.getDeviceCode(LMBaseParams.getInstance().getAppContext()));
            client.put("userId", "");
            client.put("appVersion", LMUtils.getAppVersionName(LMBaseParams.getInstance().getAppContext()));
            client.put("curNetType", LMUtils.getNetType(LMBaseParams.getInstance().getAppContext()));
            client.put("channelId", ChannelUtil.getChannel(LMBaseParams.getInstance().getAppContext()));
            other.put("timeZone", LMUtils.getTimezone());
            other.put("country", LMUtils.getCountry());
            other.put("language", LMUtils.getLanguage());

            mobileHead.put("equipment", equipment);
            mobileHead.put("client", client);
            mobileHead.put("other", other);
        } catch (Exception e) {
            LMLogger.exception(e);
        }
        return mobileHead;
    }
}
