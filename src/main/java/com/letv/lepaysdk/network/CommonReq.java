package com.letv.lepaysdk.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * Form posts of the regional cashier to a channel's pay address (the "lepay.hosts" setting
 * applies, see NetworkManager). Runs on the calling thread.
 */
public class CommonReq {

    /**
     * Posts the form body to the URL: {ExecResult.SUCCESS, the answer's data text} when the server
     * took it (code 0), null otherwise.
     */
    public static Object[] postSetOfObject(Context context, String url, String body) {
        try {
            String answer = CommonHttpClient.getInstance().post(context, NetworkManager.mapHost(url), body, "UTF-8");
            JSONObject json = new JSONObject(answer);
            if (json.optInt("code", -1) == 0) {
                return new Object[]{ExecResult.SUCCESS, json.optString("data")};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
