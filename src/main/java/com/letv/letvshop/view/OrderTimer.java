/*
 * Drives a four-cell countdown in a caller-supplied TextView array, holding at most one
 * CountDownTimer. startTime replaces any running timer. Each one-second tick prints the remaining
 * time as a run of digits with no separators and fills the cells from the end of that string.
 */
package com.letv.letvshop.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class OrderTimer {

	private HomeCountDownTimer timer;
	private TextView[] textVs;

	/**
	 * The array is kept even when it has fewer than four entries; in that case the method returns
	 * before touching the timer, so any running timer keeps its old views.
	 */
	public void startTime(TextView[] textVs, long leftTime) {

		this.textVs = textVs;
		if (textVs == null || textVs.length < 4)
			return;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new HomeCountDownTimer(leftTime, 1000);
		timer.start();

	}

	private class HomeCountDownTimer extends CountDownTimer {
		
		/**
		 * There are no separators. Days print with the default minimum of one digit, and hours,
		 * minutes and seconds with two each. maximumParsedDigits affects parsing only. For
		 * example, 1 day, 2 hours, 3 minutes and 4 seconds print as 1020304, which is seven
		 * characters.
		 */
		private PeriodFormatter periodFactory = new PeriodFormatterBuilder()
		.printZeroIfSupported()
		.maximumParsedDigits(3)
		.appendDays()
		.minimumPrintedDigits(2)
		.appendHours()
		.appendMinutes()
		.appendSeconds()
		.toFormatter();
		
		public HomeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Seconds sec = Seconds.seconds((int)(millisUntilFinished/1000));
			Period period = new Period(sec);
			char[] split = periodFactory.print(period.normalizedStandard(PeriodType.dayTime())).toCharArray();
			int tp = split.length;
			// Reading from the end, the last pairs are seconds, minutes and hours. The one or two
			// leading characters are days, so 12 days show as 12, and a three-digit day count
			// shows only its last two digits.
			if (tp >= 7) {
				textVs[3].setText(String.valueOf(split[tp - 2])
						+ String.valueOf(split[tp - 1]));
				textVs[2].setText(String.valueOf(split[tp - 4])
						+ String.valueOf(split[tp - 3]));
				textVs[1].setText(String.valueOf(split[tp - 6])
						+ split[tp - 5]);
				if (tp > 7) {
					textVs[0].setText(String.valueOf(split[tp - 8])
							+ String.valueOf(split[tp - 7]));
				} else {
					textVs[0].setText(String.valueOf(split[tp - 7]));
				}

			}

		}

		/**
		 * Nothing is reset here, so the views keep what the last tick wrote.
		 */
		@Override
		public void onFinish() {

		}
	}
}
