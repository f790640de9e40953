/*
 * Shows a card payment page by POSTing data to a URL from the intent inside a WebView, and closes
 * when the page reaches a result address. initViews sets up the action bar and title, calls
 * initWebSettings to install CyberPayWebViewClient, then posts EXTRA_CYBER_PAY_POSTDATA to
 * EXTRA_CYBER_PAY_URL. Each address the page loads passes through handleResultUrl, which sets
 * result 16 for success or 17 for failure and finishes; the back button finishes with no result.
 */
package com.letv.lepaysdk.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

import org.apache.http.util.EncodingUtils;

/**
 * 网络支付网页页面
 * 
 */

public class LepayCyberPayWebActivity extends BaseActivity {
	
    private WebView webView;	
	public static final String EXTRA_CYBER_PAY_POSTDATA = "TAG_CYBER_PAY_POSTDATA";
	public static final String EXTRA_CYBER_PAY_URL = "TAG_CYBER_PAY_URL";
	private LePayActionBar actionBar;
	private String url=null;
	private LePayConfig payConfig;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		initViews();
	}

	void initLayout() {
		setContentView(ResourceUtil.getLayoutId(this, "leypay_cyber_pay_web_activity"));
	}

	private void initViews() {
		// 获取actionbar
		actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this,
				"lepay_actionbar"));
		actionBar
				.setLeftButtonOnClickListener(new CyberBackClickListener(
						this));
		// The first entry of this array is the fallback title, so it must hold at least one
		// string.
		String[] stringsArray = getResources().getStringArray(
				ResourceUtil.getArrayId(this, "boardCashier_dialog"));
		actionBar.setRightButtonVisable(View.GONE);
		
		webView = (WebView) findViewById(ResourceUtil.getId(this,
				"lepay_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		initWebSettings();
		url=getIntent().getStringExtra(EXTRA_CYBER_PAY_URL);
		payConfig=(LePayConfig)getIntent().getSerializableExtra("lepay_config");
	    // Title order: the config's lepaymentCenterTitle if set, else the array entry; a non-empty
	    // "title" extra further down overrides both.
	    if(payConfig!=null&&!TextUtils.isEmpty(payConfig.lepaymentCenterTitle)){
	    	actionBar.setTitle(payConfig.lepaymentCenterTitle);
	    }else{
	    	actionBar.setTitle(stringsArray[0]);	
	    }
		String postData=getIntent().getStringExtra(EXTRA_CYBER_PAY_POSTDATA);
		
		// Both extras are required; with either missing the WebView stays empty and only a log
		// line is written.
		if(url!=null&&postData!=null){
			LogUtils.info("url = "+url);
			LogUtils.info("postData = "+postData);
			webView.postUrl(url,EncodingUtils.getBytes(postData, "base64"));
		}else{
			LogUtils.error("url 为空");
		}
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			actionBar.setTitle(title);
		}		
	}
	
	
    
    private void initWebSettings() {
        // 设置允许JS弹窗
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 清除缓存
        webView.clearCache(true);
        // 禁止http和https混合使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new CyberPayWebViewClient(this));
    }
    /**
     * 根据支付结果URL设置结果并关闭页面
     * @param url
     */
    final void handleResultUrl(String url) {

        // A substring test on the whole address, e.g. "…/return?trade_result=success" gives 16;
        // addresses with neither marker leave the page open.
        if (url.contains("trade_result=success")) {
        	setResult(16);
        	finish();
        }else if(url.contains("trade_result=fail")){
        	setResult(17);
        	finish();
        }
    }

	/** Back: the card page is left, nothing paid. */
	static class CyberBackClickListener implements View.OnClickListener {
		final LepayCyberPayWebActivity activity;

		CyberBackClickListener(LepayCyberPayWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// No setResult call, so the caller receives RESULT_CANCELED.
			activity.finish();
		}
	}

	/** The card page's addresses: the last one carries the trade result. */
	static class CyberPayWebViewClient extends android.webkit.WebViewClient {
		final LepayCyberPayWebActivity activity;

		CyberPayWebViewClient(LepayCyberPayWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.handleResultUrl(url);
			// Returning false lets the WebView load every address itself, including the result
			// one.
			return false;
		}
	}
}
