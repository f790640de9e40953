/*
 * Builds a full-size WebView with JavaScript and built-in zoom enabled, and shows a centred
 * spinner while a page loads. At page start, showOrHideProgess builds the spinner layout and adds
 * it to the WebView's parent; at page finish the layout is hidden. The layout is kept in a field,
 * so it is created and made visible only on the first page start.
 */
package com.letv.letvshop.model.web_model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

public class WebViewFactory {
	private Activity activity;
	private String htmlUrl;

	public WebViewFactory(Activity activity) {
		this.activity = activity;
	}

	public WebView getDefaultWebView() {
		return initWebView();
	}

	@SuppressLint("JavascriptInterface")
	private WebView initWebView() {
		WebView imgHtmlWv = new WebView(activity);
		imgHtmlWv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imgHtmlWv.getSettings().setJavaScriptEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			imgHtmlWv.addJavascriptInterface(new Object() {
				private void clickOnAndroid() {
				}
			}, "");
		}
		imgHtmlWv.getSettings().setBuiltInZoomControls(true);
		imgHtmlWv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		imgHtmlWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showOrHideProgess(view);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Guards against a finish event for a page whose start produced no layout.
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

		});
		return imgHtmlWv;
	}

	private LinearLayout progressLayout;

	/**
	 * Runs only while progressLayout is null, so later page starts leave its visibility as it was.
	 */
	private void showOrHideProgess(WebView view) {
		if (progressLayout == null) {
			progressLayout = new LinearLayout(view.getContext());
			progressLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			ProgressBar progressDialog = new ProgressBar(activity);
			progressLayout.addView(progressDialog);
			progressLayout.setGravity(Gravity.CENTER);
			// The spinner joins whatever group holds the WebView, so the WebView must already be
			// in a layout when the first page starts; with no parent the layout is built but never
			// shown.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				parent.addView(progressLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

}
