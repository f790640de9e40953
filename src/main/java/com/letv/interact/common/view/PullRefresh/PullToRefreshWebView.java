/*
 * Supplies a WebView as the refreshable content of the pull-to-refresh base and answers the base's
 * top and bottom edge checks for it. It also lets callers switch a group of web storage settings
 * together with one flag.
 */
package com.letv.interact.common.view.PullRefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase {

	public PullToRefreshWebView(Context context) {
		super(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		// WebView settings are applied only by this constructor, so a view built with the
		// one-argument constructor keeps WebView defaults; the values set here hold until
		// setWebViewCacheEnabled changes them.
		super(context, attrs);
		
		((WebView) this.refreshableView).getSettings().setJavaScriptEnabled(true);
        ((WebView)this.refreshableView).getSettings().setSaveFormData(false);
		((WebView)this.refreshableView) .getSettings().setBuiltInZoomControls(false);
        ((WebView)this.refreshableView) .setOnLongClickListener(new WebViewLongClickListener(this));
        requestFocusFromTouch();
		requestFocus();
        
        //设置Web视图
        ((WebView)this.refreshableView) .getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        
        ((WebView)this.refreshableView) .setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return this.createWebView(context, attrs);
	}
	
	
    protected WebView createWebView(Context context, AttributeSet attrs) {
        WebView webView;
        webView = new WebView(context, attrs);
        return webView;
    }

	@Override
	protected boolean isScrolledToTop() {
		return ((WebView) this.refreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isScrolledToBottom() {
		// getContentHeight is in CSS pixels while getScrollY and getHeight are in screen pixels,
		// so the content height is scaled by the page scale before comparing.
		float exactContentHeight = ((WebView) this.refreshableView).getContentHeight() * ((WebView) this.refreshableView).getScale();
		// Example: content of 1000 CSS pixels at scale 1.5 is 1500 screen pixels, so a
		// 600-pixel-high view counts as at bottom from scrollY 900.
		return ((WebView) this.refreshableView).getScrollY() >= ( exactContentHeight - ((WebView) this.refreshableView).getHeight() );
	}
	

	/**
	 * 设置缓存开关
	 * 
	 * @param enabled
	 */
    public void setWebViewCacheEnabled(boolean enabled) {
        // One flag switches DOM storage, database, AppCache, file access, geolocation and form
        // saving together, so passing true turns form saving back on after the constructor turned
        // it off.
        WebSettings webSettings = ((WebView)this.refreshableView).getSettings();
      	boolean cacheEnabled = enabled;
        //启用DOM存储
      	webSettings.setDomStorageEnabled(cacheEnabled);
      	//是否开启database storage API功能
        webSettings.setDatabaseEnabled(cacheEnabled);
        //启用AppCache
        webSettings.setAppCacheEnabled(cacheEnabled);
        //启用数据库
        webSettings.setDatabaseEnabled(cacheEnabled);
    	//设置可以访问文件
        webSettings.setAllowFileAccess(cacheEnabled);
    	//Geolocation
        webSettings.setGeolocationEnabled(cacheEnabled);
        webSettings.setSaveFormData(cacheEnabled);//保存表单数据
	}

}
