package com.letv.letvshop.util;

import android.content.Context;

import com.zalvozo.toolslibrary.tools.LMUtils;

/**
 * The network type and the locale facts sent in the request head.
 */
public class NetType {

    /** "wifi", "mobile", another network's type name, or "none". */
    public String getNetType(Context context) {
        return LMUtils.getNetType(context);
    }

    public static String getTimezone() {
        return LMUtils.getTimezone();
    }

    public static String getCountry() {
        return LMUtils.getCountry();
    }

    public static String getLanguage() {
        return LMUtils.getLanguage();
    }
}
