/*
 * Shows an hour, minute and second countdown whose hour cells can be hidden, and swaps it for an
 * expired-time view when it ends. setStartEndTime starts a one-second MyCountDown from a duration
 * and keeps a visibility flag and an IBribery; setPayEndTime starts one from a decimal string.
 * Each tick formats the remaining time, splits it on colons and writes indices 1 to 3. onFinish
 * hides the countdown panel, shows commodity_timeInvalids and passes an empty string to
 * IBribery.goldData.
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
import com.letv.letvshop.modelImpl.IBribery;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimerCountdown extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Hour, Minute and seconds receive the digits; hour and minute are only switched between
     * visible and gone.
     */
    private TextView Hour, hour;
    private TextView Minute, minute;
    private TextView seconds;
    private TextView commodity_timeInvalids;
    private ImageView revisionAdv;
    private ImageView revisionIcon;
    private MyCountDown myCountDown;
    private IBribery iBribery;
    private boolean isDrawOver;
    private LinearLayout shoppingcart_Countdown;
    /**
     * This holds the duration passed to setStartEndTime; setPayEndTime does not update it.
     */
    long sum = 0;
    private Boolean state;
    public ICallBack iCallBack;

    /**
     * Same colon format as a days-first print. Only indices 1 to 3 are shown, so whole days are
     * dropped: 90061 seconds is 1 day, 1 hour, 1 minute and 1 second, and it displays as 01, 01,
     * 01.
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
     * Only the AttributeSet constructors inflate the layout; with this one every view field stays
     * null.
     */
    public TimerCountdown(Context context) {
        super(context);
    }

    public TimerCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView(context, attrs);
    }

    @SuppressLint("NewApi")
    public TimerCountdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context, attrs);
    }

    String ide;

    /**
     * Unlike the other countdown views, no AdaptiveEngine sizing is applied; the layout's own
     * sizes are used.
     */
    private void initializeView(Context context, AttributeSet attrs) {

        this.context = context;
        View inflate = inflate(context, R.layout.layout_timercountdown_view,
                null);
        Hour = (TextView) inflate.findViewById(R.id.Hour);
        hour = (TextView) inflate.findViewById(R.id.hour);
        Minute = (TextView) inflate.findViewById(R.id.Minute);
        minute = (TextView) inflate.findViewById(R.id.minute);
        seconds = (TextView) inflate.findViewById(R.id.seconds);
        commodity_timeInvalids = (TextView) inflate
                .findViewById(R.id.commodity_timeInvalids);
        shoppingcart_Countdown = (LinearLayout) inflate
                .findViewById(R.id.shoppingcart_Countdown);

        addView(inflate);
    }

    public ImageView getRevisionAdv() {
        return revisionAdv;
    }

    public ImageView getRevisionIcon() {
        return revisionIcon;
    }

    /**
     * endMills is used directly as the duration in milliseconds, not as an end instant. state and
     * bribery are kept for every later tick and for onFinish.
     */
    public void setStartEndTime(Boolean iState, long endMills,
                                IBribery bribery) {
        this.iBribery = bribery;
        this.state = iState;
        this.sum = endMills;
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
     * Long.parseLong runs before the old timer is touched, so a null or non-numeric string throws
     * NumberFormatException and leaves any running countdown going. state and iBribery keep their
     * values from an earlier setStartEndTime.
     */
    public void setPayEndTime(String endMills) {
        long time = Long.parseLong(endMills);
        if (myCountDown != null) {
            myCountDown.cancel();
            myCountDown = new MyCountDown(time, 1000);
            myCountDown.start();
        } else {
            myCountDown = new MyCountDown(time, 1000);
            myCountDown.start();
        }
    }

    /**
     * Expects the formatter's colon layout: index 0 (days) is skipped, and arrays with fewer than
     * four entries are ignored. Visibility is left as it is.
     */
    public void initView(String[] times) {
        if (times == null || times.length < 4)
            return;
        Hour.setText(times[1]);
        Minute.setText(times[2]);
        seconds.setText(times[3]);
    }

    /**
     * No onFinish runs after cancel, so the expired view is not shown and goldData is not called.
     */
    public void cancel() {
        if (myCountDown != null) {
            myCountDown.cancel();
            myCountDown = null;
        }
    }

    private class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * start() restarts from the constructor's duration; millisInFuture only sets the text
         * shown at once.
         */
        public void refresh(long millisInFuture, long countDownInterval) {
            cancel();
            onTick(millisInFuture);
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining millis are truncated to whole seconds; for example, 61999 ms shows as
            // 00 hours, 01 minute, 01 second.
            Seconds sec = Seconds.seconds((int) (millisUntilFinished / 1000));
            Period period = new Period(sec);
            String[] times = periodBuilder.print(
                    period.normalizedStandard(PeriodType.dayTime())).split(":");
            // state is a Boolean set by setStartEndTime; when setPayEndTime alone leaves it null,
            // the hour fields stay shown.
            if (Boolean.TRUE.equals(state)) {
                Hour.setVisibility(View.GONE);
                hour.setVisibility(View.GONE);
            } else {
                Hour.setVisibility(View.VISIBLE);
                hour.setVisibility(View.VISIBLE);
                Hour.setText(times[1]);
            }

            // Every tick shows the countdown panel again and hides the expired text, so a timer
            // restarted after a finish restores the countdown view.
            Minute.setVisibility(View.VISIBLE);
            seconds.setVisibility(View.VISIBLE);
            Minute.setText(times[2]);
            seconds.setText(times[3]);
            minute.setVisibility(View.VISIBLE);
            shoppingcart_Countdown.setVisibility(View.VISIBLE);
            commodity_timeInvalids.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            shoppingcart_Countdown.setVisibility(View.GONE);
            commodity_timeInvalids.setVisibility(View.VISIBLE);
            // iBribery comes from setStartEndTime; a countdown started only through setPayEndTime
            // reaches this with no bribery set, and nothing is told.
            if (iBribery != null) {
                iBribery.goldData("");
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!isDrawOver) {
            isDrawOver = true;
        }
    }

    public void setICallBack(ICallBack iCallBack) {
        this.iCallBack = iCallBack;
    }

    public interface ICallBack {

        void activityProtocol();

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, TuesdayspotActivity.class);
        context.startActivity(intent);
    }

}
