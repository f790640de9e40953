package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.letv.lepaysdk.Constants;

/**
 * The payment agreement of an app, shown in a dialog (page: Constants.NetWorkURl.PROTOCOL_H5_URL
 * with the app id and the agreement's code).
 */
public class ProtocolDialog extends Dialog {

    private final String appId;
    private final String code;

    public ProtocolDialog(Context context, String appId, String code) {
        super(context);
        this.appId = appId;
        this.code = code;
    }

    public ProtocolDialog builder() {
        WebView webView = new WebView(getContext());
        webView.loadUrl(Constants.NetWorkURl.PROTOCOL_H5_URL + "?appid=" + appId + "&code=" + code);
        setContentView(webView);
        return this;
    }
}
