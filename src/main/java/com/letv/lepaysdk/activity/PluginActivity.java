package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.AsyncCallBack;
import com.letv.lepaysdk.utils.AsyncUtils;

/**
 * The pay plugin screen the half-screen cashier starts for one channel (extras in
 * Constants.Intent). Alipay pays through the Alipay SDK with the channel's partner id and seller
 * and the cashier order; the other channels (the CN pay plugin) end paid only when the cashier
 * server says the order is paid. The cashier hears the end through the Alipay result broadcast
 * ("alipay_trade_status": success or fail); then the screen closes.
 */
public class PluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent extras = getIntent();
        AsyncUtils.execute(new AsyncCallBack<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                if (Constants.PAY_TYPE_ALIPAY.equals(extras.getStringExtra(Constants.Intent.PAY_TYPE))) {
                    String order = "partner=\"" + extras.getStringExtra(Constants.Intent.ALIPAY_PID)
                            + "\"&seller_id=\"" + extras.getStringExtra(Constants.Intent.ALIPAY_SELLER_ID)
                            + "\"&out_trade_no=\"" + extras.getStringExtra(Constants.Intent.ALIPAY_TRADE_NO) + "\"";
                    return new PayTask(PluginActivity.this).pay(order, true).contains("resultStatus={9000}");
                }
                try {
                    Message state = LePayManager.getInstance().getmNetworkManager().createQueryOrderState(
                            extras.getStringExtra(Constants.Intent.CNPAY_LEPAY_ORDER_NO),
                            extras.getStringExtra(Constants.Intent.CNPAY_MERCHANT_BIZ_ORDER_ID), null);
                    return state.arg1 == 0;
                } catch (LePaySDKException e) {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean paid) {
                Intent intent = new Intent("cn.lepaysdk.alipay.action.broadcast");
                intent.putExtra("alipay_trade_status", paid ? "success" : "fail");
                sendBroadcast(intent);
                setResult(paid ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }
}
