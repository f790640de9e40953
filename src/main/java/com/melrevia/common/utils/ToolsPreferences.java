/*
 * Typed wrappers over one private SharedPreferences file, read and written by string key. Each
 * setter opens an editor, writes one value and commits it; each getter returns the stored value or
 * the given default. The KEY_ constants are key names. Every call depends on
 * ApplicationData.globalContext being set before the first use.
 */
package com.melrevia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrevia.common.ApplicationData;

public class ToolsPreferences {
    public static final String KEY_groupId = "groupId";
    public static final String KEY_appId = "appId";
    public static final String KEY_userId = "userId";
    public static final String KEY_chId = "chId";

    public static final String KEY_is_debug = "isDebug";
    public static final String KEY_brand_color = "brand_color";
    public static final String KEY_channel_text_color = "channel_text_color";
    public static final String KEY_channel_bg_color = "channel_bg_color";
    public static final String KEY_channel_name = "channel_name";
    public static final String KEY_channel_list = "channel_list";
    public static final String KEY_program_list = "program_list";
    public static final String KEY_program_history_list = "program_history_list";
    public static final String KEY_program_history_new = "program_history_new";

    public static final String KEY_nickname = "nickname";
    public static final String KEY_identify_url = "identify_url";
    public static final String KEY_sex = "sex";
    public static final String KEY_setting_wifi_watch = "setting_wifi_watch";
    public static final String KEY_setting_open_gyroscope = "setting_open_gyroscope";
    public static final String KEY_show_personal = "show_personal";
    public static final String KEY_icon_url = "icon_url";

    /**
     * All keys share this one file, so each key holds one value regardless of its type.
     */
    private static final String tdSettingPreferencesName = "APP_FLAG";

    /**
     * Looked up on every call; the framework returns the same instance for the same name within a
     * process.
     */
    private static SharedPreferences getTDSettingPreferences() {
        return ApplicationData.globalContext.getSharedPreferences(tdSettingPreferencesName,
                Context.MODE_PRIVATE);
    }

    public static void setPreferences(String key, String values) {
        SharedPreferences.Editor editor = getTDSettingPreferences().edit();
        editor.putString(key, values);
        // commit writes to disk on the calling thread before it returns.
        editor.commit();
    }

    public static void removeByKey(String key) {
        SharedPreferences.Editor editor = getTDSettingPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getPreferences(String key, String defaultValues) {
        return getTDSettingPreferences().getString(key, defaultValues);
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public static String getPreferences(String key) {
        return getTDSettingPreferences().getString(key, "");
    }

    public static void setPreferences(String key, boolean values) {
        SharedPreferences.Editor editor = getTDSettingPreferences().edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    /**
     * The overload is chosen by the type of the default, and that type must match what is stored.
     * A key written with setPreferences(key, 5) holds an int, so reading it with a default of 5L
     * calls getLong and throws ClassCastException.
     */
    public static boolean getPreferences(String key, boolean defaultValues) {
        return getTDSettingPreferences().getBoolean(key, defaultValues);
    }

    public static void setPreferences(String key, int values) {
        SharedPreferences.Editor editor = getTDSettingPreferences().edit();
        editor.putInt(key, values);
        editor.commit();
    }

    public static int getPreferences(String key, int defaultValues) {
        return getTDSettingPreferences().getInt(key, defaultValues);
    }

    public static void setPreferences(String key, float values) {
        SharedPreferences.Editor editor = getTDSettingPreferences().edit();
        editor.putFloat(key, values);
        editor.commit();
    }

    public static float getPreferences(String key, float defaultValues) {
        return getTDSettingPreferences().getFloat(key, defaultValues);
    }

    public static void setPreferences(String key, long values) {
        SharedPreferences.Editor editor = getTDSettingPreferences().edit();
        editor.putLong(key, values);
        editor.commit();
    }

    /**
     * The long from getLong is autoboxed into a Long.
     */
    public static Long getPreferences(String key, long defaultValues) {
        return getTDSettingPreferences().getLong(key, defaultValues);
    }


}
