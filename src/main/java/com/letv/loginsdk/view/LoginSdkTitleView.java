/*
 * Title bar that binds its back icon, refresh icon and title text once it has been inflated from
 * XML, and forwards taps on the two icons to a LoginSdkTitleCallBack set through setCallInterface.
 */
package com.letv.loginsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSdkTitleCallBack;

public class LoginSdkTitleView extends RelativeLayout implements View.OnClickListener {

	private ImageView mBackImageview;
	private ImageView mRefreshImageView;
	private TextView mTextView;
	private LoginSdkTitleCallBack mLoginSdkTitleCallBack;
	
	public LoginSdkTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallInterface(LoginSdkTitleCallBack loginSdkTitleCallBack){
		mLoginSdkTitleCallBack = loginSdkTitleCallBack;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children from XML exist only after inflation, so modifyTitle called before this
		// point finds a null mTextView.
		initUI();
	}

	/*
	 * find view
	 */
	private void initUI() {
		mBackImageview = (ImageView) findViewById(R.id.sdk_title_back_iv);
		mRefreshImageView = (ImageView) findViewById(R.id.sdk_refresh_iv);
		mTextView = (TextView) findViewById(R.id.sdk_title_tv);
		mBackImageview.setOnClickListener(this);
		mRefreshImageView.setOnClickListener(this);
	}
	
	public void modifyTitle(String title){
		mTextView.setText(title);
	}
	
	/**
	 * setCallInterface must have been called before the user can tap, because the callback is used
	 * here without a null check.
	 */
	@Override
	public void onClick(View v) {
		if(v == mBackImageview){
			mLoginSdkTitleCallBack.viewFinishClick();
		}else if(v == mRefreshImageView){
			mLoginSdkTitleCallBack.viewRefreshClick();
		}
	}
	
}
