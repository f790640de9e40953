/*
 * A title bar for the web view page, built from XML. Once inflation finishes it finds its back
 * icon, refresh icon and title text, and passes icon taps to the callback set through
 * setCallInterface. modifyTitle replaces the title text.
 */
package com.letv.loginsdk.activity.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSdkTitleCallBack;

/**
 * 功能: webview titleview
 */
class LoginSdkTitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * setCallInterface must be called before the user can tap back or refresh, because onClick
     * calls this without a null check.
     */
    private LoginSdkTitleCallBack mLoginSdkTitleCallBack;
    private ImageView mBackImageview;
    private ImageView mRefreshImageView;
    private TextView mTextView;
    public void setCallInterface(LoginSdkTitleCallBack sdkCallback) {
        this.mLoginSdkTitleCallBack = sdkCallback;
    }

    public LoginSdkTitleView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onFinishInflate() {
        // The child lookups in initUI only work once inflation has finished, which is why they run
        // here and not in the constructor.
        super.onFinishInflate();
        initUI();
    }

    /**
     * UI初始化
     */
    private void initUI() {
        mBackImageview = (ImageView) findViewById(R.id.sdk_title_back_iv);
        mRefreshImageView = (ImageView) findViewById(R.id.sdk_refresh_iv);
        mTextView = (TextView) findViewById(R.id.sdk_title_tv);
        mBackImageview.setOnClickListener(this);
        mRefreshImageView.setOnClickListener(this);
    }

    /**
     * 修改title内容
     *
     * @param text
     */
    public void modifyTitle(String text) {
        // mTextView is only assigned in onFinishInflate, so calling this earlier would find it
        // null.
        mTextView.setText(text);
    }

    @Override
    public void onClick(View view) {
        if (view == mBackImageview) {
            mLoginSdkTitleCallBack.viewFinishClick();
        } else if (view == mRefreshImageView) {
            mLoginSdkTitleCallBack.viewRefreshClick();
        }
    }
}
