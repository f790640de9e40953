/*
 * Background task that loads rush-sale data through ServerEngine and hands the result to a
 * TimeCallBack. The first execute parameter chooses the request: "1" for the list through
 * getOrderBean, "2" for a rush query through getOrdertoBean. The second parameter carries the id.
 * doInBackground records the choice in currentState so that onPostExecute can cast the result and
 * call the matching callback method. A null result, from a failed request or an unknown selector,
 * only closes the progress dialog.
 */
package com.letv.letvshop.engine;

import android.content.Context;

import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.bean.response.OrderBean;
import com.letv.letvshop.bean.response.OrderTo;
import com.letv.letvshop.net.LeHttpTask;
import com.letv.letvshop.widgets.PromptManager;

public class TimeDateRequest extends LeHttpTask<String, Void, BaseBean<?>>{
    private Context context;
    private TimeCallBack callback;
    public static final String requeOrderbean = "1";
    public static final String requeOrderto = "2";
    /**
     * Written in doInBackground and read afterwards in onPostExecute; it selects the cast and the
     * callback method.
     */
    private String currentState;
    private OrderBean orderbean;

    public TimeDateRequest(Context context, boolean isprogress,
            TimeCallBack callback) {
        super(context, isprogress);
        this.context = context;
        this.callback = callback;

    }

    @Override
    protected void onPostExecute(BaseBean<?> result) {
        PromptManager.getInstance(context).closeProgressDialog();
        if (result != null) {

            // Any state other than "2" is treated as an OrderBean. An unknown selector still
            // reaches this point safely, because its result is null.
            if (currentState.equals(requeOrderto)) {

                OrderTo orderTo = (OrderTo) result;
                callback.orderToCallBack(orderTo);

            } else {
                orderbean = (OrderBean) result;
                String resulten = orderbean.resulten;
                callback.orderBeanCallBack(orderbean);
            }

        }
    }

    @Override
    protected BaseBean<?> doInBackground(String... params) {
        ServerEngine server = ServerEngine.getInstance();
        BaseBean<?> bean = null;
        if (requeOrderbean.equals(params[0])) {
            currentState = requeOrderbean;
            // For "1" the id is optional; without it an empty string is sent.
            if (params.length > 1) {
                bean = server.getOrderBean(params[1]);
            } else {
                bean = server.getOrderBean("");
            }

        } else if (requeOrderto.equals(params[0])) {
            currentState = requeOrderto;
            // The "2" request reads params[1] directly, so callers must pass the RUSH_ID as the
            // second parameter.
            bean = server.getOrdertoBean(params[1]);
        } else {
            currentState = "";
        }

        return bean;
    }

    public interface TimeCallBack {
        public void orderBeanCallBack(OrderBean orderbean);

        public void orderToCallBack(OrderTo orderto);
    }

}
