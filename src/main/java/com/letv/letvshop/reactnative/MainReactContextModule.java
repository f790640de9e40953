/*
 * Native side of the React Native bridge. getConstants hands JavaScript a fixed map of flag,
 * device, network, locale, channel and login values, and the two @ReactMethod entry points take
 * JSON strings from JavaScript and act on them in native code. Both entry points parse the string,
 * require a "type" value, look up the ReactNativeCallback held by ReactNativeEnv and post view
 * work to the main thread through mHandler. postNative also reports an optional "agnes" click
 * value before it dispatches.
 */
package com.letv.letvshop.reactnative;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.NetType;
import com.letv.letvshop.util.ReactNativeUtil;
import com.letv.letvshop.util.TextTools;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * React Native module exposed to JavaScript as "ZalvozoNativeModule"; it passes device and user
 * constants to RN and carries RN events back to native views.
 */
public class MainReactContextModule extends ReactContextBaseJavaModule {

	private Context context = null;
	
	public MainReactContextModule(ReactApplicationContext reactContext) {
		super(reactContext);
		this.context = reactContext;
	}
	
	@Override
	public String getName() {
		return "ZalvozoNativeModule";
	}

	@Override
	public Map<String,Object> getConstants() {
		Map<String, Object> constants = new HashMap<String, Object>();
		constants.put("debug", "0");
		constants.put("homeUrl", "http://mhome.shop.example/api/getAdvAndIcon.json");
		// A value that fails TextTools.isNotNULL is sent as "0", so JavaScript gets a string for
		// isPaScreen either way.
		String isPaScreen = HomeInitInfoUtil.getInstance().getIsPaScreen();
		if(!TextTools.isNotNULL(isPaScreen)) {
			isPaScreen = "0";
		}
		constants.put("isPaScreen", isPaScreen);
		constants.put("mEncodeMethod", "none");
		constants.put("userAgent", ReactNativeUtil.getUserAgent());
		constants.put("devHwVersion", CommonUtil.getDeviceModel());
		constants.put("devOsName", CommonUtil.getOSVersionName(Build.VERSION.SDK_INT));
		constants.put("devOsType", "Android");
		constants.put("devOsVersion", Build.VERSION.RELEASE);
		constants.put("deviceName", Build.BRAND+CommonUtil.getDeviceModel());
		constants.put("uniqueId", CommonUtil.getDeviceCode());
		// A logged-out user gets an empty userId rather than a missing key.
		if(AppApplication.user.getLoginstate()) {
			constants.put("userId", AppApplication.user.getCOOKIE_USER_ID());
		} else {
			constants.put("userId", "");
		}
		constants.put("appVersion", CommonUtil.getAppVersionName(AppApplication.getContext()));
		NetType netType = new NetType();
		constants.put("curNetType", netType.getNetType(AppApplication.getContext()));
		constants.put("channelId", AnalyticsConfig.getChannel(AppApplication.getContext()));
		constants.put("timeZone", NetType.getTimezone());
		constants.put("country", NetType.getCountry());
		constants.put("language", NetType.getLanguage());
		return constants;
	}
	
	/**
	 * React methods run on the bridge's native-modules thread, not the UI thread, so all view work
	 * is posted to this main-looper Handler.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	@ReactMethod
	@Nullable
	public void postNativeForResult(String params, final Callback successCallback) {
		Log.i("postNativeForResult", "===>"+params);
		if(TextTools.isNotNULL(params)) {
			try{
				JSONObject paramsObject = new JSONObject(params); 
				String isTest = paramsObject.optString("test");
				// The condition reduces to: isTest passes TextTools.isNotNULL and is not "1";
				// otherwise nothing below runs and the JS callback is not invoked.
				if(TextTools.isNotNULL(isTest) && (!TextTools.isNotNULL(isTest) || (!"1".equals(isTest)))) {
					final String type = paramsObject.optString("type");
					if(TextTools.isNotNULL(type)) {
						final JSONObject item = paramsObject.optJSONObject("body");
						// RN 传给native数据
						if(item != null) {
							// With no registered callback the JS callback gets "" at once. With
							// one, only the "HomeScroll_OnScroll" type is handled and
							// successCallback is handed to handleToTopView, so other types never
							// invoke it here.
							final ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getRNCallback();
							if(mCallback == null) {
								if(successCallback != null) {
									successCallback.invoke("");
								}
							} else {
								// 回到顶部事件
								if("HomeScroll_OnScroll".equals(type)) {
									// A missing or non-boolean toTopVisible is passed on as false.
									final boolean toTopVisibleOk = item.optBoolean("toTopVisible", false);
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											if(toTopVisibleOk) {
												mCallback.handleToTopView(true, successCallback);
											} else {
												mCallback.handleToTopView(false, successCallback);
											}
										}
									});
								}
							}
						}
					}
				}
			} catch(Exception e) {
				// Only failures while parsing and dispatching on this thread land here, such as
				// malformed JSON; the JS callback then receives the exception message, which may
				// be null.
				if(successCallback != null) {
					successCallback.invoke(e.getMessage());
				}
			}
		}
	}
	
	@ReactMethod
	@Nullable
	public void postNative(String params) {
		Log.i("nativeinfo", "===>"+params);
		
		if(TextTools.isNotNULL(params)) {
			try{
				JSONObject paramsObject = new JSONObject(params);
				String isTest = paramsObject.optString("test");
				if(TextTools.isNotNULL(isTest) && (!TextTools.isNotNULL(isTest) || (!"1".equals(isTest)))) {
					final String type = paramsObject.optString("type");
					if(TextTools.isNotNULL(type)) {
						final JSONObject item = paramsObject.optJSONObject("body");
						
						// 统计RN点击传值
						getAgnesInfo(paramsObject.optString("agnes"));
						
						// RN 传给native数据
						final ReactNativeCallback mCallback = ReactNativeEnv.getInstance().getRNCallback();

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if("HomeMainFullInfo".equals(type)) {
									// 广告全图
									if(mCallback != null) {
										// An absent or empty body is passed on as "" rather than
										// as "{}".
										if(item != null && item.length() != 0) {
											mCallback.handleNativeView("HomeMainFullInfo", item.toString());
										} else {
											mCallback.handleNativeView("HomeMainFullInfo", "");
										}
									}
								} else if("HomePager_Menu".equals(type)) {
									// icon
									if(item != null) {
										Advertise adver = new Advertise();
										adver.setName(item.optString("iconName"));
										adver.setPicUrl(item.optString("iconLogo"));
										adver.setCode(item.optString("jumpCode"));
										adver.setId(item.optString("jumpCodeVal"));
										adver.setLink(item.optString("url"));
										adver.setType(item.optString("fontcolor"));
										// The icon jump needs a ShopMainActivity; the instanceof
										// test skips it when another activity, or none, is
										// current.
										if(getCurrentActivity() instanceof ShopMainActivity) {
											MallJump.getInstance(getCurrentActivity()).IconJump(adver, (ShopMainActivity) getCurrentActivity());
										}
									}
								} else {
									// 广告条
									if(item != null) {
										// Any type other than the two above is treated as an ad
										// banner. For example, type "Banner" with a body holding
										// adLink, positionId and the other keys becomes an
										// Advertise and goes to adverJump with whatever activity
										// is current.
										Advertise adver = new Advertise();
										adver.setName(item.optString("adName"));
										adver.setPicUrl(item.optString("adCode"));
										adver.setLink(item.optString("adLink"));
										adver.setId(item.optString("positionId"));
										adver.setCode(item.optString("positionCode"));
										adver.setType(item.optString("adType"));
										MallJump.getInstance(getCurrentActivity()).adverJump(adver, getCurrentActivity());
									}
								}
							}
						});
					}
				}
			} catch(Exception e) {
				// Exceptions thrown later inside the posted Runnable are not caught here, since it
				// runs on the main thread after this method returns.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Example: "A2-1-1&5" reports "5" and "X&5" reports nothing. "A2-1-1&" splits to one element,
	 * so reading index 1 throws and the catch swallows it. A value without "&" is reported whole.
	 */
	private void getAgnesInfo(String agnesInfo) {
		try {
			if(TextTools.isNotNULL(agnesInfo)) {
				// 推荐位导购事件
				if(agnesInfo.contains("&")) {
					String[] agnesInfos = agnesInfo.split("&");
					if(TextTools.isNotNULL(agnesInfos[0]) && "A2-1-1".equals(agnesInfos[0])) {
						HashMap<String, String> source = new HashMap<String, String>();
						source.put("position", agnesInfos[1]);
						AgnesUtil.getInstance(getReactApplicationContext()).reportClickEvent(agnesInfos[1]);
					}
				} else {
					AgnesUtil.getInstance(getReactApplicationContext()).reportClickEvent(agnesInfo);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
