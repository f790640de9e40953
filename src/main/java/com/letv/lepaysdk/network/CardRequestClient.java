package com.letv.lepaysdk.network;

import android.os.Message;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.LeOrderInfo;
import com.letv.lepaysdk.model.PayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;

import org.json.JSONObject;

/**
 * Submits a channel payment (Alipay, WeChat pay, UnionPay, installments ...) of the current order
 * to the cashier server, through the network manager of the payment last set up in LePayManager.
 * Runs on the calling thread: callers call pay() off the main thread.
 */
public class CardRequestClient {

    /** Told when the server refuses to open a payment. */
    public interface CreateCardListener {
        void onCreateFailed(int errorcode);
    }

    public interface SubmitListener {
        /** The server opened the payment: orderInfo names it; result is WAITTING until it is paid. */
        void onSubmitEnd(LeOrderInfo orderInfo, PayResult result);

        void onSubmitFailed(int errCode);
    }

    private CreateCardListener listener;
    private LePayHelper.ResultListener callback;

    public void setListener(CreateCardListener listener) {
        this.listener = listener;
    }

    /** Told (on the main thread) of each order state query: obj is its MerchantOrderStatus. */
    public void setCallback(LePayHelper.ResultListener callback) {
        this.callback = callback;
    }

    /** Asks the state of a payment (its number, else the order's) of the payment kept under key. */
    public void queryOrderStatus(String paymentNo, String appId, String lepayOrderNo, String merchantBusinessId,
                                 String notifyUrl, String key) {
        final NetworkManager manager = LePayManager.getInstance().getmNetworkManager(key);
        final java.util.Map<String, String> params = LePayHelper.params("lepay_payment_no",
                paymentNo != null ? paymentNo : lepayOrderNo, "merchant_business_id", merchantBusinessId,
                "app_id", appId, "notify_url", notifyUrl);
        new LePayHelper(null, key).send(new LePayHelper.Call() {
            @Override
            public Message run() throws LePaySDKException {
                Message message = manager.request(com.letv.lepaysdk.Constants.NetWorkURl.QUERYSTATE_URL, params);
                if (message.arg1 == 0) {
                    message.obj = com.letv.lepaysdk.model.MerchantOrderStatus.fromJson((JSONObject) message.obj);
                }
                return message;
            }
        }, callback);
    }

    public void pay(Paymodes paymode, String lepayOrderNo, String merchantBusinessId, SubmitListener submitListener) {
        pay(paymode, lepayOrderNo, merchantBusinessId, "pay_type=" + paymode.getPay_type(), submitListener);
    }

    /** The same with the request's extra parameters (an installment payment's pay type and plan). */
    public void pay(Paymodes paymode, String lepayOrderNo, String merchantBusinessId, String extra,
                    SubmitListener submitListener) {
        NetworkManager manager = LePayManager.getInstance().getmNetworkManager();
        Message message;
        try {
            message = manager.createChannelPay(paymode.getChannel_id(), lepayOrderNo, merchantBusinessId, extra);
        } catch (LePaySDKException e) {
            submitListener.onSubmitFailed(-1);
            return;
        }
        if (message.arg1 != 0) {
            if (listener != null) {
                listener.onCreateFailed(message.arg1);
            }
            submitListener.onSubmitFailed(message.arg1);
            return;
        }
        JSONObject data = (JSONObject) message.obj;
        String paymentNo = data.optString("lepay_payment_no", lepayOrderNo);
        submitListener.onSubmitEnd(new LeOrderInfo(paymentNo, data.optString("serial")),
                new PayResult(ELePayState.WAITTING, message.getData().getString(Result.ResultConstant.errormsg)));
    }
}
