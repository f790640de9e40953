/*
 * Hosts an H5 page in a WebView built in code, reading the start URL and source page from the
 * launch bundle or from saved state. onCreate configures the WebView, attaches ShopWebViewClient
 * and ShopWebChromeClient, then loads the URL with an SSOTK header carrying the user's token.
 * customView, customViewContainer and customViewCallback describe a fullscreen custom view, which
 * onKeyDown and exitFullscreen remove before web history is used. File chooser callbacks are
 * answered in onActivityResult, and onDestroy stops and destroys the WebView.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvozo.netlibrary.model.LMUserAgent;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.model.TitleBarModel;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/***
 *
 * H5页面容器
 *
 */
public class WebActivity extends BaseActivity {

	private Context context;
	FrameLayout customViewContainer;
	View customView;
	/**
	 * A non-null customView means a fullscreen custom view is attached; exitFullscreen calls
	 * onCustomViewHidden on this callback when it removes the view.
	 */
	WebChromeClient.CustomViewCallback customViewCallback;

	ProgressBar progressBar = null;

	int progressVisibility = View.GONE;

	boolean isFullScreen = false;

	/**
	 * Black full-size layer whose onTouchEvent returns true, so touches that reach it are consumed
	 * instead of passing to the views underneath.
	 */
	static class BlockingFrameLayout extends FrameLayout {
		public BlockingFrameLayout(Context context) {
			super(context);
			//设置背景色为黑色
			this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT
	);

	private String url;
	WebView webView;
	private int fromPage;
	/**
	 * Request codes matched in onActivityResult: 1 answers filePathCallback with one Uri, 2
	 * answers filePathCallbackLollipop with a Uri array.
	 */
	private final static int REQUEST_SINGLE_FILE = 1;
	private final static int REQUEST_MULTI_FILE = 2;

	ValueCallback<Uri> filePathCallback;
	ValueCallback<Uri[]> filePathCallbackLollipop;

	RelativeLayout rootLayout;

	public static int MODE_NORMAL = 1;
	public static int MODE_DEFAULT = 2;

	int mode = MODE_DEFAULT;

	@Override
	protected void setLayout() {

		//初始化
		context = this;

		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_000));

		webView = new WebView(context);

		// Third-party cookie control exists only from Lollipop, so older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		rootLayout.addView(webView);

		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		progressBar = (ProgressBar)LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);

		webView.setLayoutParams(webViewParams);

		TextView textView = new TextView(this);
		textView.setLayoutParams(webViewParams);

		setContentView(rootLayout);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads its arguments from getBundle(); a restore keeps the saved bundle,
		// which carries the keys written by onSaveInstanceState.
		Bundle b = new Bundle();

		if(savedInstanceState==null){
			b = getBundle();
		}

		// History is restored only when the WebView already exists; the page is still loaded again
		// from url below.
		if(savedInstanceState!=null&&webView!=null){
			webView.restoreState(savedInstanceState);
		}else{
			savedInstanceState = b;
		}

		parseArguments(savedInstanceState);

		// Applies the WebView settings; this runs before loadUrl so the settings cover the first
		// page.
		dismissLoading();

		bindWebClients();

		// 配置H5
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// The header is always sent, as an empty string when the user has no SSO token.
		extraHeaders.put("SSOTK", (!LMTextUtils.isStringEmpty(AppApplication.user.getSso_tk()) ? AppApplication.user.getSso_tk() : ""));

		// 加载H5
		webView.loadUrl(url, extraHeaders);

		LMLogger.i("webview","webview打开的loadUrl："+url);

	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
	}

	private String lastH5Url = "";

	/**
	 * Does nothing for a null bundle, which leaves url null and the title bar untouched.
	 */
	private void parseArguments(Bundle savedInStanceState) {
		if (savedInStanceState != null) {
			//跳转类型
			fromPage = savedInStanceState.getInt("fromPages");
			// lastH5Url is assigned only here, so a saved state always records the URL the
			// activity was opened with, not the page being shown.
			lastH5Url = savedInStanceState.getString("H5Url");

			titleUtil.setRightBtnStyle(TitleBarModel.RIGHTStyleMovieweb, "");

			titleUtil.setLeftBinListener(new WebTitleBackListener(this));

			url = savedInStanceState.getString("H5Url");
		}
	}

	/** 配置 WebView 的各项设置 */
	private void dismissLoading() {
		final WebSettings settings = webView.getSettings();
		webView.setClickable(true);

		settings.setUserAgentString(LMUserAgent.getInstance().getUserAgent());

		settings.setUseWideViewPort(true);   //将图片调整到适合webview大小
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// A fixed 100% text zoom keeps the page text size independent of the system font scale.
		settings.setTextZoom(100);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		// Maps screen density to a default zoom: high, xhigh and TV density use FAR, low uses
		// CLOSE, and medium or anything else, such as xxhdpi, uses MEDIUM.
		if (mDensity == DisplayMetrics.DENSITY_HIGH) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == DisplayMetrics.DENSITY_LOW) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 用于适配 不一样的url
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets http resources load inside https pages.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}


	private void bindWebClients() {

		webView.setWebViewClient(new ShopWebViewClient(this));

		webView.setWebChromeClient(new ShopWebChromeClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen, then steps back through web history, and finishes only
		// when there is none; every back press returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//点击返回后，如果没有全屏退出 Web 页面，检测历史版本，如果有就返回上一版本，如果没有就退出 web 页面
			if (customView != null){
				exitFullscreen();
			}else if (webView.canGoBack()) {
				webView.goBack();
			}else{
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putInt("fromPages", fromPage);
		// Stored under the keys parseArguments reads, so a restored activity reopens the same
		// start URL.
		outState.putString("H5Url", lastH5Url);

		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_SINGLE_FILE) {

			// Without a pending callback the method returns here, which also skips the later super
			// and UMShareAPI forwarding.
			if (filePathCallback == null)
				return;

			Uri results = null;

			// Check that the response is a good one
			if (data != null && resultCode == Activity.RESULT_OK) {
				results = data.getData();
			}
			// Return the single result
			filePathCallback.onReceiveValue(results);
			// Cleared after one answer so the same chooser request is not answered twice.
			filePathCallback = null;
		} else if (requestCode == REQUEST_MULTI_FILE) {

			if (filePathCallbackLollipop == null)
				return;

			Uri[] results = null;

			// Check that the response is a good one
			if (data != null && resultCode == Activity.RESULT_OK) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					results = new Uri[] { selectedImage };
				}
			}
			// Return the multiple results
			if (results != null) {
				filePathCallbackLollipop.onReceiveValue(results);
			} else {
				// An empty array is delivered on cancel or missing data, so the pending chooser
				// always gets a value.
				filePathCallbackLollipop.onReceiveValue(new Uri[0]);
			}
			filePathCallbackLollipop = null;
		}

		super.onActivityResult(requestCode, resultCode, data);

		// Any other request code, such as a share result, reaches the share SDK here.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	final void exitFullscreen() {
		if (customView == null)//exit already
			return;
		// Passing true clears FLAG_FULLSCREEN so the status bar comes back.
		setFullScreenFlag(true);

		FrameLayout decorFrameLayout = (FrameLayout) getWindow().getDecorView();
		decorFrameLayout.removeView(customViewContainer);
		customViewContainer = null;
		customView = null;
		// customView is already null when this runs, so a call to exitFullscreen from inside the
		// callback returns early.
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);

	}
	private void setFullScreenFlag(boolean isExit) {
		// Exit passes 0 with FLAG_FULLSCREEN as the mask, which clears the flag; enter passes the
		// flag itself, which sets it.
		int flag = isExit?0:WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.letv.letvshop.manager.ServiceManager.getInstance().onWebActivityDestroyed();

		progressBar = null;
		url = null;
		rootLayout = null;
		context = null;
		filePathCallback = null;
		filePathCallbackLollipop = null;

		// Stops loading, clears history and child views, then destroys the WebView; the field is
		// set to null so later code sees it gone.
		if (webView != null) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.stopLoading();
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// Only a hint to the runtime; a collection is not guaranteed.
		System.gc();
	}
}
