package com.letv.loginsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.db.PreferencesManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Device data sent with the account requests, and the format checks of the input screens.
 */
public class LetvUtils {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	public static String getDeviceName() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/** The device id is not readable by an app; an empty id is sent. */
	public static String getIMEI() {
		return "";
	}

	public static String getMacAddressForLogin() {
		return "";
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogInfo.log("getLocalIpAddress " + e);
		}
		return "";
	}

	public static String generateDeviceId(Context context) {
		String androidId = context == null ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return MD5.toMd5((androidId == null ? "" : androidId) + "_" + getDeviceName());
	}

	public static String generate_DeviceId() {
		return generateDeviceId(LetvLoginSdkManager.getInstance());
	}

	public static GSMInfo getGSMInfo() {
		return new GSMInfo();
	}

	public static String getNativePhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean packageIsExist(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The SDK's area is the US account system. */
	public static boolean isUS() {
		return "US".equals(LetvLoginSdkManager.CURRENTAREA);
	}

	public static boolean isChina() {
		return "CN".equals(LetvLoginSdkManager.CURRENTAREA);
	}

	public static void setCurrentArea(String area) {
		LetvLoginSdkManager.CURRENTAREA = area;
	}

	/**
	 * The web view's user agent with the SDK's own, when one is kept (PreferencesManager.getUA).
	 */
	public static String createSDKUA(String userAgent, Context context) {
		String sdkUa = PreferencesManager.getInstance().getUA();
		return TextUtils.isEmpty(sdkUa) ? userAgent : userAgent + " " + sdkUa;
	}

	/**
	 * The area the account server named for this SDK (see GetResponseTask.getCurrentDomainName).
	 */
	public static CountryAreaBeanList.CountryAreaBean getCurrentAreaInfo() {
		PreferencesManager pm = PreferencesManager.getInstance();
		CountryAreaBeanList.CountryAreaBean bean = new CountryAreaBeanList.CountryAreaBean();
		bean.setCountryShortName(pm.getCurrentAreaShortName());
		bean.setCountryAreaId(pm.getCurrentAreaCode());
		bean.setCountryAreaImage(pm.getCurrentAreaImageUrl());
		return bean;
	}

	/** An account name made of digits only is a phone number. */
	public static boolean accountNameFormat(String name) {
		return !TextUtils.isEmpty(name) && name.matches("\\d+");
	}

	public static boolean isNumeric(String text) {
		return !TextUtils.isEmpty(text) && text.matches("\\d+");
	}

	/** 6 to 16 characters without spaces. */
	public static boolean passwordFormat(String password) {
		return password != null && password.matches("\\S{6,16}");
	}

	public static boolean checkSecurity(String regex, String password) {
		return password != null && Pattern.matches(regex, password);
	}

	public static boolean emailFormats(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** 1 to 20 characters of letters, digits, CJK, '_' or '-'. */
	public static boolean nickNameFormat(String nickName) {
		return nickName != null && nickName.matches("[\\w\\u4e00-\\u9fa5-]{1,20}");
	}

	public static boolean checkURL(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
	}
}
