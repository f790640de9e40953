package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.activity.webview.LetvLoginWebViewActivity;
import com.letv.loginsdk.callback.LoginSuccess;

/**
 * A third-party sign-in done on the account server's web page (when the party's app is absent).
 */
public class LetvThirdLoginActivity extends LetvLoginWebViewActivity {

    public static void launch(Activity activity, String url, String title, String plat) {
        activity.startActivityForResult(new Intent(activity, LetvThirdLoginActivity.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title).putExtra("plat", plat), LoginSuccess.getInstance().getmLoginRequestCode());
    }
}
