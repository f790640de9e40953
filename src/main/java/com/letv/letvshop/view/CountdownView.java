/*
 * Draws a countdown as rounded grey blocks of zero-padded digits with colons between them. It
 * shows hours:minutes:seconds across three thirds of the width, or minutes:seconds around the
 * centre when start is given true. A one-second CountDownTimer splits the remaining milliseconds
 * into mHour, mMinute and mSecond and redraws; on finish all three are zeroed and the end listener
 * is told. Detaching cancels the timer, and reattaching restarts it from the saved end time.
 */
package com.letv.letvshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.easy.android.framework.util.extend.draw.DensityUtils;

public class CountdownView extends View {
    /**
     * 时间文字的大小
     */
    private int sise;
    /**
     * 时间块宽高的一半
     */
    private int spacing;
    /**
     * 时间和冒号的间隔
     */
    private int paddin;
    private Paint paint;
    /**
     * 时间文字的Bounds
     */
    private float mTimeTextWidth, mTimeTextHeight;
    /**
     * 冒号文字的Bounds
     */
    private float mMgTextHeight, mMgTextWidth;
    private Paint StrokePaint;
    /**
     * Set by updateShow or allShowZero, read only by onDraw.
     */
    private int mHour, mMinute, mSecond;
    /**
     * 画时间块的画笔
     */
    private Paint mTimeTextBgPaint;

    private CountDownTimer mCountDownTimer;

    /**
     * Kept on the elapsedRealtime clock, so the time left can be recomputed after a detach.
     */
    private long mEndTime;

    private boolean mResumeOnAttach;

    private OnCountdownEndListener mOnCountdownEndListener;

    /**
     * True picks the two-block minutes:seconds layout; start overwrites it.
     */
    Boolean state = false;
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownView(Context context) {
        super(context);
    }


    private void init() {
        // Sizes are given in dp and converted to pixels.
        sise = DensityUtils.dipTopx(getContext(), 10);
        spacing = DensityUtils.dipTopx(getContext(), 8);
        paddin = DensityUtils.dipTopx(getContext(), 4);
        //初始化 时间和冒号的画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sise);
        paint.setColor(Color.WHITE);
        //不同的手机数字的大小不同,所以统一用00来确定number的高度
        Rect rect = new Rect();
        // The bounds of "00" centre every two-digit value alike, whatever digits are shown.
        paint.getTextBounds("00", 0, 2, rect);
        mTimeTextWidth = rect.width();
        mTimeTextHeight = rect.height();

        paint.getTextBounds(":", 0, 1, rect);
        mMgTextWidth = rect.width();
        mMgTextHeight = rect.height();

        //初始化 时间块画笔
        mTimeTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextBgPaint.setStyle(Paint.Style.FILL);
        mTimeTextBgPaint.setColor(Color.parseColor("#494949"));

        StrokePaint = new Paint();
        StrokePaint.setAntiAlias(true);
        StrokePaint.setColor(Color.parseColor("#B4B4B4"));
        StrokePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is the centre for two blocks, mWidth is one third of the width per block for
        // three, and mHeight is the vertical centre.
        int Width = getWidth() / 2;
        int mWidth = getWidth() / 3;
        int mHeight = getHeight() /2;
        // Digit baselines sit half the digit height below mHeight to centre the digits in their
        // block; colons use a quarter of that height.
        if (state) {
            //第一个时间块的背景位置
            RectF timeRectF = new RectF(Width - paddin - spacing * 2, mHeight - spacing, Width - paddin, mHeight + spacing);
            canvas.drawRoundRect(timeRectF, 6, 6, mTimeTextBgPaint);
            //第一个时间块的字
            canvas.drawText("" + formatNum(mMinute),
                    Width - paddin - spacing - mTimeTextWidth / 2,
                    mHeight + mTimeTextHeight / 2, paint);
            //第一个冒号的字
            canvas.drawText(":",
                    Width- mMgTextWidth / 2,
                    mHeight + mTimeTextHeight / 4, paint);
            //第二个时间块的背景
            RectF timeRectFsecond = new RectF(paddin + Width, mHeight - spacing, paddin + Width + spacing * 2, mHeight + spacing);
            canvas.drawRoundRect(timeRectFsecond, 6, 6, mTimeTextBgPaint);
            //第二个时间块的字
            canvas.drawText("" + formatNum(mSecond),
                    paddin + Width+ spacing -  mTimeTextWidth / 2,
                    mHeight + mTimeTextHeight / 2, paint);
        } else {
            //第一个时间块的背景位置
            RectF timeRectF = new RectF(mWidth / 2 - spacing, mHeight - spacing, mWidth / 2 + spacing, mHeight + spacing);
            // With a width of 300, mWidth is 100, the block centres fall at 50, 150 and 250, and
            // the colons at 100 and 200.
            canvas.drawRoundRect(timeRectF, 6, 6, mTimeTextBgPaint);
            //第一个时间块的字
            canvas.drawText("" + formatNum(mHour),
                    mWidth/2 -  mTimeTextWidth / 2,
                    mHeight + mTimeTextHeight / 2, paint);
            //第一个冒号的字
            canvas.drawText(":",
                    mWidth- mMgTextWidth / 2,
                    mHeight + mTimeTextHeight / 4, paint);

            //第二个时间块的背景
            RectF timeRectFsecond = new RectF(mWidth / 2 + mWidth - spacing , mHeight - spacing,mWidth/2 +mWidth+ spacing,  mHeight + spacing);
            canvas.drawRoundRect(timeRectFsecond, 6, 6, mTimeTextBgPaint);
            //第二个时间块的字
            canvas.drawText("" + formatNum(mMinute), mWidth / 2 + mWidth -  mTimeTextWidth / 2,
                    mHeight + mTimeTextHeight / 2, paint);
            //第二个冒号的字
            canvas.drawText(":",
                    mWidth + mWidth - mMgTextWidth / 2,
                    mHeight + mTimeTextHeight / 4, paint);

            //第三个时间块的背景
            RectF timeRectFthird = new RectF(mWidth + mWidth + mWidth/2 - spacing , mHeight - spacing,  mWidth + mWidth + mWidth/2+spacing,  mHeight + spacing);
            canvas.drawRoundRect(timeRectFthird, 6, 6, mTimeTextBgPaint);
            //第三个时间块的字
            canvas.drawText("" + formatNum(mSecond), mWidth + mWidth + mWidth / 2 - mTimeTextWidth / 2,
                    mHeight + mTimeTextHeight / 2, paint);
        }

    }

    /**
     * Durations of zero or less are ignored, leaving any running timer and the flag as they were.
     * Otherwise the old timer is cancelled first, so only one timer writes the fields.
     */
    public void start(long millisecond, Boolean state) {
        if (millisecond > 0) {
            this.state = state;
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }

            mEndTime = SystemClock.elapsedRealtime() + millisecond;
            mResumeOnAttach = false;
            mCountDownTimer = new CountDownTimer(millisecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateShow(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // Cleared first so that a later detach does not mark a finished countdown for
                    // resumption.
                    mCountDownTimer = null;
                    allShowZero();
                    if (mOnCountdownEndListener != null) {
                        mOnCountdownEndListener.onEnd(CountdownView.this);
                    }
                }
            };
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running countdown is marked to resume.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            mResumeOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            // Detached with 90 s left and back 60 s later, left is 30000 and the countdown
            // restarts with the saved layout. After 100 s away, left is negative and the listener
            // fires here instead.
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                start(left, state);
            } else {
                allShowZero();
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(this);
                }
            }
        }
    }

    private void updateShow(long ms) {
        // Hours wrap every day, so 25 hours left shows 01. For 3,725,000 ms this gives 1 hour,
        // 125000 / 60000 = 2 minutes and 5000 / 1000 = 5 seconds, drawn as 01:02:05.
        mHour = (int) (ms % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        mMinute = (int) (ms % (60 * 60 * 1000) / (60 * 1000));
        mSecond = (int) (ms % (60 * 1000) / 1000);
        invalidate();
    }

    /**
     * 全部显示0
     */
    public void allShowZero() {
        mHour = 0;
        mMinute = 0;
        mSecond = 0;
        invalidate();
    }


    /**
     * 7 becomes 07; 12 stays 12.
     */
    private String formatNum(int time) {
        return (time < 10) ? "0" + time : String.valueOf(time);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    /**
     * Called with the view when the countdown ends, either from the timer's finish or on reattach
     * after the end time has passed.
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView view);
    }

}
