/*
 * Runs the phone bill payment requests on a background thread through NetworkManager and reports
 * back on the main thread. The first group of methods builds an AsyncTask each and answers a
 * TaskListener with a TaskResult: success with the JSONObject data when Message.arg1 is 0,
 * otherwise failure with the text under Result.ResultConstant.errormsg. The later group goes
 * through the generic send, which answers a ResultCallBack with a ResultMessage plus data shaped
 * by a Converter. In both groups a LePaySDKException becomes arg1 -1 with a fixed error text. The
 * NetworkManager is the one LePayManager holds for the constructor's key.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.PayInfoBean;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.AsyncUtils;

import org.json.JSONObject;

public class PhoneBillPayHelper
{

    protected Context context;
    protected NetworkManager mNetworkManager;

    /**
     * A null context is rejected at once with a NumberFormatException, so a helper never exists
     * without one.
     */
    public PhoneBillPayHelper(Context context, String contextKey) {
        this.context = context;
        if (null == this.context) {
            throw new NumberFormatException("CardPayHelper Context is null ");
        }
        mNetworkManager = LePayManager.getInstance().getmNetworkManager(contextKey);
    }

    /**
     * 获取手机链接下手机号码和充值金额
     */
    public void getMobileShowContent(final String productId , final TaskListener<JSONObject> listener) {
        // Starts with listener.onPreExcuete on the main thread and always ends in onFinish, with
        // the outcome carried by the TaskResult's code.
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onPreExcuete();
            }

            @Override
            protected Message doInBackground(String... params) {
                // A fresh Message is kept so that a thrown exception still yields an answer,
                // marked arg1 -1 with the fixed text.
                Message message = new Message();
                try {
                    message = mNetworkManager.createGetMobileShowContent(productId);
                } catch (LePaySDKException e) {
                    message.arg1 = -1;
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u5f02\u5e38");
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
                // Success casts obj to JSONObject, so it relies on the manager storing the
                // answer's data in that form; failure keeps only the error text.
                if (message.arg1 == 0) {
                    taskResult.setResultCode(true);
                    taskResult.setResult((JSONObject) message.obj);
                } else {
                    taskResult.setResultCode(false);
                    taskResult.setDesc(message.getData().getString(Result.ResultConstant.errormsg));
                }
                listener.onFinish(taskResult);
            }
        });
    }

    /**
     * 获取手机号码对应的话费支付通道
     * @param phoneNumber 手机号码.
     */
    public void getMobileFeeChannel(final String phoneNumber, final TaskListener<JSONObject> listener) {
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
                    // Same flow as getMobileShowContent, asking for the phone number's bill
                    // channel.
                    message = mNetworkManager.createGetMobileFeeChannel(phoneNumber);
                } catch (LePaySDKException e) {
                    message.arg1 = -1;
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u5f02\u5e38");
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
                if (message.arg1 == 0) {
                    taskResult.setResultCode(true);
                    taskResult.setResult((JSONObject) message.obj);
                } else {
                    taskResult.setResultCode(false);
                    taskResult.setDesc(message.getData().getString(Result.ResultConstant.errormsg));
                }
                listener.onFinish(taskResult);
            }
        });
    }

    /**
     * 话费支付下单
     */
    public void getPhoneBillPay(final String channelId,
                             final String lepayOrderNo,
                             final String merchantBusinessId,
                             final String phoneNumber,
                             final TaskListener<JSONObject> listener) {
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
                    // Same flow, opening the phone bill payment of an order for the given number.
                    message = mNetworkManager.createGetPhoneBillPay(channelId,lepayOrderNo,merchantBusinessId,phoneNumber);
                } catch (LePaySDKException e) {
                    message.arg1 = -1;
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u5f02\u5e38");
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
                if (message.arg1 == 0) {
                    taskResult.setResultCode(true);
                    taskResult.setResult((JSONObject) message.obj);
                } else {
                    taskResult.setResultCode(false);
                    taskResult.setDesc(message.getData().getString(Result.ResultConstant.errormsg));
                }
                listener.onFinish(taskResult);
            }
        });
    }

    /**
     * 提交短信验证码
     */
    public void getPhoneBillVerifyCode(final String lepayPaymentNo ,
                                     final String lepayOrderNo ,
                                     final String merchantBusinessId ,
                                     final String verifycode ,
                                     final TaskListener<JSONObject> listener) {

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
                    message = mNetworkManager.createGetPhoneBillVerifyCode(lepayPaymentNo,lepayOrderNo,merchantBusinessId,verifycode);
                } catch (LePaySDKException e) {
                    message.arg1 = -1;
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u5f02\u5e38");
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
                if (message.arg1 == 0) {
                    taskResult.setResultCode(true);
                    taskResult.setResult((JSONObject) message.obj);
                } else {
                    // Code 1001 is passed on through the int form of setResultCode so the listener
                    // can tell it apart; every other failure is a plain false.
                    if (message.arg1 == 1001)
                        taskResult.setResultCode(message.arg1);
                    else
                        taskResult.setResultCode(false);
                    taskResult.setDesc(message.getData().getString(Result.ResultConstant.errormsg));
                }
                listener.onFinish(taskResult);
            }
        });
    }


    //查询订单状态
    public void getPhoneBillCheckOrderStatue(final String lepayPaymentNo ,
                                             final String merchantBusinessId ,
                                             final TaskListener<Bundle> listener){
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

                    // The payment number is the only order key sent here, and the third argument
                    // is null.
                    message = mNetworkManager.createQueryOrderState(lepayPaymentNo,merchantBusinessId,null);
                } catch (LePaySDKException e) {
                    message.arg1 = -1;
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u5f02\u5e38");
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                TaskResult<Bundle> taskResult = new TaskResult<Bundle>();
                // Success carries no data, while failure hands over the whole Message bundle as
                // the result as well as its text.
                if (message.arg1 == 0) {
                    taskResult.setResultCode(true);
                } else {
                    taskResult.setResultCode(false);
                    taskResult.setResult(message.getData());
                    taskResult.setDesc(message.getData().getString(Result.ResultConstant.errormsg));
                }
                listener.onFinish(taskResult);
            }
        });
    }

    // ---- the phone bill requests answered through ResultCallBack ----

    interface Request {
        /**
         * One blocking request, run by send on the background thread; LePaySDKException reports
         * that it failed.
         */
        Message run() throws LePaySDKException;
    }

    /** Turns the data of an accepted answer into the caller's result. */
    interface Converter<T> {
        /**
         * Called only for an accepted answer (arg1 0), with obj cast to JSONObject.
         */
        T convert(JSONObject data);
    }

    /**
     * Passes the data through unchanged.
     */
    static final Converter<JSONObject> AS_JSON = new Converter<JSONObject>() {
        @Override
        public JSONObject convert(JSONObject data) {
            return data;
        }
    };

    static final Converter<String> AS_TEXT = new Converter<String>() {
        @Override
        public String convert(JSONObject data) {
            // null stays null; otherwise the data becomes its JSON text, so {"a":1} becomes the
            // string {"a":1}.
            return data == null ? null : data.toString();
        }
    };

    <T> void send(final Request request, final Converter<T> converter, final ResultCallBack<T> callBack) {
        // There is no start callback, and callBack is called without a null check, so it must be
        // given. Only LePaySDKException is caught here.
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {
            @Override
            protected Message doInBackground(String... params) {
                Message message = new Message();
                try {
                    message = request.run();
                } catch (LePaySDKException e) {
                    message.arg1 = -1;
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u5f02\u5e38");
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                // The text is read for both outcomes and may be null when the manager stored none.
                String text = message.getData().getString(Result.ResultConstant.errormsg);
                if (message.arg1 == 0) {
                    // Success is reported as code "0" with the converted data.
                    callBack.result(new ResultMessage(true, "0", text), converter.convert((JSONObject) message.obj));
                } else {
                    // Failure reports arg1 as the code text, so -1 becomes "-1", with null data;
                    // the converter is not called.
                    callBack.result(new ResultMessage(false, String.valueOf(message.arg1), text), null);
                }
            }
        });
    }

    <T> void send(final String path, final java.util.Map<String, String> params, Converter<T> converter,
                  ResultCallBack<T> callBack) {
        send(new Request() {
            @Override
            public Message run() throws LePaySDKException {
                return mNetworkManager.request(path, params);
            }
        }, converter, callBack);
    }

    /**
     * Pairs arguments into an insertion-ordered map; a lone trailing key is dropped, so ("a", "1",
     * "b") gives {a=1}.
     */
    static java.util.Map<String, String> params(String... keysAndValues) {
        java.util.Map<String, String> map = new java.util.LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** What the phone bill payment of a product shows the user (its note). */
    public void requestCode(final String productId, ResultCallBack<JSONObject> callBack) {
        send(new Request() {
            @Override
            public Message run() throws LePaySDKException {
                return mNetworkManager.createGetMobileShowContent(productId);
            }
        }, AS_JSON, callBack);
    }

    /** The phone bill channel of a phone number (operator, channel id, how it pays). */
    public void submitMobile(String phone, String productId, ResultCallBack<JSONObject> callBack) {
        // Goes through the generic request path with phone and product_id, rather than through
        // createGetMobileFeeChannel as getMobileFeeChannel does.
        send(com.letv.lepaysdk.Constants.NetWorkURl.GETMOBILEFEECHANNEL_URL,
                params("phone", phone, "product_id", productId), AS_JSON, callBack);
    }

    /** Pays the phone bill payment with the SMS code the user got. */
    public void submitVerification(String productId, String lepayOrderNo, String merchantBusinessId, String smsId,
                                   String verifycode, ResultCallBack<JSONObject> callBack) {
        // submitVerification, sendVerifyCode and confirmPay all post to
        // GETMOBILEPAY_VERIFYCODE_URL and differ only in the fields they send.
        send(com.letv.lepaysdk.Constants.NetWorkURl.GETMOBILEPAY_VERIFYCODE_URL, params("product_id", productId,
                "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId, "sms_id", smsId,
                "verifycode", verifycode), AS_JSON, callBack);
    }

    /** Opens the phone bill payment of an order for a phone number. */
    public void requestPay(final String channelId, final String lepayOrderNo, final String merchantBusinessId,
                           final String phoneNumber, ResultCallBack<PayInfoBean> callBack) {
        send(new Request() {
            @Override
            public Message run() throws LePaySDKException {
                // On success PayInfoBean.fromJsonObject turns the answer's data into the
                // callback's PayInfoBean.
                return mNetworkManager.createGetPhoneBillPay(channelId, lepayOrderNo, merchantBusinessId, phoneNumber);
            }
        }, new Converter<PayInfoBean>() {
            @Override
            public PayInfoBean convert(JSONObject data) {
                return PayInfoBean.fromJsonObject(data);
            }
        }, callBack);
    }

    /** Pays the opened phone bill payment with the SMS code. */
    public void verifyPay(final String lepayPaymentNo, final String lepayOrderNo, final String merchantBusinessId,
                          final String verifycode, ResultCallBack<String> callBack) {
        send(new Request() {
            @Override
            public Message run() throws LePaySDKException {
                // AS_TEXT hands the callback the answer's data as JSON text, or null when there is
                // none.
                return mNetworkManager.createGetPhoneBillVerifyCode(lepayPaymentNo, lepayOrderNo, merchantBusinessId,
                        verifycode);
            }
        }, AS_TEXT, callBack);
    }

    /** Sends the SMS code of an opened phone bill payment again. */
    public void sendVerifyCode(String lepayPaymentNo, String merchantBusinessId, ResultCallBack<String> callBack) {
        // Sends only the payment and merchant numbers, with no order number or code.
        send(com.letv.lepaysdk.Constants.NetWorkURl.GETMOBILEPAY_VERIFYCODE_URL, params("lepay_payment_no",
                lepayPaymentNo, "merchant_business_id", merchantBusinessId), AS_TEXT, callBack);
    }

    /** Confirms a phone bill payment with the operator's order number and the code. */
    public void confirmPay(String lepayOrderNo, String lepayPaymentNo, String merchantBusinessId, String verifycode,
                           String orderNo, ResultCallBack<String> callBack) {
        // Sends both the payment number and the operator's order_no along with the code.
        send(com.letv.lepaysdk.Constants.NetWorkURl.GETMOBILEPAY_VERIFYCODE_URL, params("lepay_order_no",
                lepayOrderNo, "lepay_payment_no", lepayPaymentNo, "merchant_business_id", merchantBusinessId,
                "verifycode", verifycode, "order_no", orderNo), AS_TEXT, callBack);
    }
}
