package com.letv.letvshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The web page screen's browser client: a page's file choice goes to the screen's result
 * (REQUEST_MULTI_FILE), a page's full-screen video covers the window until exitFullscreen.
 */
public class ShopWebChromeClient extends WebChromeClient {
	private WebActivity activity;

	public ShopWebChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		activity.filePathCallbackLollipop = filePathCallback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, null), 2);
		return true;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (activity.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.customViewContainer = new WebActivity.BlockingFrameLayout(activity);
		activity.customViewContainer.addView(view, WebActivity.FULL_SCREEN_PARAMS);
		((FrameLayout) activity.getWindow().getDecorView()).addView(activity.customViewContainer,
				WebActivity.FULL_SCREEN_PARAMS);
		activity.customView = view;
		activity.customViewCallback = callback;
		activity.webView.setVisibility(View.GONE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onHideCustomView() {
		activity.exitFullscreen();
	}
}
