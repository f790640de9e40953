/*
 * Counts down a duration and shows the days, hours, minutes and seconds left in four TextViews.
 * startTime cancels any running countdown and starts a HomeCountDownTimer that ticks once per
 * second. Each tick prints the remaining time as a digit string with a Joda-Time formatter, and
 * the fields are cut from the end of that string. On finish the views show zeros, the layout
 * registered through closeTimerLy is hidden and the listener is notified. Both of these are read
 * only at finish, so they can be set before or after startTime.
 */
package com.letv.letvshop.model.home_model;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.listener.CountDownTimerListener;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * 首页倒计时
 */
public class Timer4Home {
	private HomeCountDownTimer timer;
	private TextView[] textVs;
	private LinearLayout timerLy;
	private CountDownTimerListener countDownTimerListener;

	/**
	 * 时间戳启动定时器
	 * 
	 * @param windows
	 * @param timeTamp
	 */
	public void startTime(TextView[] windows, long timeTamp) {
		// Four text views are needed for days, hours, minutes and seconds; with fewer nothing
		// starts, and a running countdown keeps its views.
		if (windows == null || windows.length < 4) {
			return;
		}
		textVs = windows;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// timeTamp is passed on as CountDownTimer's millisInFuture, so it is the remaining time in
		// milliseconds rather than an absolute moment.
		timer = new HomeCountDownTimer(timeTamp, 1000);
		timer.start();
	}

	public void setOnCountDownTimerListener(CountDownTimerListener countDownTimerListener) {
		this.countDownTimerListener = countDownTimerListener;
	}

	/**
	 * 时间为0的时候，需要关闭的时间组件
	 * 
	 * @param tampTv
	 */
	public void closeTimerLy(LinearLayout tampTv) {
		this.timerLy = tampTv;
	}

	/**
	 * 限时抢购时间定时器
	 */
	private class HomeCountDownTimer extends CountDownTimer {

		private PeriodFormatter periodFactory;

		public HomeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// Days print with no padding because minimumPrintedDigits(2) comes after appendDays.
			// Hours, minutes and seconds each print as two digits with no separators, and
			// printZeroIfSupported keeps zero fields in the output. For example, 1 day 2 h 3 min 4
			// s prints "1020304".
			periodFactory = new PeriodFormatterBuilder().printZeroIfSupported().maximumParsedDigits(3).appendDays().minimumPrintedDigits(2).appendHours().appendMinutes().appendSeconds()
					.toFormatter();

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are used, so the fraction of a second left over is dropped.
			Seconds sec = Seconds.seconds((int) (millisUntilFinished / 1000));

			Period mperiod = new Period(sec);

			// Normalizing to days and time turns the raw seconds into fields, so 93784 seconds
			// becomes 1 day, 2 h, 3 min and 4 s.
			String mptimeAsString = periodFactory.print(mperiod.normalizedStandard(PeriodType.dayTime()));

			char[] tampArray = mptimeAsString.toCharArray();
			int count = tampArray.length;

			// Because days always print, the string holds 7 characters for 0 to 9 days and 8 for
			// 10 to 99 days. Each field is read from the end, so "1020304" gives seconds "04",
			// minutes "03", hours "02" and day "1".
			if (count >= 7) {// 天时分秒
				textVs[3].setText(String.valueOf(tampArray[count - 2]) + String.valueOf(tampArray[count - 1]));
				textVs[2].setText(String.valueOf(tampArray[count - 4]) + String.valueOf(tampArray[count - 3]));
				textVs[1].setText(String.valueOf(tampArray[count - 6]) + tampArray[count - 5]);
				if (count > 7) {// 天数为两位时
					textVs[0].setText(String.valueOf(tampArray[count - 8]) + String.valueOf(tampArray[count - 7]));
				} else {
					textVs[0].setText(String.valueOf(tampArray[count - 7]));
				}
			}
		}

		@Override
		public void onFinish() {
			textVs[3].setText("00");
			textVs[2].setText("00");
			textVs[1].setText("00");
			// The day view shows a single "0", matching the one-digit form used on ticks.
			textVs[0].setText("0");
			if (timerLy != null) {
				timerLy.setVisibility(View.GONE);
			}
			if (countDownTimerListener != null) {
				countDownTimerListener.onFinish();
			}
		}
	}

}
