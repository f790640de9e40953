/*
 * Shows a two-option vote: two images, each option's share as a percentage, the title, and a split
 * bar whose left part is sized to the left option's share. New data arrives through updateInfo or
 * updateInfoWithAnimation, both of which lead to bindEntity. bindEntity loads the two images,
 * computes the shares with calculatePercentages and pushes the left share through setProgress into
 * updateProgressBar. An RxBus cancel-select subscription restores the title shadow that
 * onVoteClick highlights, and clearSelection ends that subscription. A CountDownTimer keeps the
 * active flag true while it runs and sets it false when it finishes.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.letv.interact.R;
import com.letv.interact.common.utils.DisplayUtils;
import com.letv.interact.common.utils.MessageUtils;
import com.letv.interact.common.utils.NumberUtils;
import com.letv.interact.common.utils.density.DensityUtils2;
import com.letv.interact.common.utils.rxjava.RxBus;
import com.letv.interact.entity.InteractiveContentEntity;
import com.letv.interact.entity.InteractiveInfoEntity;
import com.letv.interact.module.live.interactive.widget.RoundedImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 投票对战
 */
public class VotePKView extends RelativeLayout implements InteractiveView {
    TextView interactiveText;
    LinearLayout scheduleView;
    private View scheduleLeftView;
    private View scheduleRightView;
    RoundedImageView votingImageL;
    RoundedImageView votingImageR;
    private TextView votingTextL;
    private TextView votingTextR;
    InteractiveInfoEntity interactiveInfoEntity;
    /**
     * Pixel width that stands for 100 percent of the bar. initView seeds it with half the shorter
     * screen side, and updateProgressBar measures it only while it is still zero.
     */
    int scheduleTotalWidth;
    /**
     * Refreshed with the bar's measured width on every global layout pass.
     */
    int maxWidth;
    private Observable cancelSelectObservable;

    private InteractiveContentEntity leftContentEntity;
    private InteractiveContentEntity rightContentEntity;

    private CountDownTimer countDownTimer;
    /**
     * Starts true, is set true on each tick and becomes false once the countdown finishes.
     */
    boolean active = true;


    public VotePKView(Context context) {
        super(context);
        initView(context);
    }

    public VotePKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private String formatTime(long time) {
        return new SimpleDateFormat("mm:ss").format(new Date(time * 1000));
    }

    /**
     * Any running timer is cancelled first, so only one countdown drives the active flag.
     * CountDownTimer reads duration in milliseconds and ticks each second.
     */
    public void startCountDown(int duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                active = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                active = true;
            }
        };
        countDownTimer.start();
    }

    /**
     * Left option's share on a 0 to 100 scale, as passed to setProgress.
     */
    private float progress = 0;
    float[] percentages;

    /**
     * Resizes only the left segment of the bar. For example, progress 62.5 with scheduleTotalWidth
     * 540 gives (62.5 / 100) * 540 = 337.5, which truncates to 337 px.
     */
    private void updateProgressBar() {
        // With no width known yet, it waits for a layout pass, takes the measured width and runs
        // this method again. The code below still runs now with width 0.
        if (scheduleTotalWidth == 0) {
            scheduleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scheduleTotalWidth = scheduleView.getMeasuredWidth();
                    updateProgressBar();
                }
            });
        }

        int currentWidth = (int) ((progress / 100) * scheduleTotalWidth);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scheduleLeftView.getLayoutParams();
        params.width = currentWidth;
        scheduleLeftView.setLayoutParams(params);

    }

    /**
     * Must run before any binding, because every other method uses the views it looks up here.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        interactiveText = (TextView) findViewById(R.id.interactiveText);
        scheduleView = (LinearLayout) findViewById(R.id.scheduleView);
        scheduleLeftView = findViewById(R.id.scheduleLeftView);
        scheduleRightView = findViewById(R.id.scheduleRightView);
        votingTextL = (TextView) findViewById(R.id.votingTextL);
        votingTextR = (TextView) findViewById(R.id.votingTextR);

        votingImageL = (RoundedImageView) findViewById(R.id.votingImageL);
        votingImageR = (RoundedImageView) findViewById(R.id.votingImageR);
        scheduleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                maxWidth = scheduleView.getMeasuredWidth();
            }
        });

        // The subscription stays live until clearSelection unregisters it with this same
        // observable.
        cancelSelectObservable = RxBus.get().register("INTERACTIVE_VOTE_CANCELSELECT", String.class);
        cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                resetShadow();	//全部取消要恢复到原状
            }
        });


        // Starting estimate for the bar width: a 1080 x 1920 screen gives min 1080, halved to 540.
        int h = DisplayUtils.getScreenHeight();
        int w = DisplayUtils.getScreenWidth();
        scheduleTotalWidth = h < w ? h : w;
        scheduleTotalWidth /= 2;
    }


    /**
     * A null entity is ignored. With nothing bound yet, any non-null entity differs from null and
     * is bound.
     */
    @Override
    public void updateInfo(InteractiveInfoEntity interactiveEntity) {
        // The user's vote state and index are copied from the bound entity, so equals only differs
        // on server data. They are only copied when an entity is already bound.
        if (interactiveEntity != null && interactiveInfoEntity != null) {
            interactiveEntity.setUserVoteState(interactiveInfoEntity.getUserVoteState());
            interactiveEntity.setUserVoteIndex(interactiveInfoEntity.getUserVoteIndex());
        }

        if (interactiveEntity != null && !interactiveEntity.equals(interactiveInfoEntity)) {
            bindEntity(interactiveEntity);
        }
    }

    /**
     * The animation flag is not used; the entity is always bound again.
     */
    @Override
    public void updateInfoWithAnimation(InteractiveInfoEntity interactiveEntity, boolean animation) {
        bindEntity(interactiveEntity);
    }

    @Override
    public void clearSelection() {
        RxBus.get().unregister("INTERACTIVE_VOTE_CANCELSELECT", cancelSelectObservable);
    }

    /**
     * Needs a bound entity with a status. A "pause" status shows a toast and returns false with no
     * vote sent; otherwise the title is highlighted before the vote is handed to
     * votingControlView.
     */
    @Override
    public boolean onVoteClick(VotingControlView votingControlView, int vote_index) {
        if (getInteractiveInfosEntity().getStatus().equals("pause")) {
            MessageUtils.showToast(getContext(), "该互动未开始");
            return false;
        } else {
            setHighlightShadow();
            votingControlView.submitVote(getInteractiveInfosEntity(), vote_index);
            return true;
        }
    }

    /**
     * The entity is stored even when it has fewer than two contents, but the views change only
     * when at least two exist. Only the first two entries are shown.
     */
    public void bindEntity(InteractiveInfoEntity interactiveEntity) {
        interactiveInfoEntity = interactiveEntity;
        if (interactiveEntity != null && interactiveEntity.getContents() != null && interactiveEntity.getContents().size() >= 2) {

            // The application context ties these image loads to the app's lifetime rather than to
            // this view's screen.
            Glide.with(getContext().getApplicationContext())
                    .load(((InteractiveContentEntity) interactiveEntity.getContents().get(0)).getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            votingImageL.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            votingImageL.setImageDrawable(errorDrawable);
                        }
                    });

            Glide.with(getContext().getApplicationContext())
                    .load(((InteractiveContentEntity) interactiveEntity.getContents().get(1)).getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            votingImageR.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            votingImageR.setImageDrawable(errorDrawable);
                        }
                    });

            // These fields must be set before calculatePercentages runs, because it reads them.
            leftContentEntity = (InteractiveContentEntity) interactiveEntity.getContents().get(0);
            rightContentEntity = (InteractiveContentEntity) interactiveEntity.getContents().get(1);
            percentages = calculatePercentages();
            DecimalFormat df = new DecimalFormat();
            // The "0.0" pattern prints the one-decimal shares, for example 33.3%.
            df.applyPattern("0.0");
            votingTextL.setText(df.format(percentages[0]) + "%");
            votingTextR.setText(df.format(percentages[1]) + "%");
            interactiveText.setText(interactiveEntity.getTitle());
            setProgress(percentages[0]);
        }
    }

    /**
     * returns percentages of left and right
     */
    public float[] calculatePercentages() {
        // Both counts zero gives 50/50, so the division below never sees a zero total.
        float[] percentages = new float[2];
        float leftValue = NumberUtils.toFloat(leftContentEntity.getCount());
        float rightVaule = NumberUtils.toFloat(rightContentEntity.getCount());


        if (leftValue == 0 && rightVaule == 0) {
            percentages[0] = 50;
            percentages[1] = 50;
        } else {
            // Rounds the left share to one decimal: counts 1 and 2 give 1/3 * 1000 = 333.3, which
            // rounds to 333 and becomes 33.3. The right side takes the rest, 66.7, so the two
            // always add up to 100.
            percentages[0] = Math.round((leftValue / (leftValue + rightVaule)) * 100 * 10) / 10f;
            percentages[1] = 100 - percentages[0];
        }

        return percentages;
    }

    /**
     * Wider, tinted title shadow set when a vote is sent; resetShadow returns it to a 1 dp black
     * shadow.
     */
    public void setHighlightShadow() {
        interactiveText.setShadowLayer(DensityUtils2.dpToPx(getContext(), 3), 0, 0, 0xff8f7796);
    }

    public void resetShadow() {
        interactiveText.setShadowLayer(DensityUtils2.dpToPx(getContext(), 1), 0, 0, 0xff000000);
    }


    @Override
    public InteractiveInfoEntity getInteractiveInfosEntity() {
        return interactiveInfoEntity;
    }

    protected int getLayout() {
        return R.layout.le_hd_interactive_vote_pk_layout;
    }

    @Override
    public EInteractivePosition getPosition() {
        return EInteractivePosition.LEFT;
    }

    @Override
    public void setOnClick(OnClickListener onClickLietener) {
        this.setOnClickListener(onClickLietener);
    }

    /**
     * Stores the value before redrawing, because updateProgressBar reads the field.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        updateProgressBar();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE clears the tags on both images. The tags are cleared before the parent class
        // applies the change.
        if (visibility == GONE) {
            votingImageL.setTag(null);
            votingImageR.setTag(null);
        }
        super.setVisibility(visibility);
    }
}
