/*
 * Exposes a React Native native module that JavaScript reaches by the name returned from getName.
 * getConstants hands JS a fixed set of device, app, network, locale and login values. The four
 * bridge methods each take a JSON string with "type" and "body", report any analytics tag found in
 * body.agnes (except postNativeFromOrderDetail), and forward the body to a ReactNativeCallback
 * that ReactNativeEnv returns for a key, usually the type itself. postNativeForResult can answer
 * through a JS callback; the other three only push data. UI work is posted to the main looper,
 * because React Native calls bridge methods off the main thread.
 */
package com.letv.letvshop.reactnative.rnmodule;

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
 * Description:   MainReactContext模块操作
 */
public class MainReactContextModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext = null;
    /**
     * Bound to the main looper, so posted runnables may touch views and start activities.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public MainReactContextModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // 建立JS Native 观察者关系
        ReactJSEventBus.getInstance().setReactApplicationContext(reactContext);
    }

    @Override
    public String getName() {
        // JS must look up the module by this exact string.
        return "ZalvozoNativeModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these values as a snapshot, so userId, network type and the screen
        // switch stay as they were at that moment, even if login or the network changes later.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("debug", "0");// "1"为开启JS调试，"0"未取消JS调试（打包JS资源时，必须要是"0"）
        constants.put("inlay", "0");// "1"为可以内置JS包，"0"为取消内置JS包（打包JS资源的时候这个必须是0）
        constants.put("homeUrl", "http://mhome.shop.example/api/getAdvAndIcon.json");
        //初始化广告页开关状态
        String isPaScreen = HomeInitInfoUtil.getInstance().getIsPaScreen();
        // A missing switch value is sent as "0" rather than left empty.
        if (!TextTools.isNotNULL(isPaScreen)) {
            isPaScreen = "0";
        }
        constants.put("isPaScreen", isPaScreen);
        constants.put("mEncodeMethod", "none");// 加密方式
        constants.put("userAgent", ReactNativeUtil.getUserAgent());
        constants.put("devHwVersion", CommonUtil.getDeviceModel());// 硬件版本
        constants.put("devOsName", CommonUtil.getOSVersionName(Build.VERSION.SDK_INT));// 操作系统Code
        constants.put("devOsType", "Android");// 操作系统类型（Android、IOS等）
        constants.put("devOsVersion", Build.VERSION.RELEASE);// 操作系统版本
        constants.put("deviceName", Build.BRAND + CommonUtil.getDeviceModel());// 设备名称
        constants.put("uniqueId", CommonUtil.getDeviceCode());// 唯一标识
        // A logged-out user gets an empty string, never a missing key.
        if (AppApplication.user.getLoginstate()) {
            constants.put("userId", AppApplication.user.getCOOKIE_USER_ID());// 用户id
        } else {
            constants.put("userId", "");// 用户id
        }
        constants.put("appVersion", CommonUtil.getAppVersionName(AppApplication.getContext()));// 版本
        NetType netType = new NetType();
        constants.put("curNetType", netType.getNetType(AppApplication.getContext()));// 网络类型
        constants.put("channelId", AnalyticsConfig.getChannel(AppApplication.getContext()));
        /** 发送当前时区、国家、语言到RN */
        constants.put("timeZone",NetType.getTimezone());
        constants.put("country",NetType.getCountry());
        constants.put("language",NetType.getLanguage());
        return constants;
    }

    @ReactMethod
    @Nullable
    public void postNativeForResult(String nativeInfo, Callback successCallback) {
        // A message with an empty type, or without a "body" object, is dropped and successCallback
        // is not invoked.
        EALogger.i("postNativeForResult", "===>" + nativeInfo);
        try {
            JSONObject msgInfoObj = new JSONObject(nativeInfo);
            String type = msgInfoObj.optString("type");
            if (TextTools.isNotNULL(type)) {
                final JSONObject item = msgInfoObj.optJSONObject("body");
                if (item != null) {
                    getAgnesInfo(item);
                    switch (type) {
                        case "HomeScroll_OnScroll":
                            // No registered home-page handler means JS is answered at once with an
                            // empty string; otherwise the body is handed over on the main thread,
                            // and that handler is in charge of answering.
                            final ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback("React_HomePager");
                            if (mCallback == null) {
                                if (successCallback != null) {
                                    successCallback.invoke("");
                                }
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.handleNativeResult(item.toString(), successCallback);
                                }
                            });
                            break;
                        case "scanQRcode":
                            final ReactNativeCallback qCallback = ReactNativeEnv.getInstance().getLMNativeCallback("React_QueryAuthenticity");
                            // With no registered handler nothing answers JS; the body is not
                            // forwarded, only an empty string.
                            if (qCallback != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        qCallback.handleNativeResult("", successCallback);
                                    }
                                });
                            }
                            break;
                        case "requestUserID":// 请求登录用户USERID
                            EALogger.i("postNativeForResult", "==>JS请求登录用户USERID");
                            if (successCallback != null) {
                                // Answers synchronously on the bridge thread with the user's JSON
                                // data.
                                String jsData = User.getInstance().getSendJSData().toString();
                                EALogger.i("postNativeForResult", "getSendJSData==>" + jsData);
                                successCallback.invoke(jsData);
                            }
                            break;
                        case "Order_getOrderID":
                            // Runs on the bridge thread, not the main thread, and goes to the
                            // handler stored under "React_Order" instead of under the type.
                            handleNativeCallbackResult("React_Order", item, successCallback);
                            break;
                        default:// 通用处理方式
                            // Any other type is used directly as the lookup key, so a JS sender
                            // reaches a handler by matching the key it was registered under.
                            handleNativeCallbackResult(type, item, successCallback);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Parse and dispatch errors are sent back to JS as the exception message, which may be
            // null.
            if (successCallback != null) {
                successCallback.invoke(e.getMessage());
            }
        }
    }

    @ReactMethod
    @Nullable
    public void postNative(String nativeInfo) {
        EALogger.i("nativeinfo", "===>" + nativeInfo);
        // Fire-and-forget: there is no callback, so failures are only printed. The body may be
        // absent here, and each case below checks for that itself.
        if (TextTools.isNotNULL(nativeInfo)) {
            try {
                JSONObject msgInfoObj = new JSONObject(nativeInfo);
                final String type = msgInfoObj.optString("type");
                if (TextTools.isNotNULL(type)) {
                    final JSONObject item = msgInfoObj.optJSONObject("body");

                    getAgnesInfo(item);

                    // 商城首页OR搜索页面操作
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (type) {
                                case "HomeMainFullInfo":// 首页信息
                                    ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback("React_HomePager");
                                    if (mCallback != null) {
                                        // A missing or empty body is passed as "", so the handler
                                        // always gets a string.
                                        if (item == null || item.length() == 0) {
                                            mCallback.handleNative("");
                                        } else {
                                            mCallback.handleNative(item.toString());
                                        }
                                    }
                                    break;
                                case "HomePager_Menu":
                                    if (item != null) {
                                        // Copies the icon fields into an Advertise; the value
                                        // stored as its type is the body's "fontcolor" field.
                                        Advertise adver = new Advertise();
                                        adver.setName(item.optString("iconName"));// 图标名称
                                        adver.setPicUrl(item.optString("iconLogo"));// 图标Url
                                        adver.setCode(item.optString("jumpCode"));
                                        adver.setId(item.optString("jumpCodeVal"));// ID值
                                        adver.setLink(item.optString("url"));// 超链接
                                        adver.setType(item.optString("fontcolor"));// icon 类型
                                        // Only handled while ShopMainActivity is in front.
                                        if (getCurrentActivity() instanceof ShopMainActivity) {
                                            MallJump.getInstance(getCurrentActivity()).IconJump(adver, (ShopMainActivity) getCurrentActivity());
                                        }
                                    }
                                    break;
                                case "inValidCookie":// 本地Cookie失效
                                    // Acts only while logged in, so repeated invalid-cookie
                                    // messages toast once. The toast is posted again and shows
                                    // after this task, while the login state, user id and stored
                                    // cookies are cleared at once.
                                    if (User.getInstance().getLoginstate()) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonUtil.showToast(AppApplication.getContext(), AppApplication.getContext().getString(R.string.logong_lose));
                                            }
                                        });
                                        User.getInstance().setLoginstate(false);
                                        User.getInstance().setCOOKIE_USER_ID("");
                                        ZalvozoLoginUtil.clearLocalCookieInfo(AppApplication.getContext());
                                    }
                                    break;
                                // Every listed ad slot shares one field mapping and jumps relative
                                // to whatever activity is current.
                                case "HomePager_HeadlineAdv":// 头条广告位
                                case "HomePager_HotRecommendationView":
                                case "PaUnderViewpagerView":
                                case "HomePager_PartsView":
                                case "HomePager_PhoneView":
                                case "HomePager_ViewPager":
                                case "HomePager_TVView":
                                case "HomePager_OtherAD":
                                    if (item != null) {
                                        Advertise adver1 = new Advertise();
                                        adver1.setName(item.optString("adName"));// 广告名称
                                        adver1.setPicUrl(item.optString("adCode"));// 广告图片
                                        adver1.setLink(item.optString("adLink"));// 广告跳转
                                        adver1.setId(item.optString("positionId"));// 广告位ID
                                        adver1.setCode(item.optString("positionCode"));// 广告位code
                                        adver1.setType(item.optString("adType"));// 广告类型
                                        MallJump.getInstance(getCurrentActivity()).adverJump(adver1, getCurrentActivity());
                                    }
                                    break;
                                case "clearProgress"://清除弹窗
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromptManager.getInstance(AppApplication.getContext()).closeProgressDialog();
                                        }
                                    });
                                    break;
                                case "React_Order_Clearing":
                                    // The key equals the type, so this gives the same result as
                                    // the default branch.
                                    handleNativeCallback("React_Order_Clearing", item);
                                    break;
                                default:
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
     * 会员卡RN是会员回调处理
     *
     * @param nativeInfo
     */
    @ReactMethod
    @Nullable
    public void postNativeForMember(String nativeInfo) {
        EALogger.i("postNativeForMember", "===>" + nativeInfo);
        // Every non-empty type is sent to the "React_Member" handler; the type only has to be
        // present.
        if (TextTools.isNotNULL(nativeInfo)) {
            try {
                JSONObject msgInfoObj = new JSONObject(nativeInfo);
                final String type = msgInfoObj.optString("type");
                if (TextTools.isNotNULL(type)) {
                    final JSONObject item = msgInfoObj.optJSONObject("body");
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
     * 订单列表页面切换TAB
     *
     * @param nativeInfo
     */
    @ReactMethod
    public void postNativeFromOrderDetail(String nativeInfo) {
        // Unlike the other entry points it reports no analytics, and it sends every message to
        // "React_Order" whatever its type.
        EALogger.i("postNativeForMember", "===>" + nativeInfo);
        if (TextTools.isNotNULL(nativeInfo)) {
            try {
                JSONObject msgInfoObj = new JSONObject(nativeInfo);
                final String type = msgInfoObj.optString("type");
                if (TextTools.isNotNULL(type)) {
                    final JSONObject item = msgInfoObj.optJSONObject("body");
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
     * 带回调处理
     */
    private void handleNativeCallbackResult(String eventKey, JSONObject object, Callback successCallback) {
        // Runs on the caller's thread. The body must not be null, which postNativeForResult
        // ensures before calling. With no handler registered JS still gets an empty answer, so it
        // is never left waiting.
        ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback(eventKey);
        if (mCallback == null) {
            if (successCallback != null) {
                successCallback.invoke("");
            }
        } else {
            mCallback.handleNativeResult(object.toString(), successCallback);
        }
    }

    /**
     * 无回调处理
     */
    private void handleNativeCallback(String eventKey, JSONObject object) {
        // 直接跳转指定页面
        ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getLMNativeCallback(eventKey);
        // A null body or a missing handler drops the message silently.
        if (mCallback != null && object != null) {
            mCallback.handleNative(object.toString());
        }
    }

    /**
     * Reads body.agnes. A value without '&' is reported whole, so "banner3" reports "banner3".
     * With '&', only a first part equal to "A2-1-1" triggers a report, and then only the second
     * part is sent: "A2-1-1&banner3" reports "banner3", while "B1&x" reports nothing. A trailing
     * '&' leaves no second part, and the resulting index exception is caught and printed.
     */
    private void getAgnesInfo(JSONObject item) {
        if (item != null) {
            try {
                String agnesInfo = item.optString("agnes");
                if (TextTools.isNotNULL(agnesInfo)) {
                    if (agnesInfo.contains("&")) {
                        String[] agnesInfos = agnesInfo.split("&");
                        if (TextTools.isNotNULL(agnesInfos[0]) && "A2-1-1".equals(agnesInfos[0])) {
                            HashMap<String, String> source = new HashMap<String, String>();
                            source.put("position", agnesInfos[1]);
                            AgnesUtil.getInstance(getReactApplicationContext()).reportClickEvent(
                                    agnesInfos[1]);
                        }
                    } else {
                        AgnesUtil.getInstance(getReactApplicationContext()).reportClickEvent(
                                agnesInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
