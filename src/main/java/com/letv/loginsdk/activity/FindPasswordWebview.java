package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.activity.webview.LetvLoginWebViewActivity;

/**
 * The account server's page that resets a forgotten password.
 */
public class FindPasswordWebview extends LetvLoginWebViewActivity {

    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordWebview.class).putExtra(EXTRA_URL,
                LetvLoginSdkManager.domainName + "/SdkAccount/findPwd"));
    }
}
