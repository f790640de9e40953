/*
 * Button that runs a once-a-second countdown, disabled while counting and re-enabled at the end,
 * and that can also animate its width between two sizes. A java.util.Timer thread posts tick
 * messages to a main-looper Handler, so timerWorking and the CounterListener callbacks run on the
 * main thread. isClickble and isFinished gate starting, and curentTime holds the remaining count
 * until stopTimerTask resets it to totalTime. startAnim ends any running countdown before
 * resizing.
 */
package com.melrevia.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class CounterButton extends Button {
    private final int MSG_TICK = 1000;
    private Handler mHandler = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private final int DEFAULT_TIME = 4;
    private final long PERIOD_TIME = 1000;
    /**
     * Length of a countdown in ticks; setTotalTime rejects values of 0 or less.
     */
    private int totalTime = DEFAULT_TIME;
    private int curentTime = totalTime;
    private CounterListener onTickListener = null;
    private boolean isClickble = true;
    private boolean isFinished = true;
    private boolean isRetract = false;
    /**
     * True while a width animation runs; startAnim ignores calls until it ends.
     */
    private boolean isAnimming = false;

    //xml种使用
    public CounterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //代码中使用
    public CounterButton(Context context) {
        super(context);
    }

    /**
     * Does nothing while a countdown runs. The timer starts with no delay, so the first tick is
     * immediate: with totalTime 4, onTimerStart(4) is followed by onTicking(3) at once, then 2, 1
     * and 0 a second apart, then onTimerFinish.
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
        // A new Handler is made for each countdown. A message is acted on only while its handler
        // is still mHandler, so ticks left from a destroyed or replaced countdown are dropped.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TICK: {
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
                // Runs on the Timer thread and only posts a message; the view itself is touched
                // later on the main thread.
                handler.sendEmptyMessage(MSG_TICK);
            }
        };
        mTimer.schedule(mTimerTask, 0, PERIOD_TIME);
    }

    private void timerWorking() {
        curentTime--;
        // Counts below zero are never reported, and reaching zero ends the countdown.
        if (null != onTickListener && curentTime >= 0) {
            onTickListener.onTicking(curentTime);
        }
        if (curentTime <= 0) {
            stopTimerTask();
        }
    }

    public void stopTimerTask() {
        // Does nothing unless a countdown is running. onTimerFinish runs while isFinished is still
        // false, so inside that callback isClickble() returns false and startTimerTask is ignored.
        if (!isFinished) {
            curentTime = totalTime;
            setEnabled(true);
            isClickble = true;
            if (null != onTickListener) {
                onTickListener.onTimerFinish();
            }
            isFinished = true;
            destroyTimer();
        }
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
        // While a countdown runs, only totalTime changes. The running count continues, and the new
        // length applies from the next start because stopTimerTask resets curentTime to it.
        this.totalTime = totalTime;
        if (isFinished) {
            curentTime = totalTime;
        }
    }

    public void setOnTickListener(CounterListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends a running countdown, including its onTimerFinish, so no ticks reach a detached
        // view.
        stopTimerTask();
    }

    public boolean isClickble() {
        return isClickble && isFinished;
    }

    /**
     * 展开收缩布局
     */
    public void startAnim(final int startW, final int endW, final ViewAnimListener viewAnimListener) {
        if (isAnimming) {
            return;
        }
        isAnimming = true; // 动画进行中，不处理
        stopTimerTask();
        ValueAnimator anim = null;
        int w = this.getLayoutParams().width;

        // The direction comes from the layout-params width. Exactly startW animates to endW; any
        // other value, including the match_parent or wrap_content constants, animates from endW
        // back to startW.
        if (w == startW) {
            anim = ValueAnimator.ofInt(startW, endW);
        } else {
            anim = ValueAnimator.ofInt(endW, startW);
        }
        anim.setInterpolator(new DecelerateInterpolator());

        // Expand or retract is decided from the measured width instead. With startW 100 and endW
        // 300, a view 100 pixels wide counts as expanding, and onExpandAnimStop fires when the
        // animated value reaches 300.
        int currentW = this.getWidth();
        if (viewAnimListener != null) {
            if (currentW == endW) {
                isRetract = true; // 收缩进行中
                viewAnimListener.onRetractAnimStart();
            } else {
                isRetract = false;
                viewAnimListener.onExpandAnimStart();
            }
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentPoint = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = CounterButton.this.getLayoutParams();
                lp.width = currentPoint;
                CounterButton.this.setLayoutParams(lp);
                if (viewAnimListener != null) {
                    // The stop callbacks are called only here, and only when a listener was given.
                    if (isRetract == false && currentPoint == endW) {
                        viewAnimListener.onExpandAnimStop();
                        isAnimming = false;
                    } else if (isRetract == true && currentPoint == startW) {
                        viewAnimListener.onRetractAnimStop();
                        isAnimming = false;
                    }
                }
            }
        });
        // Clears the busy flag whenever the animation ends, which also covers calls made without a
        // listener.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimming = false;
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * 收缩动画
     */
    public void closeButton(int startW, int endW, final ViewAnimListener viewAnimListener) {
        // Starts only when the layout width is not startW, which makes startAnim run from endW
        // back to startW.
        int w = this.getLayoutParams().width;
        if (w != startW) {
            startAnim(startW, endW, viewAnimListener);
        }
    }

}
