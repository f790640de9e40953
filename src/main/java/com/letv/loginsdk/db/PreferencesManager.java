/*
 * Reads and writes the SDK's small persisted values through one lazily built instance. Values live
 * in three SharedPreferences files. The personal center file holds the token, uid, two times, area
 * choice, language flag and SMS id. The location file holds city, coordinates, geocode and a state
 * flag. The settings file holds the user agent and the service phone. Most accessors pass a file
 * name, key and default to SharedPreferenceUtils, while getUA and setUA open the settings file
 * themselves. The constructor is private, so callers go through getInstance, which also sets the
 * static context every accessor reads.
 */
package com.letv.loginsdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.SharedPreferenceUtils;

public class PreferencesManager {

    /**
     * Only the constructor sets this, so it is null until getInstance first builds an instance.
     */
    private static Context context;
    private static PreferencesManager instance;

    /**
     * The location file holds only location values, and the settings file holds the user agent and
     * service phone. Everything else goes to the personal center file.
     */
    private static final String BD_LOCATION = "letvloginsdk_bd_location";
    private static final String PERSONAL_CENTER_SP_NAME = "letvloginsdk_personal_center";
    private static final String SETTINGS = "letvloginsdk_settings";

    private PreferencesManager(Context mContext) {
        PreferencesManager.context = mContext;
    }

    /**
     * Checks the context rather than the instance: a new instance, built from
     * LetvLoginSdkManager.getInstance() as the Context, is made only while the context is still
     * null. After that, every call returns the same object.
     */
    public static PreferencesManager getInstance() {
        if (context == null) {
            instance = new PreferencesManager(LetvLoginSdkManager.getInstance());
        }
        return instance;
    }

    public String getSso_tk() {
        // Returns "" when no token has been stored, because that is the default passed in.
        return (String) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "sso_tk", "");
    }

    public void setSso_tk(String sso_tk) {
        // The log carries fixed text, so the token value itself is never logged here.
        LogInfo.log("token updated");
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "sso_tk", sso_tk);
    }

    public String getUid() {
        return (String) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "uid", "");
    }

    public void setUid(String uid) {
        LogInfo.log("uid == " + uid);
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "uid", uid);
    }

    public void deleteSso_tk() {
        // Passes only the context, with no file name or key. What gets removed is decided inside
        // SharedPreferenceUtils.clear, not by the "sso_tk" key.
        SharedPreferenceUtils.clear(context);
    }

    public String getUA() {
        // MODE_MULTI_PROCESS makes Android recheck the file on disk, so a user agent written by
        // another process can be read. Returns "" when none is stored.
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_MULTI_PROCESS);
        return preferences.getString("User-agent", "");
    }

    public void setUA(String str) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_MULTI_PROCESS);
        // commit() writes synchronously and returns whether it succeeded; that boolean is not used
        // here.
        preferences.edit().putString("User-agent", str).commit();
    }

    public String getLocationCity() {
        return (String) SharedPreferenceUtils.get(context, BD_LOCATION, "locationCity", "");
    }

    public void setLocationCity(String locationCity) {
        SharedPreferenceUtils.put(context, BD_LOCATION, "locationCity", locationCity);
    }

    public String getLocationLongitude() {
        // Coordinates are stored as strings, not numbers, so an unset value reads as "" rather
        // than 0.
        return (String) SharedPreferenceUtils.get(context, BD_LOCATION, "mlocationLongitude", "");
    }

    public void setLocationLongitude(String mlocationLongitude) {
        SharedPreferenceUtils.put(context, BD_LOCATION, "mlocationLongitude", mlocationLongitude);
    }

    public String getLocationLatitude() {
        return (String) SharedPreferenceUtils.get(context, BD_LOCATION, "mlocationLatitude", "");
    }

    public void setLocationLatitude(String mlocationLatitude) {
        SharedPreferenceUtils.put(context, BD_LOCATION, "mlocationLatitude", mlocationLatitude);
    }

    public void setGeoCode(String data) {
        SharedPreferenceUtils.put(context, BD_LOCATION, "geoCode", data);
    }

    public String getGeoCode() {
        // Returns "" until setGeoCode has stored a value in the location file.
        return (String) SharedPreferenceUtils.get(context, BD_LOCATION, "geoCode", "");

    }

    public boolean getLocationState() {
        // The cast unboxes the stored Boolean. It reads false until setLocationState stores a
        // value.
        return (boolean) SharedPreferenceUtils.get(context, BD_LOCATION, "locationState", false);
    }

    public void setLocationState(boolean locationState) {
        SharedPreferenceUtils.put(context, BD_LOCATION, "locationState", locationState);
    }

    public long getSCTime() {
        // The default is written 0l so it boxes as a Long, matching the cast to long. It reads 0
        // until setSCTime stores a value.
        return (long) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "SCTime", 0l);
    }

    public void setSCTime(long SCTime) {
        LogInfo.log("setSCTime == " + SCTime);
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "SCTime", SCTime);
    }

    public long getClientTime() {
        // Reads back the value setClientTime stores under "ClientTime", or 0 when none was stored.
        return (long) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "ClientTime", 0l);
    }

    public void setClientTime(long ServerTime) {
        // The parameter is named ServerTime, but the value is logged and stored under the
        // "ClientTime" key.
        LogInfo.log("ServerTime == " + ServerTime);
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "ClientTime", ServerTime);
    }

    // 存储选择地区语言的简写
    public String getCurrentAreaShortName() {
        // Kept under "currentareaShortName" in the personal center file; "" until set.
        return (String) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "currentareaShortName", "");
    }

    // 存储选择地区语言的简写
    public void setCurrentAreaShortName(String currentareaShortName) {
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "currentareaShortName", currentareaShortName);
    }

    // 存储选择地区语言的区号
    public String getCurrentAreaCode() {
        // Kept under "currentareaCode" in the personal center file; "" until set.
        return (String) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "currentareaCode", "");
    }

    // 存储选择地区语言的区号
    public void setCurrentAreaCode(String currentareaCode) {
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "currentareaCode", currentareaCode);
    }

    // 存储选择地区语言的imageUrl
    public String getCurrentAreaImageUrl() {
        // Kept under "currentareaImageUrl" in the personal center file; "" until set.
        return (String) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "currentareaImageUrl", "");
    }

    // 存储选择地区语言的imageUrl
    public void setCurrentAreaImageUrl(String currentareaImageUrl) {
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "currentareaImageUrl", currentareaImageUrl);
    }

    // 语言是否改变
    public boolean getCurrentLanguageHasChanged() {
        // Reads false until setCurrentLanguageHasChanged stores a value.
        return (boolean) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "currentlanguagehaschanged", false);
    }

    public void setCurrentLanguageHasChanged(boolean currentlanguagehaschanged) {
        LogInfo.log("YDD", "存储语言值== " + currentlanguagehaschanged);
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "currentlanguagehaschanged", currentlanguagehaschanged);
    }

    public String getSmsId() {
        // Returns "" when no SMS id is stored; setSmsId logs each id it saves.
        return (String) SharedPreferenceUtils.get(context, PERSONAL_CENTER_SP_NAME, "SMSId", "");
    }

    public void setSmsId(String smsId) {
        LogInfo.log("smsId == " + smsId);
        SharedPreferenceUtils.put(context, PERSONAL_CENTER_SP_NAME, "SMSId", smsId);
    }

    /**
     * The customer service number the account screen shows; "" (row hidden) when none is kept.
     */
    public String getServicePhone() {
        // Read through SharedPreferenceUtils from the same settings file that getUA and setUA open
        // directly. This class has no setter for the value.
        return (String) SharedPreferenceUtils.get(context, SETTINGS, "service_phone", "");
    }
}
