package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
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
     * Callers must pass a non-null context; a null one throws here, before any request can be
     * made.
     */
    public PhoneBillPayHelper(Context context, String contextKey) {
        this.context = context;
        if (null == this.context) {
            throw new NumberFormatException("CardPayHelper Context is null ");
        }
        // The network manager is resolved once per helper from the key and shared by all requests
        // below.
        mNetworkManager = LePayManager.getInstance().getmNetworkManager(contextKey);
    }

    /**
     * 获取手机链接下手机号码和充值金额
     */
    public void getMobileShowContent(final String productId , final TaskListener<JSONObject> listener) {
        // The listener gets onPreExcuete and onFinish on the main thread; only the network call
        // runs in the background.
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onPreExcuete();
            }

            @Override
            protected Message doInBackground(String... params) {
                // Pre-created so the exception branch has a Message to fill. On success the
                // manager's Message replaces it entirely.
                Message message = new Message();
                try {
                    message = mNetworkManager.createGetMobileShowContent(productId);
                } catch (LePaySDKException e) {
                    // arg1 of -1 marks a network failure. The text goes under the errormsg key,
                    // which onPostExecute reads into the description.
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
                // Only arg1 == 0 counts as success. obj is then cast to JSONObject, so the manager
                // must put one there for this call.
                if (message.arg1 == 0) {
                    taskResult.setResultCode(true);
                    taskResult.setResult((JSONObject) message.obj);
                } else {
                    // Any nonzero arg1 is reported as a plain failure, with the description taken
                    // from the bundle, which may be null if none was stored.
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
                // Same contract as above: 0 with a JSONObject in obj, or anything else as failure
                // with bundle text.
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
                // Same success rule. The order result JSON is handed to the listener unchanged.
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
                    // 1001 is passed through as a numeric result code, so the listener can tell it
                    // apart from other failures. Other nonzero codes become a plain false.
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

                    // Queried with a null third argument.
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
                // Success carries no result object, only the flag. On failure the whole bundle is
                // passed, so the listener can read fields beyond the message.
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
}
