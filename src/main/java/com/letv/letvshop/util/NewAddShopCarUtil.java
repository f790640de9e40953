package com.letv.letvshop.util;

import android.content.Context;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;

/**
 * Adds to the cart and asks the cart's item count from any context (the live-video window's
 * receiver): the same requests as AddShopCarUtil, the server's reply handed to the callback
 * (goldData), a failed request to shitData.
 */
public class NewAddShopCarUtil {

    private final Context context;

    public NewAddShopCarUtil(Context context) {
        this.context = context;
    }

    public void addCart(String purType, String pid, final IBribery bribery) {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), false, 27);
        Map<String, String> addCart = client.getEncryBodyMap();
        addCart.put("purType", purType);
        addCart.put("pids", pid);
        addCart.put("needCartDetail", "0");
        String deviceid = SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid");
        addCart.put("deviceid", TextTools.isNotNULL(deviceid) ? deviceid : "");
        addCart.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(context));
        addCart.put("rs", ModelManager.getInstance().isLetvInlay() ? "6" : "5");
        client.postMethod("https://mcart-go.shop.example/api/insert/addCart.json", handler(bribery));
    }

    public void queryCartNum(IBribery bribery) {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        client.postMethod("https://mcart.shop.example/api/query/getItemCount.json", handler(bribery));
    }

    private static AsyncHttpResponseHandler handler(final IBribery bribery) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                bribery.goldData(response);
            }

            @Override
            public void onFailure(Throwable error) {
                bribery.shitData(error);
            }
        };
    }
}
