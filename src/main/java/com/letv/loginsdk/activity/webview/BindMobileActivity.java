package com.letv.loginsdk.activity.webview;

import android.app.Activity;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.constant.LoginConstant;

/**
 * The account server's page that binds a mobile number to the account of the token.
 */
public class BindMobileActivity extends LetvLoginWebViewActivity {

    public static void launch(Activity activity, String ssoTk) {
        activity.startActivityForResult(intent(activity, BindMobileActivity.class,
                LetvLoginSdkManager.domainName + "/SdkAccount/bindMobile?tk=" + ssoTk, null), LoginConstant.BIND_MOBILE_SUCCESS);
    }
}
