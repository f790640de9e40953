/*
 * Shows a two-sided vote PK panel: a title with an optional countdown, two option images and
 * labels, and a split bar whose left segment is sized from a percentage. setProgress stores the
 * percentage, and updateBarWidth turns it into a pixel width of the scheduleView row. That width
 * starts as half the shorter screen side and is replaced by the measured width after the first
 * layout. startCountdown drives the title text through a CountDownTimer. An EventBus subscription
 * on INTERACTIVE_VOTE_CANCELSELECT adds a text shadow when the posted id matches this view's
 * entity; it is dropped on detach and renewed on attach.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.common.utils.Tools;
import com.lecloud.interact.R;
import com.lecloud.interact.core.event.EventBus;
import com.lecloud.interact.entity.InteractiveInfosEntity;
import com.lecloud.interact.module.live.interactive.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VotePKView extends RelativeLayout {

    private RoundedImageView votingImageL;

    private TextView votingTextL;
    private View scheduleLeftView;
    private View scheduleRightView;
    private LinearLayout scheduleView;
    private RoundedImageView votingImageR;
    private TextView votingTextR;

    private TextView interactiveText;

    /**
     * Pixel width used as 100% of the bar; initViews seeds it from the screen size, and the layout
     * listener replaces it with scheduleView's measured width.
     */
    private int scheduleWidth;

    private int scheduleHeight;

    /**
     * When set, its first entry is the percentage applied once the layout listener has measured
     * the bar, followed by a 400 ms countdown.
     */
    private float[] progressValues;
    private InteractiveInfosEntity interactiveInfosEntity;

    public VotePKView(Context context) {
        super(context);
        initViews(context);
    }

    public VotePKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Last value given to setProgress, on a 0-100 scale because updateBarWidth divides it by 100.
     */
    private float percent = 0;
    private CountDownTimer countDownTimer;

    /**
     * Starts true and is set to false when the countdown timer finishes.
     */
    private boolean countingDown = true;

    /**
     * The observable, action and subscription are kept as fields so onAttachedToWindow can
     * subscribe the same action again after onDetachedFromWindow has unsubscribed it.
     */
    private Observable<String> cancelSelectObservable;
    private Action1<String> cancelSelectAction;
    private Subscription cancelSelectSubscription;

    /**
     * Formats a time given in seconds as mm:ss.
     */
    private String formatTime(long timestamp) {
        // Date takes milliseconds, so seconds are scaled by 1000; for example 75 becomes 75000 ms,
        // which formats as 01:15 under mm:ss in a time zone whose offset is a whole number of
        // hours.
        long time = timestamp * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(new Date(time));
    }

    /**
     * Resizes the left bar segment from percent and scheduleWidth. If scheduleWidth is still 0, it
     * also registers a one-shot layout listener that measures scheduleView and reapplies progress,
     * so the bar is redrawn at the real width; the width computed in this same call is then 0.
     */
    private void updateBarWidth() {
        if (scheduleWidth == 0) {
            // measure the meter so that we can calculate the exact width
            scheduleView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            scheduleView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            scheduleHeight = scheduleView.getMeasuredHeight();
                            scheduleWidth = scheduleView.getMeasuredWidth();

                            // now we can set the progress
                            if (progressValues != null) {
                                setProgress(progressValues[0]);
                                startCountdown(400);
                            }
                        }
                    });

        }
        // Truncated share of the full width: percent 40 with scheduleWidth 500 gives 200 px, and a
        // percent above 100 gives a segment wider than the row.
        int barWidth = (int) (percent / 100 * scheduleWidth);
        // The cast requires scheduleLeftView's parent to be a LinearLayout; otherwise a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scheduleLeftView.getLayoutParams();
        lp.width = barWidth;
        scheduleLeftView.setLayoutParams(lp);
    }

    public void applyTextShadow() {
        // set text shadow
        interactiveText.setShadowLayer(Tools.dipToPixel(1), 0, 0, Color.BLACK);
    }

    /**
     * Any running timer is cancelled before a new one is built. The timer is created and
     * started in this method.
     */
    public void startCountdown(int max) {
        // Cancelling first keeps a single timer, so an earlier timer stops writing the title.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // max is the total run time in milliseconds, with ticks requested every 1000 ms; the title
        // shows the entity's name plus the remaining time until onFinish restores the plain name.
        countDownTimer = new CountDownTimer(max, 1000) {
            public void onTick(long millisUntilFinished) {
                // interactiveInfosEntity must be non-null here, because its name is read on every
                // tick.
                interactiveText.setText(interactiveInfosEntity.getInteractiveName() + "(" +
                        formatTime(millisUntilFinished) + ")");

            }

            public void onFinish() {
                countingDown = false;
                interactiveText.setText(interactiveInfosEntity.getInteractiveName());
            }
        };
        countDownTimer.start();
    }

    // init views
    public void initViews(Context mContext) {
        // create view
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(getLayout(), this, true);

        // controls
        interactiveText = (TextView) this.findViewById(R.id.interactiveText);
        scheduleView = (LinearLayout) this.findViewById(R.id.scheduleView);
        scheduleLeftView = this.findViewById(R.id.scheduleLeftView);
        scheduleRightView = this.findViewById(R.id.scheduleRightView);

        votingTextL = (TextView) this.findViewById(R.id.votingTextL);
        votingTextR = (TextView) this.findViewById(R.id.votingTextR);
        votingImageL = (RoundedImageView) this.findViewById(R.id.votingImageL);
        votingImageR = (RoundedImageView) this.findViewById(R.id.votingImageR);

        // Runs once after the first layout: it removes itself, stores scheduleView's measured
        // size, and, if progressValues is set, applies its first value and starts a 400 ms
        // countdown.
        scheduleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        scheduleView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        scheduleHeight = scheduleView.getMeasuredHeight();
                        scheduleWidth = scheduleView.getMeasuredWidth();

                        // now we can set the progress
                        if (progressValues != null) {
                            setProgress(progressValues[0]);
                            startCountdown(400);
                        }
                    }
                });

        cancelSelectObservable = EventBus.getInstance().observe("INTERACTIVE_VOTE_CANCELSELECT", String.class);
        cancelSelectAction = new Action1<String>() {
            @Override
            public void call(String interactiveId) {
                // Only events carrying this view's own interactive id apply the shadow; the null
                // check covers events that arrive before an entity is known.
                if (null != interactiveInfosEntity && interactiveId.equals(interactiveInfosEntity.getInteractiveId())) {
                    applyTextShadow();
                }
            }
        };
        cancelSelectSubscription = cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(cancelSelectAction);

        // defaults
        int sw = Tools.getScreenWidth();
        int sh = Tools.getScreenHeight();
        scheduleWidth = sw >= sh ? sh : sw;
        scheduleWidth = scheduleWidth / 2;
    }

    public InteractiveInfosEntity getInteractiveInfosEntity() {
        return interactiveInfosEntity;
    }

    // getters & setters
    protected int getLayout() {
        return R.layout.le_hd_interactive_vote_pk_layout;
    }

    public EInteractivePosition getPosition() {
        return EInteractivePosition.LEFT;
    }

    public void setOnClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Stores the value and resizes the bar immediately with whatever scheduleWidth holds now.
     */
    public void setProgress(float percent) {
        this.percent = percent;
        updateBarWidth();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE clears the image tags; INVISIBLE keeps them.
        if (visibility == View.GONE) {
            votingImageL.setTag(null);
            votingImageR.setTag(null);
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Renews the subscription only when one exists and has been unsubscribed, which is the
        // state onDetachedFromWindow leaves it in.
        if (cancelSelectSubscription != null && cancelSelectSubscription.isUnsubscribed()) {
            cancelSelectSubscription = cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(cancelSelectAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing on detach stops EventBus deliveries to a view that is no longer in the
        // window.
        if (cancelSelectSubscription != null) {
            cancelSelectSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
}
