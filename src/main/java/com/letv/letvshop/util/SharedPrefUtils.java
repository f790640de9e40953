/*
 * Reads and writes string, int and boolean values in one private preferences file, and can remove
 * keys or wipe it. Every method opens that file through getSP from the given Context, and every
 * write, removal or clear is committed before the method returns.
 */
package com.letv.letvshop.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
	private static final String file = "letv_file";

	public static String readStringFromSP(Context ctx, String name){
		SharedPreferences sp = getSP(ctx);
		// A missing key yields an empty string rather than null.
		return sp.getString(name, "");
	}

	public static int readIntFromSP(Context ctx, String key, int defaultValue) {
		SharedPreferences sp = getSP(ctx);
		return sp.getInt(key, defaultValue);
	}

	public static boolean readBooleanFromSP(Context ctx, String key,
			boolean defaultValue) {
		SharedPreferences sp = getSP(ctx);
		return sp.getBoolean(key, defaultValue);
	}

	public static void writeStringToSP(Context ctx, String key, String value) {
		SharedPreferences.Editor ed = getSP(ctx).edit();
		ed.putString(key, value);
		ed.commit();
	}

	public static void writeIntToSP(Context ctx, String key, int value) {
		SharedPreferences.Editor ed = getSP(ctx).edit();
		ed.putInt(key, value);
		ed.commit();
	}

	public static void writeBooleanToSP(Context ctx, String key, boolean value) {
		SharedPreferences.Editor ed = getSP(ctx).edit();
		ed.putBoolean(key, value);
		ed.commit();
	}

	public static void clear(Context ctx){
		 getSP(ctx).edit().clear().commit();
	}
	
	/**
	 * Each key gets its own editor and commit, so three keys mean three writes of the file;
	 * passing no keys does nothing.
	 */
	public static void remove(Context ctx,String ... key){
		for (String k : key){
			SharedPreferences.Editor edit = getSP(ctx).edit().remove(k);
			edit.commit();
		}
	}

	private static SharedPreferences getSP(Context ctx) {
		return ctx
				.getSharedPreferences(file, Context.MODE_PRIVATE);
	}
}
