package com.letv.loginsdk.activity.webview;

import android.app.Activity;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.constant.LoginConstant;

/**
 * The account server's page that changes the password of the account of the token.
 */
public class ModifyPasswordActivity extends LetvLoginWebViewActivity {

    public static void lunch(String ssoTk, Activity activity) {
        activity.startActivityForResult(intent(activity, ModifyPasswordActivity.class,
                LetvLoginSdkManager.domainName + "/SdkAccount/modifyPwd?tk=" + ssoTk, null), LoginConstant.MODIFYPASSWORDSUCCESS);
    }
}
