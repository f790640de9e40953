/*
 * Shows the splash layout and leaves the launch flow to LaunchRouter, which starts on create,
 * starts again on each new intent and also receives permission results. Other code calls
 * finishSplash to move on, and updateDownloadProgress to show an upgrade package download with a
 * looping frame animation and percentage text. The back key is swallowed, so the user cannot
 * dismiss the splash.
 */
package com.letv.letvshop.activity;

import com.letv.letvshop.router.LaunchRouter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvozo.commonlibrary.base.LMBaseActivity;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.letvshop.R;

public class SplashActivity extends LMBaseActivity{

	private LinearLayout progressLayout=null;
	private ImageView progressImage = null;
	private TextView progressText = null;
	private AnimationDrawable progressAnimation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		LaunchRouter.getInstance().start(this);

	}

	@Override
	protected void onResume(){
		super.onResume();
		com.letv.letvshop.manager.ResumeManager.getInstance().onResume(this);
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent() returns the new one when the router starts
		// again.
		setIntent(intent);
		LaunchRouter.getInstance().start(SplashActivity.this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		LaunchRouter.getInstance().onRequestPermissionsResult(requestCode, grantResults);
	}

	/**
	 * 完成闪屏内容
	 */
	public void finishSplash(){
		// The animation exists only if updateDownloadProgress has run, so it may still be null
		// here.
		if(progressAnimation!=null){
			progressAnimation.stop();
		}
		LaunchRouter.getInstance().toNextView(SplashActivity.this, null);
		finish();
	}

	/**
	 * 打印错误信息
	 */
	public void logError(Exception e){
		LMLogger.exception(e);
	}

	/**
	 * 更新升级包下载进度
	 * @param downloadedBytes
	 * @param totalBytes
	 */
	public void updateDownloadProgress(long downloadedBytes,long totalBytes,String percent){

		LMLogger.i("下载进度","文件总大小："+totalBytes+"===>"+"已下载："+downloadedBytes+"===>"+"下载百分比："+percent);

		// Views are looked up on the first progress call and reused afterwards.
		if(progressLayout==null){
			progressLayout = (LinearLayout)findViewById(R.id.linear_downprogress);
		}
		if(progressImage ==null){
			progressImage = (ImageView) findViewById(R.id.downprogress_img);
		}
		if(progressAnimation==null){
			// The image background is cast to AnimationDrawable and started once; finishSplash
			// stops it.
			progressAnimation = (AnimationDrawable) progressImage.getBackground();
			progressAnimation.start();
		}
		if(progressText == null){
			progressText = (TextView)findViewById(R.id.downprogress_text);
		}

		progressText.setText(getString(R.string.react_updateprogress,percent));
		if(!progressLayout.isShown()){
			progressLayout.setVisibility(TextView.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps the user on the splash until the router moves on.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
