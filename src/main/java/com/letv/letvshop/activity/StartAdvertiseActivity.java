/*
 * Shows a launch advertisement whose image URL, click link and routing type come from shared
 * preferences under startupAdv, startupLink and startupType. Clicks on the item layout skip the
 * ad, clicks on the image follow the stored link, and a countdown runnable posted on timerHandler
 * can end it. Every exit goes through navigateToNext, which finishes this activity and then asks
 * LaunchRouter for the next screen with an optional bundle.
 */
package com.letv.letvshop.activity;

import com.letv.letvshop.router.LaunchRouter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.letvshop.util.SharedPrefUtils;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StartAdvertiseActivity extends Activity {
	int countdownSeconds = 4;
	Handler timerHandler;
	LinearLayout adItemLayout = null;
	TextView countdownText;
	private DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_start_adver);
		LMLogger.i("StartAdvertiseActivity","StartAdvertiseActivity=====================>");
		ImageView adView = (ImageView) findViewById(R.id.start_adver_adver);
		adItemLayout = (LinearLayout) findViewById(R.id.mstart_adver_item);
		countdownText = (TextView) findViewById(R.id.start_adver_time);
		adItemLayout.setOnClickListener(new AdSkipClickListener(this));



		try {
			adView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			LMLogger.exception(e);
		}

		String imageUrl = SharedPrefUtils.readStringFromSP(AppApplication.getAppContext(),"startupAdv");
		String url = SharedPrefUtils.readStringFromSP(AppApplication.getAppContext(),"startupLink");
		String routerType = SharedPrefUtils.readStringFromSP(AppApplication.getAppContext(),"startupType");

		ImageLoader.getInstance().displayImage(imageUrl, adView, new AdImageLoadingListener(this));

		// The image becomes clickable only when both link and type are non-empty; otherwise taps
		// on it do nothing.
		if(!LMTextUtils.isStringEmpty(routerType) && !LMTextUtils.isStringEmpty(url) ){
			adView.setOnClickListener(new AdClickListener(this,url,routerType));
		}

	}

	/**
	 * 倒计时页面
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);


	/**
	 * 进入下一个页面
	 */
	final void navigateToNext(Bundle bundle){

		LMLogger.i("StartAdvertiseActivity","========toNextView=========>"+bundle);

		//展示完成后，结束 advertise activity
		finishAdvertise();
		// Runs after finishAdvertise has removed any pending countdown tick, so a queued tick
		// cannot fire once navigation starts.
		LaunchRouter.getInstance().toNextView(StartAdvertiseActivity.this,bundle);

	}

	private void finishAdvertise() {

		// timerHandler may still be null if no countdown was started; it is set to null
		// afterwards, so a second call skips the removal.
		if(countdownRunnable!=null&&timerHandler!=null){
			timerHandler.removeCallbacks(countdownRunnable);
		}
		timerHandler = null;

		finish();

	}


}
