package com.leeco.login.network;

import android.app.Application;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyRequestQueue;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.UserBeanParser;

/**
 * The login SDK's network entry for LeEcoLoginSdk: it sets up the SDK's request layer (context,
 * app key, area, language, log) and sends the one-step login's token to the account server.
 */
public class LoginApi {

    private static final LoginApi INSTANCE = new LoginApi();

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    /**
     * The app key is sent as the SDK's plat; the area's domain and the server time are asked for
     * at once, as LetvLoginSdkManager.initSDK does.
     */
    public void init(Application application, String appKey) {
        LetvLoginSdkManager.instance = application;
        LetvLoginSdkManager.platName = appKey;
        setArea(LetvLoginSdkManager.CURRENTAREA);
        GetResponseTask.getGetResponseTaskInstance().getServiceData();
    }

    /** Asks the account server for the domain of the area. */
    public void setArea(String area) {
        GetResponseTask.getGetResponseTaskInstance().getCurrentDomainName(area);
    }

    public void setLanguage(String language) {
        LetvLoginSdkManager.LANGUAGE = language;
    }

    public void setDebug(boolean debug) {
        LetvLoginSdkManager.logInfControl = debug;
    }

    public void cancelRequest(String tag) {
        VolleyRequestQueue.getInstance().cancelAll(tag);
    }

    /**
     * Logs in with the operator's one-step token: the account server answers the user of the
     * number the token stands for.
     */
    public void loginByOneStepToken(String token, String appId, final ResponseCallback<UserBean> callback) {
        new LetvRequest<UserBean>(UserBean.class).setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
                .setTag("oneStepLogin").setUrl(LetvLoginSdkManager.domainName + "/SdkAccount/oneStepTokenLogin")
                .addPostParam("token", token).addPostParam("appid", appId).addPostParam("plat", LetvLoginSdkManager.platName)
                .addPostParam("lang", LetvLoginSdkManager.LANGUAGE).addPostParam("version", "3.0")
                .setParser(new UserBeanParser()).setCallback(new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull,
                            VolleyResponse.NetworkResponseState state) {
                        if (state == VolleyResponse.NetworkResponseState.SUCCESS && result != null && result.getStatus() == 1) {
                            callback.success(result);
                        } else if (result != null) {
                            callback.failure(ResponseFailureState.RESULT_ERROR, new ResponseError(result.getErrorCode(), result.getMessage()));
                        } else {
                            callback.failure(ResponseFailureState.NETWORK_ERROR, hull == null ? null : new ResponseError(hull.errMsg, hull.message));
                        }
                    }
                }).add();
    }
}
