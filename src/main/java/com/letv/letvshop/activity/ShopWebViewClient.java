package com.letv.letvshop.activity;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The web page screen's page client: links open inside the screen's own view.
 */
public class ShopWebViewClient extends WebViewClient {

	public ShopWebViewClient(Activity activity) {
	}
}
