/*
 * Runs the cashier's network requests on a background thread and hands each answer back on the
 * main thread as an android.os.Message. cnPay and hkPay build their own AsyncTask for a
 * TaskListener, while the later requests go through send, which runs one blocking Call and gives
 * its Message to a ResultListener. In both paths a LePaySDKException becomes arg1 -1 with a fixed
 * error text under Result.ResultConstant.errormsg. Form requests build their fields with params
 * into an ordered map for NetworkManager.request. The Context also serves to notify the app of the
 * outcome, finish the cashier activity and show the result sheet.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import android.app.Activity;
import android.content.Intent;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class LePayHelper {

    /**
     * notifyResultWithMessage only sets a result and finishes when this is an Activity, and
     * showPayResult casts it to FragmentActivity, so those two calls need an activity here.
     */
    private Context context;

    private NetworkManager mNetworkManager;


    public LePayHelper(Context context, String key) {
        this.context = context;

        // The manager is looked up once, by the caller's key, and every request of this helper
        // goes through it.
        mNetworkManager = LePayManager.getInstance().getmNetworkManager(key);
    }

    /**
     * 获取国内交易参数
     */
    public void cnPay(final String paramUrl, final TaskListener<Message> listener) {
        // listener.onPreExcuete runs on the main thread before the request, and onFinish always
        // receives the Message, even after a failure, so the listener has to check arg1 itself.
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onPreExcuete();
            }

            @Override
            protected Message doInBackground(String... params) {
                // A fresh Message is created first so that a thrown exception still leaves
                // something to return; it then carries arg1 -1 and the fixed text instead of the
                // manager's answer.
                Message message = new Message();
                try {
                    message = mNetworkManager.requestTradeToken(paramUrl);
                } catch (LePaySDKException e) {
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u6570\u636e\u5f02\u5e38");
                    message.arg1 = -1;
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<Message> result = new TaskResult<Message>();
                result.setResult(message);
                listener.onFinish(result);
            }
        });
    }

    public void hkPay(final String paramUrl, final TaskListener<Message> listener) {

        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onPreExcuete();
            }

            @Override
            protected Message doInBackground(String... params) {
                return new Message();
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<Message> result = new TaskResult<Message>();
                result.setResult(message);
                listener.onFinish(result);
            }
        });


    }

    /**
     * Fetches the cashier data for a token from the given cashier address, with the same start,
     * failure and finish handling as cnPay.
     */
    public void hkPay(final String token,final String showCashierUrl, final TaskListener<Message> listener) {
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onPreExcuete();
            }

            @Override
            protected Message doInBackground(String... params) {
                Message message = new Message();
                try {
                    message = mNetworkManager.getData(token, showCashierUrl);
                } catch (LePaySDKException e) {
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u6570\u636e\u5f02\u5e38");
                    message.arg1 = -1;
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<Message> result = new TaskResult<Message>();
                result.setResult(message);
                listener.onFinish(result);
            }
        });
    }

    /**
     * Answer of a cashier request, on the main thread: arg1 0 when the server accepted it (obj: its
     * data), -1 when it was not reached, otherwise the server's code; the text is under
     * Result.ResultConstant.errormsg.
     */
    public interface ResultListener {
        void onResult(Message message);
    }

    /** Whether a queried payment is paid, with the server's text. */
    public interface QueryCallback {
        void onQueryResult(boolean paid, String message);
    }

    /** Answer of a channel payment request: the channel's serial, or a final result. */
    public interface SerialCallback {
        void onSerialReceived(String serial);

        void onPayResult(String message);
    }

    interface Call {
        /**
         * One blocking request, run by send on the background thread; it may throw
         * LePaySDKException to report a failed request.
         */
        Message run() throws LePaySDKException;
    }

    /**
     * Unlike cnPay there is no start callback, and a null listener simply drops the answer. Only
     * LePaySDKException is caught, so any other exception thrown by the Call is not turned into an
     * arg1 -1 answer.
     */
    void send(final Call call, final ResultListener listener) {
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {
            @Override
            protected Message doInBackground(String... params) {
                Message message = new Message();
                try {
                    message = call.run();
                } catch (LePaySDKException e) {
                    // Marks the failure as unreached, which is the -1 case that ResultListener
                    // callers check for.
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u6570\u636e\u5f02\u5e38");
                    message.arg1 = -1;
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                if (listener != null) {
                    listener.onResult(message);
                }
            }
        });
    }

    void send(final String path, final Map<String, String> params, ResultListener listener) {
        send(new Call() {
            @Override
            public Message run() throws LePaySDKException {
                // The path and the field map reach NetworkManager.request unchanged; params keeps
                // them in the order they were given.
                return mNetworkManager.request(path, params);
            }
        }, listener);
    }

    /**
     * Reads the arguments as key, value pairs: ("a", "1", "b") gives {a=1}, because the loop stops
     * when i + 1 reaches the length and the lone trailing key is dropped. A repeated key keeps its
     * first position but takes the last value, and null values are stored as given.
     */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The order of the merchant's trade info (as cnPay); obj is its TradeInfo when arg1 is 0. */
    public void queryTradeInfo(final String lepayInfo, ResultListener listener) {
        send(new Call() {
            @Override
            public Message run() throws LePaySDKException {
                return mNetworkManager.requestTradeToken(lepayInfo);
            }
        }, listener);
    }

    /**
     * The order of an HK/US merchant's trade info, as the region's cashier page (showCashierUrl)
     * serves it to HKCashierAcitivity; obj is its TradeInfo when arg1 is 0, each channel's pay
     * address read as its post_url and post_param.
     */
    public void queryUsTradeInfo(final String lepayInfo, final String showCashierUrl, ResultListener listener) {
        send(new Call() {
            @Override
            public Message run() throws LePaySDKException {
                // When arg1 is 0 the page data arrives in obj as JSON text, which is reshaped
                // below into the fields TradeInfo reads; any other arg1 passes through untouched.
                Message message = mNetworkManager.getData(lepayInfo, showCashierUrl);
                if (message.arg1 == 0) {
                    try {
                        JSONObject data = new JSONObject((String) message.obj);
                        JSONObject order = data.getJSONObject("orderInfo");
                        JSONArray channels = data.getJSONArray("channels");
                        JSONArray paylist = new JSONArray();
                        for (int i = 0; i < channels.length(); i++) {
                            JSONObject channel = channels.getJSONObject(i);
                            // Splits only at the first '?': "pay/x?a=1&b=2" gives "pay/x" and
                            // "a=1&b=2". With no '?' the array has one element, so an empty query
                            // is used.
                            String[] url = channel.optString("url").split("\\?", 2);
                            // Renames each channel into TradeInfo's keys: payType to pay_type and
                            // channelId to channel_id. The query map from
                            // NetworkUtils.extractUrlMaps is stored as JSON text in post_param,
                            // and optString leaves "" for any missing field.
                            paylist.put(new JSONObject().put("pay_type", channel.optString("payType"))
                                    .put("channel_id", channel.optString("channelId")).put("name", channel.optString("name"))
                                    .put("post_url", url[0]).put("post_param", new JSONObject(
                                            NetworkUtils.extractUrlMaps(url.length > 1 ? url[1] : "")).toString()));
                        }
                        // The order object itself gets paylist, orderDate copied to order_time and
                        // currency to currency_symbol before TradeInfo parses it, and the parsed
                        // TradeInfo replaces the JSON text in obj.
                        message.obj = TradeInfo.fromJsonObject(order.put("paylist", paylist)
                                .put("order_time", order.optString("orderDate"))
                                .put("currency_symbol", order.optString("currency")));
                    } catch (JSONException e) {
                        // A missing orderInfo or channels, or any other JSON error, is rethrown as
                        // LePaySDKException, so send reports it as arg1 -1 with the generic text,
                        // not as a server code.
                        LePaySDKException ex = new LePaySDKException();
                        ex.setExceptionState(LePaySDKException.STATE_JSONEXCEPTION);
                        throw ex;
                    }
                }
                return message;
            }
        }, listener);
    }

    /** Asks for the SMS code of a bound card (quick pay); the card's phone gets it. */
    public void bindCard(PayCard card, ResultListener listener) {
        send(Constants.NetWorkURl.GETVERIFYCODE_URL, params("lepay_order_no", card.getLepay_order_no(),
                "merchant_business_id", card.getMerchant_business_id(), "cardno", card.getCardno(),
                "phone", card.getPhone(), "bind_id", card.getBind_id(), "channel_id", card.getChannel_id(),
                "change", card.getChange()), listener);
    }

    /** Pays with a bound card by the SMS code sent to its phone. */
    public void payRequest(String lepayOrderNo, String merchantBusinessId, String phone, String smsCode,
                           String sign, ResultListener listener) {
        // payRequest and payRequestWithSign both post to VERIFYCODE_URL; this one sends the phone,
        // while payRequestWithSign sends channel_id and cardcode instead.
        send(Constants.NetWorkURl.VERIFYCODE_URL, params("lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "phone", phone, "verifycode", smsCode,
                "sign", sign), listener);
    }

    /** Pays through one channel with the code the user entered. */
    public void payRequestWithSign(String channelId, String lepayOrderNo, String merchantBusinessId,
                                   String smsCode, String cardCode, String sign, ResultListener listener) {
        send(Constants.NetWorkURl.VERIFYCODE_URL, params("channel_id", channelId, "lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "verifycode", smsCode, "cardcode", cardCode,
                "sign", sign), listener);
    }

    /** The state of a payment (by payment number, else by order number): arg1 0 only when paid. */
    public void queryPayOrder(final String lepayOrderNo, final String merchantBusinessId, final String paymentNo,
                              ResultListener listener) {
        send(new Call() {
            @Override
            public Message run() throws LePaySDKException {
                // The payment number wins whenever it is not null, even when it is empty; only
                // null falls back to the order number.
                return mNetworkManager.createQueryOrderState(paymentNo != null ? paymentNo : lepayOrderNo,
                        merchantBusinessId, null);
            }
        }, listener);
    }

    /** Asks the server to pay an order through one channel (UnionPay gives back a serial). */
    public void requestChannelPay(final String lepayOrderNo, final String merchantBusinessId, final String channelId,
                                  final SerialCallback callback) {
        send(new Call() {
            @Override
            public Message run() throws LePaySDKException {
                return mNetworkManager.createChannelPay(channelId, lepayOrderNo, merchantBusinessId, null);
            }
        }, new ResultListener() {
            @Override
            public void onResult(Message message) {
                // Success expects obj to be a JSONObject and passes its serial, which optString
                // turns into "" when absent. Any failure passes the bundle's error text, which is
                // null when none was stored. The callback is called without a null check.
                if (message.arg1 == 0) {
                    callback.onSerialReceived(((JSONObject) message.obj).optString("serial"));
                } else {
                    callback.onPayResult(message.getData().getString(Result.ResultConstant.errormsg));
                }
            }
        });
    }

    /**
     * Tells the app how the payment ended and closes the cashier screen; the callback, if any,
     * hears whether it was paid.
     */
    public void notifyResult(String key, ELePayState state, String message, QueryCallback callback) {
        // The app is notified and the activity finished first, so the callback runs after finish
        // was requested; paid is true only for ELePayState.OK.
        notifyResultWithMessage(key, state, message);
        if (callback != null) {
            callback.onQueryResult(state == ELePayState.OK, message);
        }
    }

    /**
     * The half screen's way out: its result sheet (paid or failed, with the amount or the text) on
     * the cashier, whose listener hears the user's choice.
     */
    public void showPayResult(String key, String message, HalfPayResultFragment.PayResultState state,
                              HalfPayResultFragment.PayResultListener listener) {
        // The sheet reads the message and the state from its arguments under PAY_RESULT_KEY and
        // PAY_STATE_KEY.
        HalfPayResultFragment sheet = new HalfPayResultFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString(HalfPayResultFragment.PAY_RESULT_KEY, message);
        args.putSerializable(HalfPayResultFragment.PAY_STATE_KEY, state);
        sheet.setArguments(args);
        // The sheet is then added with a tag built from the key, and commitAllowingStateLoss lets
        // the add go through even after the activity saved its state, at the cost of the sheet not
        // being restored.
        sheet.setListener(listener);
        ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(sheet, "lepay_payResult_" + key).commitAllowingStateLoss();
    }

    public void notifyResultWithMessage(String key, ELePayState state, String message) {
        // The notifier is told first and in every case, whether or not an activity can be closed.
        PayResultNotifier.getInstance(context).notifyResult(key, state, message);
        // A finishing activity is skipped, so a second call after finish sets no new result. The
        // result code is RESULT_OK only for ELePayState.OK, and the Intent carries both the state
        // and the message.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Activity activity = (Activity) context;
            activity.setResult(state == ELePayState.OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent().putExtra(Constants.LePayApiResult.LEPAY_EPAYSTATUS, state)
                            .putExtra(Constants.LePayApiResult.LEPAY_CONTENT, message));
            activity.finish();
        }
    }

    /** UnionPay quick pay: sends the SMS code for a card to its phone. */
    public void sendSmsCode(String channelId, String phone, String merchantBusinessId, String token,
                            ResultListener listener) {
        // Shares GETVERIFYCODE_URL with bindCard but sends a token instead of the order number and
        // card details.
        send(Constants.NetWorkURl.GETVERIFYCODE_URL, params("channel_id", channelId, "phone", phone,
                "merchant_business_id", merchantBusinessId, "token", token), listener);
    }

    /** UnionPay quick pay: pays with the SMS code the user entered. */
    public void payWithSmsCode(String lepayOrderNo, String merchantBusinessId, String phone, String code,
                               String checkSn, ResultListener listener) {
        // Posts to VERIFYCODE_URL like payRequest, with check_sn in place of sign.
        send(Constants.NetWorkURl.VERIFYCODE_URL, params("lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "phone", phone, "verifycode", code,
                "check_sn", checkSn), listener);
    }

    /** UnionPay quick pay: pays with a card's details. */
    public void payWithCard(PayCard card, String phone, ResultListener listener) {
        // The path is ALIWXPAY_URL with the card's channel id appended, and the phone argument is
        // sent instead of the card's own phone.
        send(Constants.NetWorkURl.ALIWXPAY_URL + card.getChannel_id(), params("lepay_order_no",
                card.getLepay_order_no(), "merchant_business_id", card.getMerchant_business_id(),
                "cardno", card.getCardno(), "phone", phone, "cvv2", card.getCvv2(), "idcard", card.getIdcard(),
                "owner", card.getOwner(), "validdate", card.getValiddate(), "verifycode", card.getVerifycode()),
                listener);
    }

    /** UnionPay quick pay: the card number the user typed, for the server to check. */
    public void submitCardNo(String channelId, String lepayOrderNo, String merchantBusinessId, String cardNo,
                             ResultListener listener) {
        send(Constants.NetWorkURl.GETCARDINFO_URL, params("channel_id", channelId, "lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "cardno", cardNo), listener);
    }

    /** UnionPay quick pay: pays with a card bound before. */
    public void payWithBindCard(String channelId, String lepayOrderNo, String merchantBusinessId, String bindId,
                                ResultListener listener) {
        // Uses the same channel path as payWithCard but sends only the bind id in place of the
        // card details.
        send(Constants.NetWorkURl.ALIWXPAY_URL + channelId, params("lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "bind_id", bindId), listener);
    }
}
