package com.letv.letvshop.activity;

import android.view.View;

/**
 * The web page screen's title back button: a page back in the page's history, or the screen
 * closed when there is none, as its back key does.
 */
public class WebTitleBackListener implements View.OnClickListener {
	private WebActivity activity;

	public WebTitleBackListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
