package com.letv.loginsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed get/put on a named SharedPreferences file; the default value gives the type.
 */
public class SharedPreferenceUtils {

	private static final String[] FILES = { "letvloginsdk_bd_location", "letvloginsdk_personal_center", "letvloginsdk_settings" };

	public static void put(Context context, String fileName, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}

	public static Object get(Context context, String fileName, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}

	/**
	 * Clears every preferences file of the SDK.
	 */
	public static void clear(Context context) {
		for (String file : FILES) {
			context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().apply();
		}
	}
}
