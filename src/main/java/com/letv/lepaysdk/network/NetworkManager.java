package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * The requests to the cashier server (paths in Constants.NetWorkURl, host Constants.NetWorkURl.DEV_HOST).
 * Each answer is {"code":0|n, "msg":"...", "data":{...}}; a request returns a Message whose arg1 is
 * 0 when the server accepted it (obj: the parsed data), otherwise the server's code with its "msg"
 * under Result.ResultConstant.errormsg. A request that does not reach the server throws
 * LePaySDKException.
 *
 * Setting: the system property "lepay.hosts" ("host=127.0.0.1:port,...") sends the requests for a
 * named host to a server on this machine over plain http (used by the tests' cashier stand-in).
 */
public class NetworkManager {

    /** Order state the server reports for a paid order. */
    public static final String TRADE_SUCCESS = "TRADE_SUCCESS";

    private final Context context;
    private String sign;

    public NetworkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    /** Sends the merchant's trade info to the cashier; obj is the TradeInfo of the order. */
    public Message requestTradeToken(String paramUrl) throws LePaySDKException {
        Message message = call(Constants.NetWorkURl.SHOWCASHIER_URL, paramUrl);
        if (message.arg1 == 0) {
            message.obj = TradeInfo.fromJsonObject((JSONObject) message.obj);
        }
        return message;
    }

    /** The cashier page of an HK/US order; obj is the raw "data" text. */
    public Message getData(String token, String showCashierUrl) throws LePaySDKException {
        Message message = call(showCashierUrl, "token=" + encode(token));
        if (message.arg1 == 0) {
            message.obj = String.valueOf(message.obj);
        }
        return message;
    }

    /**
     * Asks the server for the state of a payment. arg1 is 0 only when the order is paid; an
     * unpaid order comes back with arg1 1 and the server's message.
     */
    public Message createQueryOrderState(String lepayPaymentNo, String merchantBusinessId, String channelId)
            throws LePaySDKException {
        Message message = call(Constants.NetWorkURl.QUERYSTATE_URL, "lepay_payment_no=" + encode(lepayPaymentNo)
                + "&merchant_business_id=" + encode(merchantBusinessId)
                + (channelId == null ? "" : "&channel_id=" + encode(channelId)));
        if (message.arg1 == 0) {
            JSONObject data = (JSONObject) message.obj;
            if (!TRADE_SUCCESS.equals(data.optString("trade_status"))) {
                message.arg1 = 1;
                message.getData().putString(Result.ResultConstant.errormsg, data.optString("trade_desc"));
            }
        }
        return message;
    }

    /** Asks the server to pay an order through one channel; obj holds what the channel needs. */
    public Message createChannelPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                                    String extra) throws LePaySDKException {
        return call(Constants.NetWorkURl.ALIWXPAY_URL + channelId, "lepay_order_no=" + encode(lepayOrderNo)
                + "&merchant_business_id=" + encode(merchantBusinessId)
                + (sign == null ? "" : "&sign=" + encode(sign))
                + (extra == null ? "" : "&" + extra));
    }

    public Message createGetMobileShowContent(String productId) throws LePaySDKException {
        return call(Constants.NetWorkURl.GETMOBILESHOWCONTENT_URL, "product_id=" + encode(productId));
    }

    public Message createGetMobileFeeChannel(String phoneNumber) throws LePaySDKException {
        return call(Constants.NetWorkURl.GETMOBILEFEECHANNEL_URL, "phone=" + encode(phoneNumber));
    }

    public Message createGetPhoneBillPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                                         String phoneNumber) throws LePaySDKException {
        return createChannelPay(channelId, lepayOrderNo, merchantBusinessId, "phone=" + encode(phoneNumber));
    }

    public Message createGetPhoneBillVerifyCode(String lepayPaymentNo, String lepayOrderNo,
                                                String merchantBusinessId, String verifycode) throws LePaySDKException {
        return call(Constants.NetWorkURl.GETMOBILEPAY_VERIFYCODE_URL, "lepay_payment_no=" + encode(lepayPaymentNo)
                + "&lepay_order_no=" + encode(lepayOrderNo)
                + "&merchant_business_id=" + encode(merchantBusinessId)
                + "&verifycode=" + encode(verifycode));
    }

    /** The banks whose cards a merchant's pay mode takes (the result's banks). */
    public com.letv.lepaysdk.model.BindResult querySupportBanks(String merchantId, String payModeId)
            throws LePaySDKException {
        return new com.letv.lepaysdk.model.BindResult().read(call(Constants.NetWorkURl.GETSUPPORTBANKLIST_URL,
                "merchant_id=" + encode(merchantId) + "&paymode_id=" + encode(payModeId)));
    }

    /** A request with named parameters (null values are left out) to a cashier path. */
    public Message request(String path, java.util.Map<String, String> params) throws LePaySDKException {
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            if (query.length() > 0) query.append('&');
            query.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        if (sign != null && !params.containsKey("sign")) {
            query.append(query.length() > 0 ? "&" : "").append("sign=").append(encode(sign));
        }
        return call(path, query.toString());
    }

    /** One GET to the cashier host; the device parameters are appended to every request. */
    Message call(String path, String query) throws LePaySDKException {
        String url = Constants.NetWorkURl.DEV_HOST + path + "?" + query;
        String suffix = NetworkUtils.getUrlSuffix(context);
        if (!TextUtils.isEmpty(suffix)) {
            url = url + "&" + suffix;
        }
        String body;
        try {
            body = CommonHttpClient.getInstance().get(context, mapHost(url), "UTF-8", null, null, null);
        } catch (CommonHttpClient.HttpStatusException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setHttpStatusExceptionState(e);
            throw ex;
        } catch (CommonHttpClient.NoNetworkException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setExceptionState(LePaySDKException.STATE_NONETWORK);
            throw ex;
        } catch (IOException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setExceptionState(LePaySDKException.STATE_IOEXCEPTION);
            throw ex;
        }
        Message message = new Message();
        try {
            Result result = Result.fromJsonObject(new JSONObject(body));
            message.arg1 = result.code;
            message.getData().putString(Result.ResultConstant.errormsg, result.msg);
            message.getData().putInt(Result.ResultConstant.errorcode, result.errorcode);
            if (result.code == 0) {
                message.obj = TextUtils.isEmpty(result.data) ? new JSONObject() : new JSONObject(result.data);
            }
        } catch (JSONException e) {
            LePaySDKException ex = new LePaySDKException();
            ex.setExceptionState(LePaySDKException.STATE_JSONEXCEPTION);
            throw ex;
        }
        return message;
    }

    /** Applies the "lepay.hosts" setting to a URL. */
    static String mapHost(String url) {
        String hosts = System.getProperty("lepay.hosts");
        if (TextUtils.isEmpty(hosts)) {
            return url;
        }
        for (String entry : hosts.split(",")) {
            String[] pair = entry.trim().split("=");
            if (pair.length != 2) continue;
            for (String scheme : new String[]{"https://", "http://"}) {
                String prefix = scheme + pair[0];
                if (url.startsWith(prefix + "/") || url.equals(prefix)) {
                    return "http://" + pair[1] + url.substring(prefix.length());
                }
            }
        }
        return url;
    }

    private static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
