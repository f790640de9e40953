/*
 * Shows a modal queue dialog with a seconds countdown. When the countdown ends, it swaps to a
 * second panel and calls addCart on a new TueAttributActivity. getInstance keeps one shared
 * instance but stores the latest Context in a static field, and each showProgressDialog call
 * builds a fresh dialog from that Context. The no-argument showProgressDialog also starts a
 * TimeCount whose ticks lock the dialog and whose finish unlocks it. closeProgressDialog is wired
 * to the cancel row and stops the animation, the timer and the dialog, so it expects that
 * no-argument call to have run first.
 */
package com.letv.letvshop.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.TueAttributActivity;
import com.letv.letvshop.engine.AdaptiveEngine;

public class Calllog {
	private static Context context;
	private  static  Calllog  manager;
	TextView Countdown,btn;
	private  Customizelog dialog;
	boolean iskeyBack;
	LinearLayout lied,lied2;
	TimeCount timer;
	/**
	 * The Context is replaced on every call, even when the existing instance is returned, so the
	 * next dialog is built on the latest caller's Context.
	 */
	public static Calllog getInstance(Context context) {
		Calllog.context = context;
		if (manager == null) {
			manager = new Calllog();
		}
		return manager;
	}
	
	/**
	 * A new dialog is created on each call and overwrites the field, so closeProgressDialog and
	 * the timer act only on the newest one.
	 */
	private Customizelog getDialog() {
			dialog = new Customizelog(context,R.style.Custom_Progress);
			dialog.setTitle("");
			dialog.setContentView(R.layout.ac_customize);
		return dialog;
	}

	public void showProgressDialog() {
		showProgressDialog(null, context.getString(R.string.in_the_queue_please_later));
		// The cast applies before multiplying, so the delay is 4000 or 5000 ms: Math.random()*2+4 lies in
		// [4,6) and truncates to 4 or 5.
		int delayMillis=(int)(Math.random()*2+4)*1000;
		timer = new TimeCount(delayMillis, 1000);
		timer.start();
	}
	public void closeProgressDialog() {
		dialog.onStopAnim();
		timer.cancel();
		dialog.cancel();
	}
	public void showProgressDialog(String title, String message) {
		getDialog();
		lied= (LinearLayout)dialog.findViewById(R.id.lied1);
		lied2=(LinearLayout)dialog.findViewById(R.id.lied2);
		Countdown=(TextView)dialog.findViewById(R.id.Countdown);
		
		ImageView imgye=(ImageView)dialog.findViewById(R.id.spinnerImageView);
		ImageView imgno=(ImageView)dialog.findViewById(R.id.ImageViewno);
		TextView view=(TextView)dialog.findViewById(R.id.message);
		TextView view1=(TextView)dialog.findViewById(R.id.messages);
		TextView Canceltext=(TextView)dialog.findViewById(R.id.Canceltext);
		View views=dialog.findViewById(R.id.views);
		
		// Each new dialog starts on the countdown panel; the timer's onFinish switches to the
		// other panel.
		lied.setVisibility(View.VISIBLE);
		lied2.setVisibility(View.GONE);
		

		AdaptiveEngine.height640(180.0, imgye,imgno);
		AdaptiveEngine.width640(150.0, imgye,imgno);
		
		AdaptiveEngine.margin640(0, 40, 0, 40, imgye,imgno);
		AdaptiveEngine.textSize640(80, Countdown);
		
		AdaptiveEngine.textSize640(30, Canceltext);
		AdaptiveEngine.margin640(0, 50, 0, 32, views);
		
		dialog.setCanceledOnTouchOutside(false);
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		LinearLayout 	Cancelcel=(LinearLayout)dialog.findViewById(R.id.Cancelcel);
		Cancelcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeProgressDialog();
			}
		});
		// The dialog is cancelable here, but the first onTick turns this off until onFinish turns
		// it back on.
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//第一个参数表示总时间，第二个参数表示间隔时间 单位都是毫秒
		}

		@Override
		public void onFinish() {// 计时结束
			iskeyBack=true;
			dialog.setCancelable(true);
			lied.setVisibility(View.GONE);
			lied2.setVisibility(View.VISIBLE);
			dialog.onStopAnim();
			TueAttributActivity activity=new TueAttributActivity();
			     activity.addCart("", "", "", false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			iskeyBack=false;
			// Integer division truncates the remaining time; for example, 4999 ms left shows 4.
			Countdown.setText(millisUntilFinished/1000+"");
			dialog.setCancelable(false);
		}
	}

	
}
