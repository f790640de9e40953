/*
 * Manages the shop session: checking the SSO token, exchanging it with the shop server for a
 * member session, falling back to a guest session, and logging out. Every accepted response flows
 * into getLoginCookieData, which encrypts and persists the raw JSON under "lemallcookie", reparses
 * the shared User singleton from it, and then fires the caller's callback and ZalvozoLoginModel's
 * login callbacks. Each server call has two response overrides, an OkHttp onResponse and an
 * HttpClient onSuccess, which repeat the same branching. Logout wipes local cookies and user data,
 * then stores and parses the logout response through the same session path.
 */
package com.letv.letvshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ITokenValidCallback;
import com.letv.letvshop.model.web_model.BroswerCookieHandler;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZalvozoLoginUtil {
    /**
     * 检测token是否有效
     */
    public static void checkTokenValid(final ITokenValidCallback callBack) {
        // Validity is decided only by the network state: SUCCESS means valid, and any other state,
        // failures included, means invalid. The response bean itself is not inspected.
        GetResponseTask task = GetResponseTask.getGetResponseTaskInstance();
        task.judgeLoginTask(AppApplication.SSO_TV, new SimpleResponse<JudgeLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<JudgeLoginBean> request, JudgeLoginBean response, DataHull reserve, VolleyResponse.NetworkResponseState state) {
                switch (state) {
                    case SUCCESS:
                        EALogger.i("token有效","token有效");
                        if (callBack != null)
                        callBack.onValid();
                        break;
                    default:
                        EALogger.i("token无效","token无效");
                        if (callBack != null)
                        callBack.onUnValid();
                        break;
                }
            }
        });

    }

    /**
     * Status "1" stores cookies and session; "1051" or "1052" asks the user to bind a phone and
     * falls back to guest login; "8" triggers a server logout and then a guest request; anything
     * else only shows the server message. callBack.successRun is reached only for status "1".
     */
    public static void requestLoginZalvoZoServer(final Activity activity, final String ssoTK, final ILogonCallBack callBack) {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
        RequestParams rp = client.getParams();
        rp.put("SSO_TK", ssoTK);
        //二次登录的有效期
        rp.put("EXPIRE_TYPE", "5");
        // 不在日志中输出token本身
        EALogger.i("loginMallServer ssoTK", "=====>" + (TextUtils.isEmpty(ssoTK) ? "empty" : "***"));
        // Both onResponse and onSuccess apply the same status rules, so a change to one branch
        // must be mirrored in the other.
        client.getMethod("https://auth.shop.example/api/web/query/phoneThirdPartyLogin.json", rp, new AsyncHttpResponseHandler() {

            /**
             * OkHttp
             * @param response
             */
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        // OkHttp lets a body be read only once, so content is kept and reused.
                        // Set-Cookie values arrive here as plain strings, unlike the Header array
                        // in onSuccess.
                        String content = response.body().string();
                        List<String> headers = response.headers("Set-Cookie");
                        // An empty body counts as a failed login: the user sees the failure toast
                        // and a guest session is requested instead.
                        if (!TextTools.isNotNULL(content)) {
                            CommonUtil.showToast(activity, activity.getString(R.string.logon_fail));
                            requestLoginByGuest(activity);// 请求游客登录
                        } else {
                            EALogger.i("requestLoginZalvoZoServer", "商城服务器登录请求信息====onResponse===>:" + content);
                            JSONObject contentJson = new JSONObject(content);
                            String status = contentJson.optString("status");
                            String message = contentJson.optString("message");
                            if ("1".equals(status)) {// 登陆成功
                                // Order matters: the cookies are saved first, then sso_tk is
                                // injected into the JSON so that the persisted session carries the
                                // token, and only then is the session parsed and the callback run.
                                saveHeaderCookieInfo(headers);// 持久保存浏览器cookie
                                content = saveToken2ShareP(contentJson, ssoTK).toString();
                                getLoginCookieData(activity, content, callBack);
                                CommonUtil.showToast(activity, R.string.logon_success);
                            } else if ("1051".equals(status) || "1052".equals(status)) {// 绑定手机号
                                bindPhone(activity);
                                requestLoginByGuest(activity);// 请求游客登录
                            } else if ("8".equals(status)) {// cookie校验失败
                                CommonUtil.showToast(activity, AppApplication.getContext().getString(R.string.logong_lose));
                                clearLocalCookieInfo(AppApplication.getContext());// 重新获取cookie信息
                                requestLoginByGuest(activity);// 请求游客登录
                            } else {
                                CommonUtil.showToast(activity, message);
                            }

                        }

                    } catch (Exception e) {
                        // Any parse or I/O exception is only printed; no toast, guest fallback or
                        // callback follows.
                        e.printStackTrace();
                    }
                }
            }

            /** HttpClient
             * Returns when request succeeds
             * @param statusCode http response status line
             * @param headers    response headers if any
             * @param content    string response body, if any
             */
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                EALogger.i("http", "商城服务器登录请求信息:" + content);

                if (!TextTools.isNotNULL(content)) {
                    CommonUtil.showToast(activity, activity.getString(R.string.logon_fail));
                    requestLoginByGuest(activity);// 请求游客登录
                } else {
                    try {
                        JSONObject contentJson = new JSONObject(content);
                        String status = contentJson.optString("status");
                        String message = contentJson.optString("message");
                        if ("1".equals(status)) {// 登陆成功
                            saveHeaderCookieInfo(headers);// 持久保存浏览器cookie
                            content = saveToken2ShareP(contentJson, ssoTK).toString();
                            getLoginCookieData(activity, content, callBack);
                            CommonUtil.showToast(activity, R.string.logon_success);
                        } else if ("1051".equals(status) || "1052".equals(status)) {// 绑定手机号
                            bindPhone(activity);
                            requestLoginByGuest(activity);// 请求游客登录
                        } else if ("8".equals(status)) {// cookie校验失败
                            CommonUtil.showToast(activity, AppApplication.getContext().getString(R.string.logong_lose));
                            clearLocalCookieInfo(AppApplication.getContext());// 重新获取cookie信息
                            requestLoginByGuest(activity);// 请求游客登录
                        } else {
                            CommonUtil.showToast(activity, message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // super.onSuccess receives the rewritten content, which for status "1"
                    // includes the injected token fields.
                    super.onSuccess(statusCode, headers, content);
                }
            }

            /**
             * Returns when call failed
             *
             * @param error the underlying cause of the failure
             */
            @Override
            public void onFailure(Throwable error) {
                // On network failure a guest session is requested only when no stored cookie
                // exists, so a previously saved login is kept. The guest request gets the
                // application context rather than the activity.
                if (TextUtils.isEmpty(getLocalSharePrefCookieInfo(activity))) {
                    requestLoginByGuest(activity.getApplicationContext());
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * 把ssoTK写入返回结果的第一条记录
     */
    private static JSONObject saveToken2ShareP(JSONObject contentJson, String ssoTK) {
        // Adds the token under both "sso_tk" and "tv_token" to the first element of the "result"
        // array, changing contentJson in place; without a non-empty array the JSON is returned
        // unchanged. For example, {"result":[{"a":1}]} becomes
        // {"result":[{"a":1,"sso_tk":T,"tv_token":T}]}.
        try {
            JSONArray jsonArray = contentJson.optJSONArray("result");
            if (null != jsonArray && jsonArray.length() > 0) {
                JSONObject cookieObject = jsonArray.optJSONObject(0);
                cookieObject.put("sso_tk", ssoTK);
                cookieObject.put("tv_token", ssoTK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentJson;
    }

    /**
     * 持久保存浏览器cookie
     */
    private static void saveHeaderCookieInfo(List<String> rspCookies) {
        EALogger.i("saveHeaderCookieInfo", "saveHeaderCookieInfo");
        // Unlike the Header[] overload, this always calls the cookie handler, even when the list
        // is null or empty, passing "null" or "[]".
        String cookie = getCookieString(rspCookies);
        BroswerCookieHandler.getInstance().saveCookie2Local(cookie);
    }

    /**
     * Mirrors List.toString but prefixes each entry with "Set-Cookie: ": null gives "null", an
     * empty list gives "[]", and ["a=1","b=2"] gives "[Set-Cookie: a=1, Set-Cookie: b=2]".
     */
    private static String getCookieString(List<String> rspCookies) {
        if (rspCookies == null) {
            return "null";
        }
        if (rspCookies.size() == 0) {
            return "[]";
        }
        // The capacity is only an initial size hint; StringBuilder grows as needed.
        StringBuilder buffer = new StringBuilder(rspCookies.size() * 7);
        buffer.append('[');
        for (int i = 0; i < rspCookies.size(); i++) {
            String cookie = rspCookies.get(i);
            buffer.append("Set-Cookie: ").append(cookie);
            // The separator is skipped after the last entry, so no trailing ", " appears before
            // the closing bracket.
            if (i != rspCookies.size() - 1) {
                buffer.append(", ");
            }
        }
        buffer.append(']');
        return buffer.toString();
    }

    /**
     * 持久保存浏览器cookie(cookie)
     */
    private static void saveHeaderCookieInfo(Header[] cookies) {
        // Keeps only headers whose name equals "Set-Cookie" exactly (case-sensitive), and calls
        // the handler only when at least one is found, so a response without cookies leaves stored
        // cookies untouched.
        if (cookies != null) {
            EALogger.i("saveHeaderCookieInfo", "saveHeaderCookieInfo");
            List<Header> cookieList = new ArrayList<>();
            for (Header header : cookies) {
                if ("Set-Cookie".equals(header.getName())) {
                    cookieList.add(header);
                }
            }
            if (!cookieList.isEmpty()) {
                Header[] tmpHeaders = new Header[cookieList.size()];
                cookieList.toArray(tmpHeaders);
                BroswerCookieHandler.getInstance().saveCookie2Local(tmpHeaders);
            }
        }
    }

    /**
     * 游客登陆
     */
    public synchronized static void requestLoginByGuest(final Context context) {
        // The session URL takes no parameters. On status "1" the cookies and the raw response are
        // stored through getLoginCookieData with no caller callback; any other status, or an
        // unparsable body, is dropped without notice.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(false);
        EALogger.i("loginByGuest", "游客登录");
        client.getMethod("https://auth.shop.example/api/list/generateSession.json?IS_PHONE=1", null, new AsyncHttpResponseHandler() {

            /**
             * OkHttp
             * @param response
             */
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String content = response.body().string();
                        List<String> headers = response.headers("Set-Cookie");
                        if (TextTools.isNotNULL(content)) {
                            JSONObject contentJson = new JSONObject(content);
                            String status = contentJson.optString("status");
                            if ("1".equals(status)) {// 游客登陆成功
                                saveHeaderCookieInfo(headers);// 持久保存浏览器cookie
                                // The raw guest response is parsed with a null callback, so a
                                // guest login notifies only the ZalvozoLoginModel login callbacks.
                                getLoginCookieData(context, content, null);// 解析游客cookie信息
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * HttpClient
             * @param statusCode
             * @param headers
             * @param content
             */
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                EALogger.i("游客登录onSuccess", "==>" + content);
                if (TextTools.isNotNULL(content)) {
                    try {
                        JSONObject contentJson = new JSONObject(content);
                        String status = contentJson.optString("status");
                        if ("1".equals(status)) {// 游客登陆成功
                            saveHeaderCookieInfo(headers);// 持久保存浏览器cookie
                            getLoginCookieData(context, content, null);// 解析游客cookie信息
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // super.onSuccess is called for any non-empty body, whatever the status.
                    super.onSuccess(content);
                }
            }

            /** HttpClient
             * Notifies callback, that request was started
             */
            @Override
            public void onStart() {
                super.onStart();
            }


            /**
             * HttpClient
             * @param error
             */
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                // Failure notifies ZalvozoLoginModel.startCallback, while the success path reaches
                // runLoginCallBack through getLoginCookieData instead.
                ZalvozoLoginModel.startCallback();
            }
        });


    }

    /**
     * 解析cookie信息
     */
    public synchronized static void getLoginCookieData(Context context, String response, ILogonCallBack callBack) {
        // AppApplication.user is pointed at the User singleton, the raw response is encrypted into
        // preferences, then the same singleton is cleared and refilled, and only after that are
        // listeners told, so callbacks see the new user. An exception while saving skips both
        // callbacks; parse errors are caught inside parseCookieToUser and do not.
        try {
            AppApplication.user = User.getInstance();// 实例化用户信息类
            saveLocalSharePrefCookieInfo(context, response);// 持久保存cookie
            parseCookieToUser(response);// 解析cookie

            // In this overload successRun runs on whichever thread delivered the response; the
            // Activity overload posts it to the UI thread.
            if (callBack != null)
                callBack.successRun();
            ZalvozoLoginModel.runLoginCallBack();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析cookie信息，回调在UI线程执行
     */
    public synchronized static void getLoginCookieData(final Activity activity, String response,
                                                       final ILogonCallBack callBack) {
        try {
            AppApplication.user = User.getInstance();// 实例化用户信息类
            saveLocalSharePrefCookieInfo(activity, response);// 持久保存cookie
            parseCookieToUser(response);// 解析cookie
            // successRun is posted to the UI thread, while ZalvozoLoginModel.runLoginCallBack runs
            // at once on the current thread, so it can fire before successRun.
            if (callBack != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.successRun();
                    }
                });
            ZalvozoLoginModel.runLoginCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从cookie信息解析用户
     */
    public static void parseCookieToUser(String response) {
        // The shared User is cleared first so that fields absent from the new JSON do not carry
        // over from the previous session.
        try {
            User ur = User.getInstance();
            ur.cleanUser();
            ur.parse2Json(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号
     */
    private static void bindPhone(final Activity activity) {
        // Only an information dialog with a dismiss button; no binding flow starts here, and the
        // caller's guest login runs regardless of what the user taps, since show returns
        // immediately.
        CustomAlertDialog.Builder b = new CustomAlertDialog.Builder(activity);
        b.setMessage(activity.getString(R.string.logon_bind)).setTitle(R.string.logon_hint).setPositiveButton(R.string.addaddress_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomAlertDialog d = b.create();
        d.show();
    }

    /**
     * 获取本地SharedPreferences cookie信息
     */
    public static String getLocalSharePrefCookieInfo(Context context) {
        String cookieInfo = SharedPrefUtils.readStringFromSP(context, "lemallcookie");
        // Returns null rather than an empty string when nothing is stored; a stored value is
        // decrypted with ZalvozoLoginModel's encrypt utility, the same one used when saving.
        return TextUtils.isEmpty(cookieInfo) ? null : ZalvozoLoginModel.getEncryptUtil().decrypt(cookieInfo);
    }

    /**
     * 本地SharedPreferences保存cookie信息
     */
    public static void saveLocalSharePrefCookieInfo(Context context, String response) {
        // A null or empty response is ignored, so a blank body never replaces the stored session.
        if (!TextUtils.isEmpty(response))
            SharedPrefUtils.writeStringToSP(context, "lemallcookie", ZalvozoLoginModel.getEncryptUtil().encrypt(response));
    }

    /**
     * 退出登录的方法  [调用接口,来清除服务器和浏览器保存的cookie信息]
     */
    public static void requestLogout(final Context context, final ILogonCallBack callback) {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
        // A logout response goes through the full local reset: personal data and cookies removed,
        // Set-Cookie headers saved, the response stored and parsed as the new session, the login
        // SDK logged out, a LOGOUT broadcast sent, and finally the caller and ZalvozoLoginModel
        // logout callbacks run.
        client.postMethod("https://auth.shop.example/api/web/query/logout.json", new AsyncHttpResponseHandler() {

            /**
             * OkHttp
             * @param response
             */
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String content = response.body().string();
                        List<String> headers = response.headers("Set-Cookie");
                        // Unlike onSuccess below, this path skips all cleanup when the body is
                        // empty, and the parsed status is read but never checked.
                        if (TextTools.isNotNULL(content)) {
                            JSONObject contentJson = new JSONObject(content);
                            String status = contentJson.optString("status");
                            EALogger.i("退出登录onSuccess", "==>" + content);
                            removeLogoutData(context);//清除个人数据
                            saveHeaderCookieInfo(headers);// 持久保存浏览器cookie
                            getLoginCookieData(context, content, null);// 解析游客cookie信息
                            new LoginSdkLogout().logout(context.getApplicationContext());
                            // 注销广播
                            context.sendBroadcast(new Intent("com.letv.letvshop.intent.action.LOGOUT"));
                            if (callback != null) {
                                callback.successRun();
                            }
                            // runLogoutCallBack fires twice per logout: once inside
                            // removeLogoutData and again here.
                            ZalvozoLoginModel.runLogoutCallBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * HttpClient
             * @param statusCode
             * @param headers
             * @param content
             */
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                EALogger.i("退出登录onSuccess", "==>" + content);
                // This path runs the reset even for an empty body; saveLocalSharePrefCookieInfo
                // then skips storing, so the local cookie stays deleted.
                removeLogoutData(context);//清除个人数据
                saveHeaderCookieInfo(headers);// 持久保存浏览器cookie
                getLoginCookieData(context, content, null);// 解析游客cookie信息
                new LoginSdkLogout().logout(context.getApplicationContext());
                // 注销广播
                context.sendBroadcast(new Intent("com.letv.letvshop.intent.action.LOGOUT"));
                if (callback != null) {
                    callback.successRun();
                }
                ZalvozoLoginModel.runLogoutCallBack();
                super.onSuccess(content);
            }

            /**
             * HttpClient
             * @param error
             */
            @Override
            public void onFailure(Throwable error) {
                // The failure toast appears only when a callback was passed; clearLocalCookieInfo
                // passes null, so its failures show nothing and local data is left as it was.
                if (callback != null) {
                    CommonUtil.showToast(context, AppApplication.getContext().getString(R.string.logong_failure));
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * 清除服务器和浏览器保存的cookie信息
     */
    public static void clearLocalCookieInfo(final Context context) {
        // Clears nothing directly: it issues a server logout with no callback, and the local wipe
        // happens only when a logout response arrives.
        requestLogout(context, null);
    }

    /**
     * 退出时清除数据
     */
    public static void removeLogoutData(final Context context) {

        //设置购物车数量为0
        ModelManager.getInstance().getFootBar().changeCarNumber("0");
        // The footbar cart count is reset first, then browser cookies and persisted session data
        // are removed, and ZalvozoLoginModel logout listeners are told last.
        BroswerCookieHandler.getInstance().delete(context);
        deleteCookieInfo(context);
        ZalvozoLoginModel.runLogoutCallBack();

    }

    /**
     * 清除本地的cookie信息 (持久化存储的)
     */
    private static void deleteCookieInfo(Context context) {
        // Both the encrypted session and the general token are removed; the read-back only logs
        // what remains after removal.
        SharedPrefUtils.remove(context, "lemallcookie");
        SharedPrefUtils.remove(context, "zalvozo_general_token");
        String s1 = SharedPrefUtils.readStringFromSP(context, "lemallcookie");
        EALogger.i("清除的cookie为", "===>" + s1 + "<====");
        User.getInstance().cleanUser();
        // Emptying SSO_TV means a later checkTokenValid sends an empty token to the judge-login
        // task.
        AppApplication.SSO_TV = "";
    }

}
