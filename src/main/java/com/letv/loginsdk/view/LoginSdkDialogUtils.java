/*
 * Shows a rounded prompt dialog with a title, a message, a confirm button and an optional cancel
 * button, set up through chainable setters that each return the same dialog. Its views are only
 * bound in onCreate, which Dialog runs on the first show, so dialogShow must come before the
 * modify and visibility setters in a chain. Either button notifies the optional
 * LoginSdkDialogSimpleBack first and then dismisses the dialog.
 */
package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;

public class LoginSdkDialogUtils extends Dialog implements View.OnClickListener{

	private TextView mSdkDialogTitleTv;
	private TextView mSdkDialogSureTv;
	private TextView mSdkDialogDissmissTv;
	private TextView mSdkDialogMessageTv;
	private TextView mSdkDialogLineTv;
	private LoginSdkDialogSimpleBack mLoginSdkDialogCallback;
	
	public LoginSdkDialogUtils(Context context) {
		super(context,R.style.prompt_dialog_with_corner);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_sdk_dialog_view);
		// Must follow setContentView, because findViewById searches the inflated layout; before
		// this runs every view field is null.
		initView();
	}

	private void initView() {
		mSdkDialogTitleTv = (TextView) findViewById(R.id.sdk_dialog_title);
		mSdkDialogSureTv = (TextView) findViewById(R.id.sdk_dialog_sure_tv);
		mSdkDialogDissmissTv = (TextView) findViewById(R.id.sdk_dialog_dimiss_tv);
		mSdkDialogMessageTv = (TextView) findViewById(R.id.sdk_dialog_content);
		mSdkDialogLineTv = (TextView) findViewById(R.id.sdk_dialog_button_middle_line);
		
		mSdkDialogDissmissTv.setOnClickListener(this);
		mSdkDialogSureTv.setOnClickListener(this);
	}
	/**
	 * 设置标题
	 * @param title
	 * @return
	 */
	public LoginSdkDialogUtils modifyTitle(String title){
		// A null or empty title changes nothing, so the title view keeps the text and visibility
		// from the layout.
		if(!TextUtils.isEmpty(title)){
			mSdkDialogTitleTv.setText(title);
			mSdkDialogTitleTv.setVisibility(View.VISIBLE);
		}
		return this;
	}
	/**
	 * 设置内容
	 * @param message
	 * @return
	 */
	public LoginSdkDialogUtils modifyContent(String message){
		// A null or empty message keeps the layout's default text.
		if(!TextUtils.isEmpty(message)){
			mSdkDialogMessageTv.setText(message);
		}
		return this;
	}
	/**
	 * 监听回调
	 * @param loginSdkDialogCallback
	 * @return
	 */
	public LoginSdkDialogUtils setDialogCallBack(LoginSdkDialogSimpleBack loginSdkDialogCallback){
		mLoginSdkDialogCallback = loginSdkDialogCallback;
		return this;
	}
	/**
	 * 设置取消按钮可见不可见
	 * @param visiable
	 * @return
	 */
	public LoginSdkDialogUtils setCancleBtnVisible(boolean visiable){
		// The middle line view is shown or hidden together with the cancel button, so it never
		// appears without it.
		if(visiable){
			mSdkDialogLineTv.setVisibility(View.VISIBLE);
			mSdkDialogDissmissTv.setVisibility(View.VISIBLE);
		}else{
			mSdkDialogLineTv.setVisibility(View.GONE);
			mSdkDialogDissmissTv.setVisibility(View.GONE);
		}
		return this;
	}
	/**
	 * 设置确定按钮文本内容
	 * @param content
	 * @return
	 */
	public LoginSdkDialogUtils modifySureBtnText(String content){
		if(!TextUtils.isEmpty(content)){
			mSdkDialogSureTv.setText(content);
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, while the dialog is still showing; with no callback
		// set, a tap only dismisses.
		if(v == mSdkDialogDissmissTv){
			if(mLoginSdkDialogCallback!=null){
				mLoginSdkDialogCallback.onDissmissBtnCick();
			}
			dismiss();
		}else if(v == mSdkDialogSureTv){
			if(mLoginSdkDialogCallback!=null){
				mLoginSdkDialogCallback.onSureBtnClick();
			}
			dismiss();
		}
		
	}
	/**
	 * 显示dialog
	 * @return
	 */
	public LoginSdkDialogUtils dialogShow(){
		// The first show makes Dialog run onCreate, which binds the views the setters that follow
		// depend on.
		show();
		return this;
	}

}
