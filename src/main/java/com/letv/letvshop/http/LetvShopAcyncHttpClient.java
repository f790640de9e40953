/*
 * Sends GET, POST and file requests through ZalvozoHttpManager using one reused HttpRequestConfig,
 * filled from the cookie, encrypt and port-type settings fixed at construction. GET and POST
 * results pass through the internal mResponseHandler. It checks each status for login-loss codes
 * and clears local cookie info on one; otherwise it re-posts the callback to the main thread on
 * the caller's handler, which is held in mTempResponseHandler. getJsonEncry builds POST bodies
 * from device, app and locale info, plus the containers the caller fetched and filled before
 * calling postMethod. Because the config and the caller's handler are single fields, each call
 * replaces what the previous one set.
 */
package com.letv.letvshop.http;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpClient;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.easy.android.framework.util.netstate.EANetWorkUtil;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.lemallhttp.HttpRequestConfig;
import com.letv.letvshop.lemallhttp.ZalvozoHttpManager;
import com.letv.letvshop.lemallhttp.fileutils.ZalvozoFileHttpCallback;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.EncryptUtil;
import com.letv.letvshop.util.ZalvozoLoginUtil;
import com.letv.letvshop.util.NetType;
import com.letv.letvshop.util.TextTools;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONObject;

public class LetvShopAcyncHttpClient extends AsyncHttpClient {
    /**
     * Copied into the config on every request. The constructors that take no cookie flag,
     * including the (isNeek, portType, isNeedEncrypt) one, leave it false.
     */
    private boolean isNeedCookie = false;
    /**
     * When true, parseResponseCode runs each response through getDecrypt before reading its
     * status; the text only changes when portType is also 51.
     */
    private boolean isNeedEncrypt = false;
    /**
     * Only the value 51 changes behaviour here: it turns on POST body encryption in getJsonEncry
     * and decryption in getDecrypt.
     */
    private int portType;//请求端口类型
    private RequestParams params4Post;
    /**
     * getJsonEncry merges three body sources into mobileBody in this order: this map, then
     * bodyJsonArrays, then the single array under keyJsonArray. A later source overwrites an equal
     * key.
     */
    private Map<String, String> body4Post;
    private CookieStore cookieStore;
    private String keyJsonArray;
    private JSONObject bodyJsonArray;
    private Map<String, JSONArray> bodyJsonArrays;
    /**
     * Holds the caller's handler for the latest request; each callback of mResponseHandler goes to
     * whatever this holds when the callback runs.
     */
    private AsyncHttpResponseHandler mTempResponseHandler = null;
    private HttpRequestConfig mHttpConfig = null;
    private Handler myHandler = null;
    /**
     * Static, so once created, one EncryptUtil serves every instance.
     */
    private static EncryptUtil encryptUtil;

    public LetvShopAcyncHttpClient() {
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }

    public LetvShopAcyncHttpClient(boolean needCookie) {
        this.isNeedCookie = needCookie;
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }

    public LetvShopAcyncHttpClient(boolean withCookie, CookieStore cookieStore) {
        this.isNeedCookie = withCookie;
        this.cookieStore = cookieStore;
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }

    public LetvShopAcyncHttpClient(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        this.isNeedCookie = true;
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }

    /**
     * Here the boolean is stored as the encrypt flag, and cookies are always switched on.
     */
    public LetvShopAcyncHttpClient(CookieStore cookieStore, boolean isNeek, int portType) {
        this.cookieStore = cookieStore;
        this.isNeedEncrypt = isNeek;
        this.isNeedCookie = true;
        this.portType = portType;
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }


    /*****
     * @function: 1.保存端口类型，2.isNeek为true时在请求头中添加token和用户id，3.保存是否需要加密
     ****/
    public LetvShopAcyncHttpClient(boolean isNeek, int portType, boolean isNeedEncrypt) {
        this.portType = portType;
        this.isNeedEncrypt = isNeedEncrypt;
        if (isNeek) {
            addHeader("sso_tk", AppApplication.user.getSso_tk()); // 在头部将token添加
            addHeader("user_id", AppApplication.user.getCOOKIE_USER_ID());
        }
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }

    /**
     * Unlike the constructor above, the first boolean sets the cookie flag instead of adding token
     * headers.
     */
    public LetvShopAcyncHttpClient(boolean isNeek, boolean isNeedEncrypt, int portType) {
        this.isNeedCookie = isNeek;
        this.isNeedEncrypt = isNeedEncrypt;
        this.portType = portType;
        this.body4Post = new HashMap<String, String>();
        this.bodyJsonArray = new JSONObject();
        this.bodyJsonArrays = new HashMap<String, JSONArray>();
        initConfig();
    }


    private void initConfig() {
        if (mHttpConfig == null) {
            mHttpConfig = new HttpRequestConfig();
        }
        // Caller callbacks are posted through this handler, so they run on the main thread
        // whichever thread delivers the response.
        myHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Internal handler that ZalvozoHttpManager calls back for GET and POST. When parseResponseCode
     * rejects a result, the result becomes onFailure with the login-lost string, so the caller
     * sees a failure instead of the content.
     */
    private AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onResponse(Response response) {
            try {
                // The body is read into a string here. Because an OkHttp body can be read only
                // once, a fresh ResponseBody with the same media type is built from that string
                // for the Response the caller receives.
                String content = response.body().string();
                if (!parseResponseCode(content)) {//处理登陆
                    ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                    onFailure(new Throwable(AppApplication.getContext().getString(R.string.logong_lose)), AppApplication.getContext().getString(R.string.logong_lose));
                } else if (mTempResponseHandler != null) {
                    ResponseBody body = response.body();
                    MediaType mediaType = body.contentType();
                    ResponseBody respBody = ResponseBody.create(mediaType, content);
                    final Response rep = response.newBuilder().body(respBody).build();
                    // When myHandler is null the caller gets nothing; initConfig sets it in every
                    // constructor.
                    if (myHandler != null) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTempResponseHandler.onResponse(rep);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception here, including one from reading the body, is reported as the same
                // login-lost failure.
                EALogger.exception(e);
                onFailure(new Throwable(AppApplication.getContext().getString(R.string.logong_lose)), AppApplication.getContext().getString(R.string.logong_lose));
            }
        }

        @Override
        public void onSuccess(final String content) {
            // All three onSuccess overloads follow one rule: a listed status code clears cookies
            // and ends in onFailure, and anything else is forwarded unchanged on the main thread.
            if (!parseResponseCode(content)) {//处理登陆
                ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                onFailure(new Throwable(AppApplication.getContext().getString(R.string.logong_lose)), AppApplication.getContext().getString(R.string.logong_lose));
            } else if (mTempResponseHandler != null && myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTempResponseHandler.onSuccess(content);
                    }
                });
            }
        }


        @Override
        public void onSuccess(final int statusCode, final String content) {
            EALogger.i("AsyncHttpResponseHandler", "onSuccess statusCode===>" + content);
            if (!parseResponseCode(content)) {//处理登陆
                ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                onFailure(new Throwable(AppApplication.getContext().getString(R.string.logong_lose)), AppApplication.getContext().getString(R.string.logong_lose));
            } else if (mTempResponseHandler != null && myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTempResponseHandler.onSuccess(content);
                    }
                });
            }
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String content) {
            EALogger.i("AsyncHttpResponseHandler", "onSuccess headers===>" + content);

            if (!parseResponseCode(content)) {//处理登陆
                ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                onFailure(new Throwable(AppApplication.getContext().getString(R.string.logong_lose)), AppApplication.getContext().getString(R.string.logong_lose));
            } else if (mTempResponseHandler != null && myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTempResponseHandler.onSuccess(statusCode, headers, content);
                    }
                });
            }
        }

        // Failures and onFinish are forwarded without a status check; the Throwable can be null,
        // which is what getMethod passes when offline.
        @Override
        public void onFailure(final Throwable error) {
            EALogger.i("AsyncHttpResponseHandler", "onFailure Throwable");
            if (mTempResponseHandler != null && myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTempResponseHandler.onFailure(error);
                    }
                });
            }
        }

        @Override
        public void onFailure(final Throwable error, final String content) {
            EALogger.i("AsyncHttpResponseHandler", "onFailure Throwable===>");
            if (mTempResponseHandler != null && myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTempResponseHandler.onFailure(error, content);
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            if (mTempResponseHandler != null && myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTempResponseHandler.onFinish();
                    }
                });
            }
        }
    };

    public void getMethod(String requestUrl, RequestParams params,
                          AsyncHttpResponseHandler responseHandler) {
        if (!EANetWorkUtil.isNetworkConnected(AppApplication.getContext())) {
            // With no network only the internal handler is called, and it forwards to
            // mTempResponseHandler, which is set to this caller's handler first.
            mTempResponseHandler = responseHandler;
            mResponseHandler.onFailure(null);
            return;
        }
        mTempResponseHandler = responseHandler;

        // GET uses request ID "1" and POST uses "2". The manager calls back the internal handler,
        // not the caller's.
        getMethodByOK(requestUrl, "1", params, mResponseHandler);
    }

    /**
     * GET请求
     */
    private void getMethodByOK(String requestUrl, String requestID, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        // The config is shared across calls. URL, ID, method and both flags are overwritten each
        // time, so none of them carry over from the previous request.
        if (mHttpConfig == null) {
            mHttpConfig = new HttpRequestConfig();
            EALogger.i("getMethodByOK", "mHttpConfig 重新初始化===>" + mHttpConfig);
        }
        mHttpConfig.setRequestUrl(requestUrl);
        mHttpConfig.setRequestID(requestID);
        mHttpConfig.setRequestMethod("GET");
        mHttpConfig.setNeedCookie(isNeedCookie);
        mHttpConfig.setEncrypt(isNeedEncrypt);

        if (params != null) {
            // Converted params replace the earlier map; with null params an empty map replaces it,
            // so nothing from the previous request stays in the reused config.
            mHttpConfig.setRequestParamsMap(convertRequestparams(params));
        } else {
            mHttpConfig.setRequestParamsMap(new ArrayMap<String, String>());
        }

        EALogger.i("getMethodByOK", "=====>" + requestUrl);
        ZalvozoHttpManager httpManger = new ZalvozoHttpManager();
        httpManger.get(mHttpConfig, responseHandler);
    }

    /**
     * Downloads bypass the internal handler: the callback goes straight to downFile, with no
     * status check and no main-thread posting here. Offline, the callback gets onFailure(null,
     * null) on the calling thread, or nothing when it is null.
     */
    public void getFile(String requestUrl, String requestID, RequestParams params, ZalvozoFileHttpCallback fileHttpCallback) {
        if (!EANetWorkUtil.isNetworkConnected(AppApplication.getContext())) {
            if (fileHttpCallback != null) {
                fileHttpCallback.onFailure(null, null);
            }
            return;
        }

        if (mHttpConfig == null) {
            mHttpConfig = new HttpRequestConfig();
            EALogger.i("getMethodByOK", "mHttpConfig 重新初始化===>" + mHttpConfig);
        }
        mHttpConfig.setRequestUrl(requestUrl);
        mHttpConfig.setRequestID(requestID);
        mHttpConfig.setRequestMethod("GET");
        mHttpConfig.setNeedCookie(isNeedCookie);
        mHttpConfig.setEncrypt(isNeedEncrypt);

        if (params != null) {
            mHttpConfig.setRequestParamsMap(convertRequestparams(params));
        } else {
            mHttpConfig.setRequestParamsMap(new ArrayMap<String, String>());
        }
        EALogger.i("getFileByOK", "=====>" + requestUrl);
        ZalvozoHttpManager httpManger = new ZalvozoHttpManager();
        httpManger.downFile(mHttpConfig, fileHttpCallback);
    }


    public void postMethod(String requestUrl,
                           AsyncHttpResponseHandler responseHandler) {
        if (!EANetWorkUtil.isNetworkConnected(AppApplication.getContext())) {
            // The caller's handler is told directly, on the calling thread.
            responseHandler.onFailure(null);
            return;
        }
        mTempResponseHandler = responseHandler;
        // getJsonEncry builds the body during this call, so the containers from getEncryBodyMap,
        // getEncryBodyArray or getEncryBodyArrays must already be filled.
        postMethodByOK(requestUrl, "2", mResponseHandler);

    }

    private void postMethodByOK(String requestUrl, String requestID, AsyncHttpResponseHandler responseHandler) {

        if (mHttpConfig == null) {
            mHttpConfig = new HttpRequestConfig();
            EALogger.i("postMethodByOK", "mHttpConfig 重新初始化===>" + mHttpConfig);
        }

        mHttpConfig.setRequestUrl(requestUrl);
        mHttpConfig.setRequestID(requestID);
        mHttpConfig.setRequestMethod("POST");
        mHttpConfig.setNeedCookie(isNeedCookie);
        mHttpConfig.setEncrypt(isNeedEncrypt);
        // The body is the full params=... string, encrypted or not depending on portType.
        mHttpConfig.setRequestParamsBody(getJsonEncry());

        EALogger.i("postMethodByOK", "=====>" + requestUrl);
        ZalvozoHttpManager httpManger = new ZalvozoHttpManager();
        httpManger.post(mHttpConfig, responseHandler);
    }


    /**
     * 封装请求参数到一个Json中
     */
    private String getJsonEncry() {
        // Result shape:
        // params={"mobileHead":{"equipment":{...},"client":{...},"other":{...}},"mobileBody":{...}}.
        // The JSON text is encrypted when portType is 51.
        JSONObject jsonHead = new JSONObject();
        JSONObject jsonDeviceInfo = new JSONObject();
        JSONObject jsonAppInfo = new JSONObject();
        JSONObject jsonLanguageInfo = new JSONObject();
        String mParameter = "";
        try {
            jsonDeviceInfo.put("devHwVersion", CommonUtil.getDeviceModel());
            jsonDeviceInfo.put("devOsName", CommonUtil.getOSVersionName(android.os.Build.VERSION.SDK_INT));
            jsonDeviceInfo.put("devOsType", "Android");
            jsonDeviceInfo.put("devOsVersion", android.os.Build.VERSION.RELEASE);
            jsonDeviceInfo.put("deviceName", android.os.Build.BRAND + CommonUtil.getDeviceModel());
            jsonDeviceInfo.put("uniqueId", CommonUtil.getDeviceCode());
            // When logged out, the userId key is still sent, with an empty value.
            if (AppApplication.user.getLoginstate()) {
                jsonAppInfo.put("userId", AppApplication.user.getCOOKIE_USER_ID());
            } else {
                jsonAppInfo.put("userId", "");
            }
            jsonAppInfo.put("appVersion", CommonUtil.getAppVersionName(AppApplication.getContext()));
            NetType netType = new NetType();
            jsonAppInfo.put("curNetType", netType.getNetType(AppApplication.getContext()));
            jsonAppInfo.put("channelId", AnalyticsConfig.getChannel(AppApplication.getContext()));
            jsonLanguageInfo.put("timeZone", NetType.getTimezone());
            jsonLanguageInfo.put("country", NetType.getCountry());
            jsonLanguageInfo.put("language", NetType.getLanguage());
            jsonHead.put("equipment", jsonDeviceInfo);
            jsonHead.put("client", jsonAppInfo);
            jsonHead.put("other", jsonLanguageInfo);
            JSONObject jsonBody = new JSONObject();
            if (body4Post.size() > 0) {
                Set<Map.Entry<String, String>> entrySet = body4Post.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    jsonBody.put(entry.getKey(), entry.getValue());
                }
            }

            if (bodyJsonArrays.size() > 0) {
                Set<Map.Entry<String, JSONArray>> entrySet = bodyJsonArrays.entrySet();
                for (Map.Entry<String, JSONArray> entry : entrySet) {
                    jsonBody.put(entry.getKey(), entry.getValue());
                }
            }

            // Only the JSONArray stored under keyJsonArray is copied. If something else sits
            // there, optJSONArray gives null, and org.json's put with a null value removes that
            // key from the body. After getEncryBodyMap or getEncryBodyArrays this field is null
            // and the step is skipped.
            if (bodyJsonArray != null && bodyJsonArray.length() > 0) {
                jsonBody.put(keyJsonArray, bodyJsonArray.optJSONArray(keyJsonArray));
            }


            JSONObject jsonAll = new JSONObject();
            jsonAll.put("mobileHead", jsonHead);
            jsonAll.put("mobileBody", jsonBody);
            EALogger.i("post", "加密前Head：" + jsonHead);
            EALogger.i("post", "加密前body：" + jsonBody);
            // 端口类型51的请求需加密
            if (portType == 51) {
                mParameter = getEncryUtil().encrypt(jsonAll.toString());
            } else {
                mParameter = jsonAll.toString();
            }
            // The prefix is added after encryption, so only the JSON text is encrypted. Example:
            // with portType 0 and body4Post {"a":"1"}, the result is params= followed by the plain
            // JSON, whose mobileBody is {"a":"1"}.
            mParameter = "params=" + mParameter;

        } catch (Exception e) {
            EALogger.exception(e);
        }

        // If any step throws, the error is logged and the empty string is returned without the
        // params= prefix.
        return mParameter;
    }


    public RequestParams getParams() {
        // Created once and reused, so parameters added for one GET stay in it for later calls on
        // the same client.
        if (params4Post == null) {
            params4Post = new RequestParams();
        }
        return params4Post;
    }


    /**
     * 对请求后的数据进行解密
     */
    public String getDecrypt(String result) {
        // Decryption is tried only for port type 51. If the decrypted text fails
        // TextTools.isNotNULL, the input is returned unchanged, so plain responses pass through.
        if (portType == 51) {
            String decryResult = getEncryUtil().decrypt(result);
            if (TextTools.isNotNULL(decryResult)) {
                result = decryResult;
            }
        }
        return result;
    }

    /**
     * 获得添加共参的集合
     */
    public Map<String, String> getEncryBodyMap() {

        // Fetch this first when building a body, because it resets all three sources, while the
        // two array getters leave this map alone. Fill the returned map before calling postMethod.
        if (body4Post == null) {
            body4Post = new HashMap<String, String>();
        }
        bodyJsonArray = null;
        bodyJsonArrays.clear();
        body4Post.clear();
        return body4Post;
    }

    /**
     * Sets the key whose array getJsonEncry will copy, so the caller must put a JSONArray into the
     * returned object under that same key. It clears bodyJsonArrays but keeps body4Post.
     */
    public JSONObject getEncryBodyArray(String keyArray) {
        keyJsonArray = keyArray;
        bodyJsonArray = null;

        bodyJsonArray = new JSONObject();
        bodyJsonArrays.clear();
        return bodyJsonArray;
    }

    /**
     * Drops the keyed array, so this and getEncryBodyArray cancel each other out; body4Post is
     * kept.
     */
    public Map<String, JSONArray> getEncryBodyArrays() {
        if (bodyJsonArrays == null) {
            bodyJsonArrays = new HashMap<String, JSONArray>();
        }
        bodyJsonArrays.clear();
        bodyJsonArray = null;
        return bodyJsonArrays;
    }

    private EncryptUtil getEncryUtil() {
        // Built on first use and then shared by encrypt and decrypt.
        if (encryptUtil == null) {
            encryptUtil = new EncryptUtil("YOUR_SECRET_KEY", "YOUR_SECRET_IV");
        }
        return encryptUtil;
    }

    private String getUserAgent() {
        String appVersion = CommonUtil.getAppVersionName(AppApplication.context);
        String deviceModel = CommonUtil.getDeviceModel();
        int version = CommonUtil.getOSVersion();
        // Example: version 2.0, model X1 and SDK level 23 give
        // LetvShop;2.0;X1;android-phone;23;zh_CN. The locale part is always zh_CN.
        return "LetvShop;" + appVersion + ";" + deviceModel + ";android-phone;" + version + ";zh_CN";
    }

    private boolean parseResponseCode(String mJson) {
        boolean isValid = true;

        // Empty input or any parse error leaves the result true, so only a readable status in the
        // listed codes marks a response as invalid.
        if (TextTools.isNotNULL(mJson)) {
            try {
                if (isNeedEncrypt) {
                    mJson = getDecrypt(mJson);
                }
                JSONObject jso = new JSONObject(mJson);
                String status = jso.optString("status");
                // The status must be numeric text. {"status":"52"} gives false and
                // {"status":"200"} gives true; a missing status gives an empty string whose parse
                // throws, so the result stays true.
                int code = Integer.parseInt(status);
                switch (code) {
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 61:
                    case 62:
                    case 69:
                        //用户没有登录或登录失效
                        isValid = false;
                        EALogger.i("失效报文", "===>" + mJson);
                        // The toast shows only while the app still records the user as logged in;
                        // the result is false either way.
                        if (AppApplication.user.getLoginstate()) {
                            CommonUtil.showToast(AppApplication.getContext(), AppApplication.getContext().getString(R.string.logong_lose));
                        }
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isValid;
    }

    public ArrayMap<String, String> convertRequestparams(RequestParams mRequestParams) {
        ArrayMap<String, String> mArratMaps = new ArrayMap<>();
        try {
            // A null RequestParams, or any other failure, is logged and leaves an empty map, which
            // callers then send as no parameters.
            ConcurrentHashMap<String, String> mParamsMap = mRequestParams.getRequestParams();
            if (mParamsMap != null) {
                mArratMaps.putAll(mParamsMap);
            }
            EALogger.i("convertRequestparams", "convertRequestparams===>" + mArratMaps.toString());
        } catch (Exception e) {
            EALogger.exception(e);
        }
        return mArratMaps;
    }

}
