package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.AsyncUtils;

public class LePayHelper {

    private Context context;

    private NetworkManager mNetworkManager;


    public LePayHelper(Context context, String key) {
        this.context = context;

        // The network manager is looked up by key once, here, and reused by every request from
        // this helper.
        mNetworkManager = LePayManager.getInstance().getmNetworkManager(key);
    }

    /**
     * 获取国内交易参数
     */
    public void cnPay(final String paramUrl, final TaskListener<Message> listener) {
        // onPreExecute and onPostExecute run on the main thread, so the listener gets both
        // callbacks there; only the request itself runs in the background.
        AsyncUtils.execUi(new AsyncTask<String, Void, Message>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onPreExcuete();
            }

            @Override
            protected Message doInBackground(String... params) {
                // Created up front so the catch branch has a Message to mark. On success it is
                // replaced by the one the manager returns.
                Message message = new Message();
                try {
                    message = mNetworkManager.requestTradeToken(paramUrl);
                } catch (LePaySDKException e) {
                    message.getData().putString(Result.ResultConstant.errormsg, "\u7f51\u7edc\u6570\u636e\u5f02\u5e38");
                    // arg1 of -1 flags failure, with the text stored under the "msg" key for the
                    // listener to read.
                    message.arg1 = -1;
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(Message message) {
                super.onPostExecute(message);
                // No result code is set here. The listener must read arg1 and the bundle of the
                // Message itself to tell success from failure.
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
                Message message = new Message();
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
     * Fetches cashier data for a token from the given URL. Failures are reported the same way as
     * in cnPay.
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
}
