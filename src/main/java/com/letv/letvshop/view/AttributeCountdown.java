/*
 * Shows a day, hour, minute and second countdown in four TextViews inflated from
 * layout_countdown_view. setStartEndTime turns a start date string and an end value in
 * milliseconds into a duration and starts a one-second MyCountDown. Each tick renders the
 * remaining time through the Joda PeriodFormatter and splits the result on colons into the four
 * cells. When the timer ends the cells read 00 and an optional TimeFinishImpl is notified;
 * setStartEndTime cancels any held timer before starting another.
 */
package com.letv.letvshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.TuesdayspotActivity;
import com.letv.letvshop.engine.AdaptiveEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class AttributeCountdown extends LinearLayout implements View.OnClickListener {

	private Context context;
	private TextView dayTime;
	private TextView hourTime;
	private TextView minuteTime;
	private TextView secsTime;
	private ImageView revisionAdv;
	private ImageView revisionIcon;
	private MyCountDown myCountDown;
	private boolean isDrawOver;
    private LinearLayout count_time_child;
    private TextView promptTitle;
    private TimeFinishImpl timeImpl;
	public ICallBack iCallBack;
	
	/**
	 * Prints days with at least one digit, then hours, minutes, seconds and millis with at least
	 * two, joined by colons; printZeroIfSupported keeps zero fields, so the colon-split array has
	 * five entries. For example, 90061 seconds prints as 1:01:01:01:00.
	 */
	private PeriodFormatter periodBuilder = new PeriodFormatterBuilder()
	.printZeroIfSupported()
	.minimumPrintedDigits(1)
	.appendDays()
	.appendSeparator(":")
	.minimumPrintedDigits(2)
	.appendHours()
	.appendSeparator(":")
	.appendMinutes()
	.appendSeparator(":")
	.appendSeconds()
	.appendSeparator(":")
	.appendMillis()
	.toFormatter();

	/**
	 * Only the AttributeSet constructors call initializeView, so with this one the TextView fields
	 * and context stay null.
	 */
	public AttributeCountdown(Context context) {
		super(context);
	}

	public AttributeCountdown(Context context,AttributeSet attrs) {
		super(context, attrs);

		initializeView(context, attrs);
	}
	
	@SuppressLint("NewApi")
	public AttributeCountdown(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);

		initializeView(context, attrs);
	}
	
	
	String ide;
	/**
	 * The layout is inflated with no parent and then added as this view's only child. The
	 * AdaptiveEngine calls set the margins, text sizes and cell sizes of the title, the four time
	 * cells and the panels.
	 */
	private void initializeView(Context context, AttributeSet attrs) {
		
		this.context= context;
		View inflate = inflate(context, R.layout.layout_countdown_view, null);
		dayTime =(TextView) inflate.findViewById(R.id.lstv_countdown_day);
		hourTime =(TextView) inflate.findViewById(R.id.lstv_countdown_days);
		minuteTime=(TextView) inflate.findViewById(R.id.lstv_countdown_minute);
		secsTime =(TextView) inflate.findViewById(R.id.lstv_countdown_secs);
		count_time_child=(LinearLayout) inflate.findViewById(R.id.count_time_child);
		LinearLayout time_panel=(LinearLayout) inflate.findViewById(R.id.count_time_panel);
		promptTitle=(TextView) inflate.findViewById(R.id.count_promtp_title);
        AdaptiveEngine.margin640(0,30,0,30,count_time_child);
        AdaptiveEngine.textSize640(30,(TextView)inflate.findViewById(R.id.count_promtp_title));
        AdaptiveEngine.margin640(0,0,10,0,(TextView)inflate.findViewById(R.id.count_promtp_title));
        AdaptiveEngine.textSize640(25,dayTime,hourTime,minuteTime,secsTime);
        AdaptiveEngine.height640(50.0,dayTime,hourTime,minuteTime,secsTime);
        AdaptiveEngine.width640(50.0,dayTime,hourTime,minuteTime,secsTime);
        AdaptiveEngine.margin640(20,0,0,20,time_panel);
        addView(inflate);
	}

	public ImageView getRevisionAdv() {
		return revisionAdv;
	}

	public ImageView getRevisionIcon() {
		return revisionIcon;
	}

	/**
	 * startMills is parsed as a yyyy-MM-dd HH:mm:ss date into epoch millis and subtracted from
	 * endMills. If it is empty or fails to parse, date stays 0 and endMills itself becomes the
	 * duration. For example, a start that parses to S with endMills of S plus 3600000 gives a
	 * one-hour countdown.
	 */
	public void setStartEndTime(String startMills, long endMills) {
		long date = 0;
		if(!"".equals(startMills)){
			SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date	star;
			try {
				star = simp.parse(startMills);
				date = star.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		long sum = endMills - date;

		// The old timer is cancelled first so that two timers never write to the same cells.
		if (myCountDown != null) {
			myCountDown.cancel();
			myCountDown = new MyCountDown(sum, 1000);
			myCountDown.start();
		} else {
			myCountDown = new MyCountDown(sum, 1000);
			myCountDown.start();
		}
	}

	/**
	 * CountDownTimer.cancel does not call onFinish, so the cells keep the last tick's text and
	 * TimeFinishImpl is not notified.
	 */
	public void cancel(){
		if(myCountDown!=null){
			myCountDown.cancel();
			myCountDown = null;
		}
	}

	private class MyCountDown extends CountDownTimer {

		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * start() restarts from the duration given to the constructor. millisInFuture only sets
		 * the text shown at once, and countDownInterval is not read.
		 */
		public void refresh(long millisInFuture, long countDownInterval) {
			cancel();
			onTick(millisInFuture);
			start();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining millis are truncated to whole seconds and cast to int. For example,
			// 3725400 ms becomes 3725 s, then 0 days, 1 hour, 2 minutes and 5 seconds, shown as 0,
			// 01, 02 and 05.
			Seconds sec = Seconds.seconds((int)(millisUntilFinished/1000));
			Period period = new Period(sec);
			// normalizedStandard spreads the pure-seconds period over days, hours, minutes and
			// seconds. Index 4 holds the millis and is not shown.
			String[] times =periodBuilder.print(period.normalizedStandard(PeriodType.dayTime())).split(":");
            dayTime.setText(times[0]);
			hourTime.setText(times[1]);
			minuteTime.setText(times[2]);
			secsTime.setText(times[3]);
		}

		@Override
		public void onFinish() {
            // The finish text is two digits in every cell, while ticks show the day count with one
            // digit when it is below ten.
            dayTime.setText("00");
            hourTime.setText("00");
            minuteTime.setText("00");
            secsTime.setText("00");
			if(timeImpl!=null){
				timeImpl.onFinishCallBack();
			}
		}
	}

    @Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(!isDrawOver){
			isDrawOver = true;
		}
	}

    /**
     * A null name is ignored, and the title keeps its current text.
     */
    public void setTitleName(String name){
        if(name!=null){
            promptTitle.setText(name);
        }
    }

	public void setICallBack(ICallBack iCallBack){
		this.iCallBack = iCallBack;
	}
	public interface ICallBack{
		void activityProtocol();
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, TuesdayspotActivity.class);
		context.startActivity(intent);
	}
	
    /**
     * The listener stored here is called from MyCountDown.onFinish when the countdown reaches its
     * end.
     */
    public void setTimeFinishImpl(TimeFinishImpl impl){
        this.timeImpl = impl;
    }
	
	public interface TimeFinishImpl{
	    void onFinishCallBack();
	}
}
