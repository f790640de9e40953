package com.letv.loginsdk.callback;

/**
 * The host hands the third-party sign-in keys to the SDK.
 */
public interface InitThirdLoginInterface {
    void initThirdLogin(String qq_appid, String qq_appkey, String sina_appkey, String sina_redirecturl, String wx_appid,
            String wx_appsecret, String SuperId_app_id, String SuperId_app_secret, String superIdAppSignToken,
            String google_server_client_id);
}
