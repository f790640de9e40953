/*
 * Loads a channel's pay page in a WebView and watches where it navigates to learn the trade
 * result. newInstance puts the channel and the post URL into the arguments, and onCreate reads
 * them back. onViewCreated shows the loading dialog, configures the WebView and loads the URL.
 * PayWebViewClient passes each navigated URL to handleRedirectUrl. A success result there parses
 * the price and calls finishWithPrice on the host AbroadPayActivity, and a fail result calls
 * cancelPay. onPageFinished hides the loading dialog.
 */
package com.letv.lepaysdk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AbroadPayFragment extends Fragment {

	public static final String channelTag = "ChanelTAG";
	public static final String postUrlTag = "POSTURLTAG";
	private AbroadPayActivity activity;
	private WebView webView;
	private String postUrl;
	private Channel channel;
	LoadingDialog loadingDialog;

	public static Fragment newInstance(Channel channel, String url) {
		AbroadPayFragment payFragment = new AbroadPayFragment();
		Bundle args = new Bundle();
		args.putSerializable(channelTag, channel);
		args.putSerializable(postUrlTag, url);
		payFragment.setArguments(args);
		return payFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AbroadPayActivity) getActivity();
		loadingDialog = new LoadingDialog(activity);
		channel = (Channel) getArguments().getSerializable(channelTag);
		postUrl = (String) getArguments().getSerializable(postUrlTag);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceUtil.getLayoutId(
				activity,
				"lepay_abroad_pay_fragment"), container, false);
		webView = (WebView)v.findViewById(ResourceUtil.getId(
				activity, "lepay_webview"));
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupWebView();
	}

	private void setupWebView() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The cache is cleared so the pay page is fetched fresh each time. On API 21 and later, an
		// HTTPS page is not allowed to load HTTP resources.
		webView.clearCache(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(postUrl);
	}

	/**
	 * The URL is decoded first so that encoded markers still match; if decoding fails, the raw URL
	 * is used. For example, "…?trade_result=success&price=9.90" splits at "?" into two parts,
	 * price=9.90 is the first parameter containing "price=", and the price is 9.90. With no query,
	 * a second "?" or no price parameter, finishWithPrice receives null.
	 */
	final void handleRedirectUrl(String url) {
		try {
			url = URLDecoder.decode(url, "utf-8");
			Log.i("url", "url:"+url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(url.contains("trade_result=success")){
			String[] temp = url.split("\\?");
			String success = null;
			String price = null;
			if(temp.length == 2){
				String[] param = temp[1].split("&");
				for (int i = 0; i < param.length; i++) {
					if(param[i].contains("price=")){
						success = param[i];
						break;
					}
				}
				if(!TextUtils.isEmpty(success)){
					String[] successArr = success.split("=");
					if(successArr.length == 2){
						price = successArr[1];
					}
				}
			}
			if (loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			webView.stopLoading();
			activity.finishWithPrice(price);
		}else if(url.contains("trade_result=fail")){
			activity.cancelPay();
		}
	}

	/** The pay page's addresses: the last one carries the trade result. */
	static class PayWebViewClient extends WebViewClient {
		final AbroadPayFragment fragment;

		PayWebViewClient(AbroadPayFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			fragment.handleRedirectUrl(url);
			// Returning false lets the WebView load every URL itself, result pages included;
			// handleRedirectUrl only watches them.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The loading dialog is hidden after each page finishes, whether it succeeded or
			// failed.
			if (fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}
	}
}
