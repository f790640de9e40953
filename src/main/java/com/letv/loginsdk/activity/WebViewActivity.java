package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.activity.webview.LetvLoginWebViewActivity;

/**
 * Shows a page of the account server by url (the service agreement).
 */
public class WebViewActivity extends LetvLoginWebViewActivity {

    public static void lunch(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }
}
