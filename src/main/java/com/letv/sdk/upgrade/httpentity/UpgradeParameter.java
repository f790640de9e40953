/*
 * Builds the flat parameter map sent for an upgrade check from the app identity plus
 * DeviceParameters. combineParams returns a fresh UpgradeParameter filled with the six fixed keys,
 * then any extras. It leaves the receiver's own map untouched, so callers must use the returned
 * object.
 */
package com.letv.sdk.upgrade.httpentity;

import android.support.annotation.NonNull;

import com.letv.httpcoresdk.http.impl.LetvBaseParameter;
import com.letv.sdk.upgrade.entity.DeviceParameters;

import java.util.HashMap;

public class UpgradeParameter extends LetvBaseParameter {

    private static final String TERMINAL_SERIES = "terminalSeries";
    private static final String TERMINAL_BRAND = "terminalBrand";
    private static final String BSCHANNEL = "bsChannel";
    private static final String DEVICE_ID = "devId";
    private static final String TERMINAL_APPLICATION = "terminalApplication";
    private static final String VERSION_CODE = "versionCode";

    private final String terminalApplication;
    private final String appVersion;
    private final DeviceParameters deviceParameters;

    public UpgradeParameter(String terminalApplication, String appVersion, DeviceParameters deviceParameters) {
        this.terminalApplication = terminalApplication;
        this.appVersion = appVersion;
        this.deviceParameters = deviceParameters;
    }

    @NonNull
    public LetvBaseParameter combineParams() {
        // The new instance carries the same three fields, so calling combineParams on it again
        // yields the same entries.
        LetvBaseParameter extraParam = new UpgradeParameter(terminalApplication, appVersion, deviceParameters);
        // deviceParameters is dereferenced without a check, so a null one throws
        // NullPointerException here.
        extraParam.put(TERMINAL_SERIES, deviceParameters.getTerminalSeries());
        extraParam.put(TERMINAL_BRAND, deviceParameters.getTerminalBrand());
        extraParam.put(BSCHANNEL, deviceParameters.getBsChannel());
        extraParam.put(DEVICE_ID, deviceParameters.getDevId());
        extraParam.put(TERMINAL_APPLICATION, terminalApplication);
        extraParam.put(VERSION_CODE, appVersion);

        // Extras are put after the fixed keys. The keys UpgradeExtraParameters.Builder can set
        // (langcode, wcode, salesArea, countryArea, token, uid) never collide with these six.
        if (deviceParameters.getExtraParams() != null) {
            HashMap<String, String> hashMap = deviceParameters.getExtraParams().getHashMap();
            for (String key : hashMap.keySet()) {
                extraParam.put(key, hashMap.get(key));
            }
        }

        return extraParam;
    }
}
