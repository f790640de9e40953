package com.letv.lepaysdk.utils;

import android.content.Context;

import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.model.TradeInfo;

/**
 * The paying app as the cashier server knows it.
 */
public class AppInfo {

    /** The merchant number of the order kept under the payment's key (null when none is kept). */
    public static String getAppId(Context context, String key) {
        TradeInfo info = TradeManager.getInstance().getTradeInfo(key);
        return info == null ? null : info.getMerchant_no();
    }
}
