package com.letv.lepaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.lepaysdk.activity.CashierAcitivity;
import com.letv.lepaysdk.utils.NetworkUtils;

/**
 * The app's entry to the cashier: initConfig sets the options of the next payments, doPay opens the
 * cashier for one order (the merchant's "key=value&..." trade info) and reports how it ended to the
 * callback, once.
 */
public class LePayApi {

    private static LePayConfig config = new LePayConfig();

    public static void initConfig(Context context, LePayConfig lePayConfig) {
        config = lePayConfig != null ? lePayConfig : new LePayConfig();
        Constants.NetWorkURl.chooseHost(config.eLePayCountry);
    }

    /**
     * The payment is kept under the order's merchant_no (the whole trade info when it names
     * none); a second doPay for the same key replaces the first one's callback.
     */
    public static void doPay(Context context, String tradeinfo, LePay.ILePayCallback callback) {
        String key = NetworkUtils.keysToValues(NetworkUtils.extractUrlMaps(tradeinfo),
                Constants.ApiIntentExtraKEY.MERCHANT_NO);
        if (TextUtils.isEmpty(key)) {
            key = tradeinfo;
        }
        PayResultNotifier.getInstance(context).register(key, callback);
        Intent intent = new Intent(context, CashierAcitivity.class);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO, tradeinfo);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_CONFIG, config);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_CONTEXT, key);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, Constants.ApiReqeustCode.ReqeustCode_Cashier);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
