/*
 * EditText that runs a once-a-second countdown and stays disabled until it ends, reporting to an
 * optional CounterListener. Ticks come from a java.util.Timer thread and are posted to a
 * main-looper Handler, so the count and the callbacks are handled on the main thread. A countdown
 * defaults to 5 ticks. It ends on reaching zero, on a call to stopTimerTask, or when the view is
 * detached from the window.
 */
package com.melrevia.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class CounterEditText extends EditText {
    private final int MSG_TICK = 1000;
    private Handler mHandler = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private final int DEFAULT_TIME = 5;
    private final long PERIOD_TIME = 1000;
    private int totalTime = DEFAULT_TIME;
    private int curentTime = totalTime;
    private CounterListener onTickListener = null;
    private boolean isClickble = true;
    private boolean isFinished = true;

    public CounterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterEditText(Context context) {
        super(context);
    }

    /**
     * Ignored while a countdown runs. The timer starts with no delay: with 5 ticks,
     * onTimerStart(5) is followed by onTicking(4) at once, then 3, 2, 1 and 0 a second apart, then
     * onTimerFinish.
     */
    public void startTimerTask() {
        if (isClickble && isFinished) {
            initTimer();
            isClickble = false;
            isFinished = false;
            setEnabled(false);
            if (null != onTickListener) {
                onTickListener.onTimerStart(curentTime);
            }
        }
    }

    private void initTimer() {
        mTimer = new Timer();
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TICK: {
                        // Messages from a handler that has since been destroyed or replaced are
                        // ignored.
                        if (mHandler == this) {
                            timerWorking();
                        }
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        final Handler handler = mHandler;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TICK);
            }
        };
        mTimer.schedule(mTimerTask, 0, PERIOD_TIME);
    }

    private void timerWorking() {
        curentTime--;
        if (null != onTickListener && curentTime >= 0) {
            onTickListener.onTicking(curentTime);
        }
        // The tick that reaches 0 ends the countdown, so at most totalTime ticks are reported.
        if (curentTime <= 0) {
            stopTimerTask();
        }
    }

    public void stopTimerTask() {
        if (!isFinished) {
            curentTime = totalTime;
            setEnabled(true);
            isClickble = true;
            // State is reset and the timer torn down before onTimerFinish, so the listener may
            // call startTimerTask from that callback to begin a new countdown.
            isFinished = true;
            destroyTimer();
            if (null != onTickListener) {
                onTickListener.onTimerFinish();
            }
        }
    }

    public boolean isClickble() {
        return isClickble && isFinished;
    }

    private void destroyTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TICK);
            mHandler = null;
        }
    }


    public void setTotalTime(int totalTime) {
        if (totalTime <= 0) {
            throw new IllegalStateException("Time can not be less than or equal to 0");
        }
        // A change made during a countdown applies from the next start, when curentTime is reset
        // to it.
        this.totalTime = totalTime;
        if (isFinished) {
            curentTime = totalTime;
        }
    }

    public void setOnTickListener(CounterListener counterListener) {
        onTickListener = counterListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so no ticks are posted to a detached view; a running countdown also
        // reports onTimerFinish.
        stopTimerTask();
    }


}
