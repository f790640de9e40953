package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.letv.lepaysdk.Constants;

/**
 * The payment agreement the card screens ask the user to accept (the page at
 * Constants.NetWorkURl.PROTOCOL_H5_URL).
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Constants.NetWorkURl.PROTOCOL_H5_URL);
    }
}
