package com.letv.component.core.async;

import android.content.Context;

import com.letv.component.core.http.LetvHttpHandler;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;
import com.letv.component.core.http.impl.LetvHttpParameter;

/**
 * One HTTP request of a component: the subclass gives the parameters and parses the answer; the
 * request runs on its own thread and the TaskCallBack hears the result on the main thread. The
 * system's proxy setting applies (the request goes through a proxy when one is set).
 */
public abstract class LetvHttpAsyncRequest {

    public static final int CODE_SUCCESS = 1000;
    /** The server could not be reached or did not answer 200. */
    public static final int CODE_NET_ERROR = 1001;
    /** The answer could not be parsed, or held no data. */
    public static final int CODE_DATA_ERROR = 1002;

    private static final int TIMEOUT = 10 * 1000;

    protected Context context;
    private final TaskCallBack taskCallBack;

    public LetvHttpAsyncRequest(Context context, TaskCallBack taskCallBack) {
        this.context = context;
        this.taskCallBack = taskCallBack;
    }

    /** Parses the answer; null when it holds nothing usable. */
    public abstract LetvBaseBean parseData(String data) throws Exception;

    public abstract LetvHttpParameter getRequestParams(Object... params);

    public void execute(final Object... params) {
        new LetvAsyncTask<Void, Object[]>() {
            @Override
            protected Object[] doInBackground() {
                return request(params);
            }

            @Override
            protected void onPostExecute(Object[] result) {
                if (taskCallBack != null) {
                    taskCallBack.callback((Integer) result[0], (String) result[1], (String) result[2], result[3]);
                }
            }
        }.execute();
    }

    /** {code, url, message, bean}. */
    private Object[] request(Object... params) {
        LetvHttpParameter parameter = getRequestParams(params);
        String url = parameter.baseUrl;
        String query = parameter.encodeUrl().toString();
        LetvHttpHandler handler = new LetvHttpHandler();
        String data;
        try {
            if (parameter.type == LetvHttpBaseParameter.TYPE_POST) {
                data = handler.doPost(url, query, null, TIMEOUT, TIMEOUT, false, null, null, parameter);
            } else {
                url = url + query;
                data = handler.doGet(url, null, TIMEOUT, TIMEOUT, false, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Object[]{CODE_NET_ERROR, url, String.valueOf(e.getMessage()), null};
        }
        try {
            LetvBaseBean bean = parseData(data);
            return new Object[]{bean == null ? CODE_DATA_ERROR : CODE_SUCCESS, url, data, bean};
        } catch (Exception e) {
            e.printStackTrace();
            return new Object[]{CODE_DATA_ERROR, url, data, null};
        }
    }
}
