/*
 * Shows the operator's phone-bill pay page in a WebView inside PhoneBillPayActivity. newInstance
 * packs the page URL, payment number, page-notify address, trade and context key into the
 * arguments, and onCreate reads them back. Once the view exists, BaseFragment.onActivityCreated
 * calls initInflater, which sets up the action bar, the skin colours and the WebView, then loads
 * the page. From there PayWebViewClient watches each navigation and hands the payment number to
 * the activity for the result query. The back button cancels through the activity.
 */
package com.letv.lepaysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

import java.util.Map;

public class CMCCPayFragment extends BaseFragment{
	private static final String KEY_PAYMENT_NO = "EXTRA_LEPAY_PAYMENT_NO";
	private static final String KEY_PAGE_NOTIFY = "EXTRA_PAGE_NOTIFY";
	private static final String KEY_URL = "EXTRA_URL";
	private static final String KEY_TRADE_INFO = "EXTRA_TRADE_INFO_CMCC";
	/**
	 * Read from the arguments and kept apart from the inherited tradeInfo; its skin colours style
	 * the action bar.
	 */
	private TradeInfo tradeInfo4;
	private String paymentNo;
	String pageNotify;
	/**
	 * Starts false and is set on the first match in PayWebViewClient, so queryPayResult is called
	 * at most once per fragment.
	 */
	boolean isNotified;
	private WebView webView ;
	private String url;
	/**
	 * The cast in onCreate requires the host to be a PhoneBillPayActivity; any other activity
	 * throws a ClassCastException.
	 */
	PhoneBillPayActivity phoneBillActivity;
	public static Fragment newInstance(TradeInfo tradeInfo4,String url ,String paymentNo,String pageNotify,String key){
		CMCCPayFragment fragment=new CMCCPayFragment();
		Bundle bundle=new Bundle();
		bundle.putString(KEY_URL,url);
		bundle.putString(KEY_PAYMENT_NO, paymentNo);
		bundle.putString(KEY_PAGE_NOTIFY,  pageNotify);
		bundle.putSerializable(KEY_TRADE_INFO,  tradeInfo4);
		// BaseFragment.onActivityCreated reads this same key to look up the trade and start the
		// services.
		bundle.putString("lepay_context",key);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("onCreate");
		url=getArguments().getString(KEY_URL);
		paymentNo = getArguments().getString(KEY_PAYMENT_NO);
		pageNotify = getArguments().getString(KEY_PAGE_NOTIFY);
		tradeInfo4= (TradeInfo) getArguments().getSerializable(KEY_TRADE_INFO);
		// Assigned here because getLayoutId runs in onCreateView, which comes after onCreate, and
		// needs this activity.
		phoneBillActivity= (PhoneBillPayActivity) getActivity();
	}

	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(phoneBillActivity,"lepay_phone_huafei");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initInflater() {
		// BaseFragment.onActivityCreated calls this after onCreateView, so findView already has
		// the inflated root view.
		LePayActionBar actionBar= (LePayActionBar) findView(ResourceUtil.getId(getActivity(),"lepay_actionbar"));
		actionBar.setTitle(getString(ResourceUtil.getStringId(getActivity(),"lepay_phonebill_pay")));
		actionBar.setLeftButtonVisable(View.VISIBLE);
		actionBar.setRightButtonVisable(View.GONE);
		actionBar.setLeftButtonOnClickListener(new LeftButtonClickListener(this));
		webView= (WebView) findView(ResourceUtil.getId(getActivity(),"lepay_webview"));
		TextView mainTitle = (TextView) findView(ResourceUtil.getId(getActivity(), "lepay_actionbar_main_title"));
		TradeInfo tradeInfo=tradeInfo4;
		Map<String, String> skinMaps = tradeInfo.getSkinMaps();
		// Color.parseColor throws if a skin entry is missing or is not a colour string such as
		// #RRGGBB; the same holds for mainBackColor below.
		mainTitle.setTextColor(Color.parseColor(skinMaps.get("paytypeColor")));
		((View)actionBar.getParent()).setBackgroundColor(Color.parseColor(skinMaps.get("mainBackColor")));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The cache is cleared before loadUrl, so the operator page is fetched fresh rather than
		// served from a stored copy.
		webView.clearCache(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(url);
	}
	@Override
	public void onDestroy() {
		// Setting the field to null after destroy keeps any later call from reaching the destroyed
		// WebView.
		if (webView!=null) {
			webView.destroy();
			webView=null;
		}

		super.onDestroy();
	}

	/** Back: the phone bill payment is cancelled. */
	static class LeftButtonClickListener implements View.OnClickListener {
		final CMCCPayFragment fragment;

		LeftButtonClickListener(CMCCPayFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.phoneBillActivity.finishWithCancel();
		}
	}

	/**
	 * The operator's pay page. When it goes on to the page-notify address the payment is done on
	 * the operator's side, and the activity starts asking the cashier server for its state (once).
	 */
	static class PayWebViewClient extends android.webkit.WebViewClient {
		final CMCCPayFragment fragment;

		PayWebViewClient(CMCCPayFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String notify = fragment.pageNotify;
			// The test is a prefix match. If notify is "P/notify", then "P/notify?code=1" matches
			// and "P/other" does not. A null or empty notify never matches, so the page can
			// navigate freely.
			if (!fragment.isNotified && notify != null && notify.length() > 0 && url.startsWith(notify)) {
				fragment.isNotified = true;
				fragment.phoneBillActivity.queryPayResult(fragment.paymentNo);
				// Returning true stops the WebView from loading the notify page itself; returning
				// false below lets every other address load as usual.
				return true;
			}
			return false;
		}
	}
}
