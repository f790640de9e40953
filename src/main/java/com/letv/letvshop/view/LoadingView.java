/*
 * Overlay that shows a loading, error or empty panel over content, or hides itself so the content
 * shows. The constructors inflate R.layout.loadingview into this view and cache its children once
 * in initView. showStatus then toggles their visibility by state code, and the text setters change
 * those cached children.
 */
package com.letv.letvshop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;

public class LoadingView extends LinearLayout{

	private Context context;
	private RelativeLayout layout;
	private RelativeLayout loadLayout;
	private RelativeLayout errorLayout;
	private RelativeLayout emptyLayout;
	private ImageView bgView;
	private TextView noticeText;
	private TextView loadNoticeText;
	private TextView errorText;
	private Button retryBtn;
	/**
	 * State codes for showStatus; any other value leaves every visibility unchanged.
	 */
	public static final int LOAD_LOADING = 0;
	public static final int LOAD_ERROR = 1;
	public static final int LOAD_EMPTY = 2;
	public static final int LOAD_LIST = 3;
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public LoadingView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	private void initView(){
		// attachToRoot true places the inflated views under this LinearLayout, so the findViewById
		// calls below search that tree.
		LayoutInflater.from(context).inflate(R.layout.loadingview, this, true);
		layout = (RelativeLayout)findViewById(R.id.loadview_layout);
		emptyLayout = (RelativeLayout)findViewById(R.id.loadview_empty);
		noticeText = (TextView)findViewById(R.id.loadview_notice);
		loadNoticeText = (TextView)findViewById(R.id.loadview_busy_notice);
		errorText = (TextView)findViewById(R.id.loadview_error_tv);
		errorLayout = (RelativeLayout)findViewById(R.id.loadview_error);
		loadLayout = (RelativeLayout)findViewById(R.id.loadview_busy_layout);
		retryBtn = (Button)findViewById(R.id.loadview_error_btn);
		bgView = (ImageView)findViewById(R.id.loadview_bg);
	}
	
	/**
	 * Each non-list state shows the outer layout and exactly one of the loading, error or empty
	 * panels. The notice text is visible only in the empty state. LOAD_LIST hides the outer layout
	 * but leaves the inner panels as they were.
	 */
	public void showStatus(int status){
		switch (status) {
		case LOAD_LOADING:
			layout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			noticeText.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;
		case LOAD_ERROR:
			layout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
			noticeText.setVisibility(View.GONE);
			break;
		case LOAD_EMPTY:
			layout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			noticeText.setVisibility(View.VISIBLE);
			break;
		case LOAD_LIST:
			layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		if(bgView!=null){
			bgView.setBackgroundResource(resid);
		}
		if(noticeText!=null){
			noticeText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setBackgroundDrawable(Drawable background) {
		if(bgView!=null){
			if(background!=null){
				bgView.setBackgroundDrawable(background);
			}
		}
	}
	
	/**
	 * colorId is used as a resource id and applies only to the empty panel.
	 */
	public void setBackgroundEmpty(int colorId){
		if(emptyLayout!=null){
			emptyLayout.setBackgroundResource(colorId);
		}
	}

	private void defultEmpty(){
	}
	
	/**
	 * Switches to the empty state first, so the notice always appears with the empty panel.
	 */
	public void setNotice(int resId){
		showStatus(LOAD_EMPTY);
		noticeText.setText(resId);
	}
	
	public void setNotice(String text){
		showStatus(LOAD_EMPTY);
		noticeText.setText(text);
	}
	
	/**
	 * Changes only the text; visibility stays as showStatus last set it.
	 */
	public void setLoadingNotice(int resId){
		loadNoticeText.setText(resId);
	}
	
	public void setLoadingNotice(String text){
		loadNoticeText.setText(text);
	}
	
	public void setErrorNotice(int resId){
		errorText.setText(resId);
	}
	
	public void setErrorNotice(String text){
		errorText.setText(text);
	}
	
	/**
	 * The retry button sits in the error panel, so it can be tapped only after
	 * showStatus(LOAD_ERROR).
	 */
	public void setRetryClickListener(OnClickListener listener){
		retryBtn.setOnClickListener(listener);
	}
}
