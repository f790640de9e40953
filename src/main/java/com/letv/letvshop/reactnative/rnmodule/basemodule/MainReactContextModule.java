/*
 * Bridge module that lets React Native JavaScript reach native shop code under one module name. It
 * gives JS a map of app, device and login constants. JS calls pass a JSON string with a "type" and
 * a "body". The body's "agnes" field is reported as a click event, and then the type picks a
 * handler: either built-in code here, or a ReactNativeCallback that ReactNativeEnv holds under a
 * string key, which gets the body as a string. postNativeForResult replies through a JS Callback,
 * and the other methods return nothing and do their work on the main thread through mHandler.
 */
package com.letv.letvshop.reactnative.rnmodule.basemodule;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.easy.android.framework.util.EALogger;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.ZalvozoLoginUtil;
import com.letv.letvshop.util.NetType;
import com.letv.letvshop.util.ReactNativeUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */
public class MainReactContextModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext = null;

    Handler mHandler = new Handler(Looper.getMainLooper());

    public MainReactContextModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Gives the shared ReactJSEventBus the bridge context when the module is built, before any
        // JS call can arrive.
        ReactJSEventBus.getInstance().setReactApplicationContext(reactContext);
    }

    @Override
    public String getName() {
        // JS finds this module by this exact name, as NativeModules.ZalvozoNativeModule, so
        // renaming it breaks every JS caller.
        return "ZalvozoNativeModule";
    }



    @Override
    public Map<String,Object> getConstants() {
        // React Native reads these values when it sets up the module. They are a snapshot, so a
        // later login, logout or network change does not update userId or curNetType on the JS
        // side.
        Map<String,Object> constants = new HashMap<>();

        // 是否是debug模式
        constants.put("debug", "0");
        //是否内嵌
        constants.put("inlay", "0");
        //当前应用版本号
        constants.put("appVersion", CommonUtil.getAppVersionName(AppApplication.getContext()));
        //渠道ID
        constants.put("channelId", AnalyticsConfig.getChannel(AppApplication.getContext()));
        //国别
        constants.put("country", NetType.getCountry());
        //获取用户手机系统的语言
        constants.put("language", NetType.getLanguage());
        constants.put("timeZone", NetType.getTimezone());
        //默认的前端配置中心接口地址
        constants.put("homeUrl", "https://mhome.shop.example/api/getAdvAndIcon.json");

        String isPaScreen = HomeInitInfoUtil.getInstance().getIsPaScreen();
        // A null or empty value from HomeInitInfoUtil becomes "0", so JS always gets a string for
        // this key.
        isPaScreen = TextTools.isNotNULL(isPaScreen) ? isPaScreen : "0";
        constants.put("isPaScreen",isPaScreen);
        //数据加密方式
        constants.put("mEncodeMethod", "none");
        //移动应用用户代理信息
        constants.put("userAgent", ReactNativeUtil.getUserAgent());
        //操作系统版本号
        constants.put("devOsVersion", Build.VERSION.RELEASE);
        //操作系统名称
        constants.put("devOsName", CommonUtil.getOSVersionName(Build.VERSION.SDK_INT));
        //操作系统类型
        constants.put("devOsType", "Android");
        //硬件版本。如HTC M9 、Samsung S6之类。
        constants.put("devHwVersion", CommonUtil.getDeviceModel());
        //设备名称：品牌+型号
        constants.put("deviceName", Build.BRAND + CommonUtil.getDeviceModel());
        //移动设备唯一码
        constants.put("uniqueId", CommonUtil.getDeviceCode());
        //用户id
        if (AppApplication.user.getLoginstate()) {
            // The key is set in both branches. A logged-out user gets "" rather than no key, so JS
            // can read userId without checking that it exists.
            constants.put("userId", AppApplication.user.getCOOKIE_USER_ID());
        } else {
            constants.put("userId", "");
        }
        //获取当前的网络类型
        NetType netType = new NetType();
        // Asks NetType for the current connection type, using the application context.
        constants.put("curNetType", netType.getNetType(AppApplication.getContext()));

        return constants;
    }

    /**
     * js统一调原生接口
     *
     * @param jsfunction
     */
    @Nullable
    @ReactMethod
    public void postNativeForResult(String jsfunction, final Callback successCallback) {
        // Handles JS calls that expect a reply. Some types reply on the calling thread and others
        // post to the main thread first. The successCallback is called at most once per path shown
        // here. A missing type or body means no reply at all.
        EALogger.i("postNativeForResult", "===>" + jsfunction);
        try {
            // Malformed JSON throws here and lands in the catch below, which sends the exception
            // message back to JS as the result.
            JSONObject paramsObject = new JSONObject(jsfunction);
            final String type = paramsObject.optString("type");
            if (TextTools.isNotNULL(type)) {
                final JSONObject item = paramsObject.optJSONObject("body");
                // Every case below relies on this check, so item is never null inside the switch.
                if (item != null) {
                    // The analytics report comes before dispatch, for every type that has a body.
                    getAgnesInfo(item);
                    switch (type) {

                        case "Order_getOrderID":
                            // Order queries go to the handler registered as "React_Order". This
                            // runs on the calling thread, not the main thread.
                            handleNativeCallbackResult("React_Order", item, successCallback);
                            break;
                        case "requestUserID":
                            EALogger.i("postNativeForResult", "==>JS请求登录用户USERID");
                            if (successCallback != null) {
                                // Answered directly from the User singleton. No registered
                                // callback is involved.
                                String jsData = User.getInstance().getSendJSData().toString();
                                EALogger.i("postNativeForResult", "getSendJSData==>" + jsData);
                                successCallback.invoke(jsData);
                            }
                            break;
                            case "HomeScroll_OnScroll":
                                // Scroll events go to the home page handler. If it is not
                                // registered, JS still gets "" so it is not left waiting.
                                final ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback("React_HomePager");
                                if (mCallback == null) {
                                    if (successCallback != null) {
                                        successCallback.invoke("");
                                    }
                                    break;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCallback.handleNativeResult(item.toString(), successCallback);
                                    }
                                });
                                break;
                        case "scanQRcode":

                            // The body is not passed on; the handler receives "". If
                            // "React_QueryAuthenticity" is not registered, the callback is never
                            // invoked.
                            final ReactNativeCallback qCallback = ReactNativeEnv.getInstance().getLMNativeCallback("React_QueryAuthenticity");
                            if (qCallback != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        qCallback.handleNativeResult("", successCallback);
                                    }
                                });
                            }
                            break;
                        default:
                            // For any other type, the type string itself is the registry key. For
                            // example, type "Cart_Add" looks up the handler registered as
                            // "Cart_Add".
                            handleNativeCallbackResult(type,item, successCallback);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            if (successCallback != null) {
                // The message of any exception from parsing or dispatch goes back to JS as the
                // result.
                successCallback.invoke(e.getMessage());
            }
        }
    }

    /**
     * js统一原生调原生接口
     *
     * @param jsfunction
     */
    @Nullable
    @ReactMethod
    public void postNative(String jsfunction) {
        // One-way variant: nothing is returned to JS. After parsing, the whole switch runs inside
        // one Runnable on the main thread. Unlike postNativeForResult, a missing body does not
        // stop dispatch, so each case checks item itself.
        EALogger.i("nativeinfo", "===>" + jsfunction);
        // A null or empty string is ignored without logging an error.
        if (TextTools.isNotNULL(jsfunction)) {
            try {
                JSONObject paramsObject = new JSONObject(jsfunction);
                final String type = paramsObject.optString("type");
                if (TextTools.isNotNULL(type)) {
                    // optJSONObject returns null when "body" is absent or not an object, so item
                    // may be null from here on.
                    final JSONObject item = paramsObject.optJSONObject("body");
                    // Reports analytics on the calling thread before the switch is posted.
                    getAgnesInfo(item);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            switch (type) {
                                case "agnes":
                                    getAgnesInfo(item);
                                    break;
                                case "HomePager_Menu":
                                    if (item != null) {
                                        // Home menu icon fields map onto Advertise: jumpCode goes
                                        // to code, jumpCodeVal goes to id, and fontcolor goes to
                                        // type. optString gives "" for any missing key.
                                        Advertise adver = new Advertise();
                                        adver.setName(item.optString("iconName"));
                                        adver.setPicUrl(item.optString("iconLogo"));
                                        adver.setCode(item.optString("jumpCode"));
                                        adver.setId(item.optString("jumpCodeVal"));
                                        adver.setLink(item.optString("url"));
                                        adver.setType(item.optString("fontcolor"));
                                        // Only handled while ShopMainActivity is in front.
                                        if (getCurrentActivity() instanceof ShopMainActivity) {
                                            MallJump.getInstance(getCurrentActivity()).IconJump(adver, (ShopMainActivity) getCurrentActivity());
                                        }
                                    }
                                    break;
                                case "showProgress":
                                    // The code is already on the main thread here. This extra post
                                    // queues the dialog after the current message.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromptManager.getInstance(AppApplication.getInstance().getApplicationContext()).showProgressDialog();
                                        }
                                    });

                                    break;
                                case "clearProgress":
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromptManager.getInstance(AppApplication.getInstance().getApplicationContext()).closeProgressDialog();
                                        }
                                    });

                                    break;
                                case "inValidCookie":
                                    // The cookie is only cleared when the user counts as logged
                                    // in. If two inValidCookie calls arrive in a row, the second
                                    // finds the user logged out, so the toast shows once.
                                    if (User.getInstance().getLoginstate()) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonUtil.showToast(AppApplication.getContext(), AppApplication.getContext().getString(R.string.logong_lose));
                                            }
                                        });
                                        // Login state is reset at once, while the toast is still
                                        // queued. Code that checks login right after this call
                                        // already sees the user as logged out.
                                        User.getInstance().setLoginstate(false);
                                        User.getInstance().setCOOKIE_USER_ID("");

                                        // 清除本地存储的COOKIE信息
                                        ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                                    }
                                    break;
                                // All these ad slot types share one mapping. adCode goes to
                                // picUrl, positionId to id, positionCode to code and adType to
                                // type, and MallJump then opens the target.
                                case "HomePager_FlexibleView":
                                case "HomePager_ViewPager":
                                case "HomePager_TVView":
                                case "HomePager_PhoneView":
                                case "HomePager_PartsView":
                                case "HomePager_HotRecommendationView":
                                case "PaUnderViewpagerView":
                                case "HomePager_OtherAD":
                                case "HomePager_HeadlineAdv":
                                    if (item != null) {
                                        Advertise adver = new Advertise();
                                        adver.setName(item.optString("adName"));
                                        adver.setPicUrl(item.optString("adCode"));
                                        adver.setLink(item.optString("adLink"));
                                        adver.setId(item.optString("positionId"));
                                        adver.setCode(item.optString("positionCode"));
                                        adver.setType(item.optString("adType"));
                                        // Unlike the menu case, this jumps from whatever activity
                                        // is current, not only ShopMainActivity.
                                        MallJump.getInstance(getCurrentActivity()).adverJump(adver, getCurrentActivity());
                                    }
                                    break;
                                case "HomeMainFullInfo":
                                    ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback("React_HomePager");
                                    if (mCallback != null) {
                                        // A missing or empty body is passed on as "". For example,
                                        // body {} sends "" rather than "{}".
                                        if(item == null || item.length() == 0){
                                            mCallback.handleNative("");
                                        }else{
                                            mCallback.handleNative(item.toString());
                                        }
                                    }
                                    break;
                                default:
                                    // For any other type, the type string is the registry key. A
                                    // null body is dropped inside handleNativeCallback.
                                    handleNativeCallback(type, item);
                                    break;
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * js统一原生调原生接口
     *
     * @param jsfunction
     */
    @Nullable
    @ReactMethod
    @Deprecated
    public void postNativeForMember(String jsfunction) {
        // Sends every non-empty type to the "React_Member" handler. The type value is only checked
        // for presence and does not pick the handler.
        EALogger.i("postNativeForMember", "===>" + jsfunction);
        if (TextTools.isNotNULL(jsfunction)) {
            try {
                JSONObject paramsObject = new JSONObject(jsfunction);
                final String type = paramsObject.optString("type");
                if (TextTools.isNotNULL(type)) {
                    final JSONObject item = paramsObject.optJSONObject("body");
                    getAgnesInfo(item);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleNativeCallback("React_Member", item);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends every non-empty type to the "React_Order" handler on the main thread. Unlike the other
     * entry points, it does not report the body's "agnes" field.
     */
    @ReactMethod
    @Deprecated
    public void postNativeFromOrderDetail(String jsfunction) {
        EALogger.i("postNativeForMember", "===>" + jsfunction);
        if (TextTools.isNotNULL(jsfunction)) {
            try {
                JSONObject paramsObject = new JSONObject(jsfunction);
                final String type = paramsObject.optString("type");
                if (TextTools.isNotNULL(type)) {
                    final JSONObject item = paramsObject.optJSONObject("body");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleNativeCallback("React_Order", item);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Forwards a body to a registered handler, which then owns calling promise. If no handler is
     * registered, promise gets "" at once. Callers pass a non-null item, since item.toString() is
     * called on it directly.
     */
    private void handleNativeCallbackResult(String jsEventKey, final JSONObject item, Callback promise) {
        ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback(jsEventKey);
        if (mCallback == null) {
            if (promise != null) {
                promise.invoke("");
            }
        } else {
            mCallback.handleNativeResult(item.toString(), promise);
        }
    }

    /**
     * One-way forward: it does nothing if no handler is registered under jsEventKey, or if item is
     * null.
     */
    private void handleNativeCallback(String jsEventKey, final JSONObject item) {


        ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback(jsEventKey);
        if (mCallback != null) {
            if(item != null){
                mCallback.handleNative(item.toString());
            }
        }

    }

    /**
     * Reads the body's "agnes" string and reports a click event from it. A value without "&" is
     * reported whole, so "home_icon" reports "home_icon". With "&", only the "A2-1-1" prefix is
     * reported, using the second part: "A2-1-1&banner3" reports "banner3", while "B1&x" and "&x"
     * report nothing. With "A2-1-1&", split drops the empty trailing part, so index 1 throws and
     * the catch below swallows it.
     */
    private void getAgnesInfo(JSONObject body) {
        try {
            if (body != null) {
                String agnesInfo = body.optString("agnes");
                if (TextTools.isNotNULL(agnesInfo)) {
                    EALogger.i("埋点信息", "==>" + agnesInfo);
                    if (agnesInfo.contains("&")) {
                        String[] agnesInfos = agnesInfo.split("&");
                        if (TextTools.isNotNULL(agnesInfos[0]) && "A2-1-1".equals(agnesInfos[0])) {
                            HashMap<String, String> source = new HashMap<>();
                            source.put("position", agnesInfos[1]);
                            AgnesUtil.getInstance(getReactApplicationContext()).reportClickEvent(agnesInfos[1]);
                        }
                    } else {
                        AgnesUtil.getInstance(getReactApplicationContext()).reportClickEvent(agnesInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
