/*
 * Shows a sidebar vote widget. It has a compact display whose round badge cycles through the vote
 * options, and an operating panel with one equal-width item per option supplied by a
 * BaseVoteAdapter. Setting an adapter registers a DataSetObserver: a change refreshes the counts
 * and progress, and an invalidation runs updateView, which also restarts the badge cycle driven by
 * an ObjectAnimator and nextEntity. Pressing an item starts a ConsumeThread that calls
 * adapter.consume every 500 ms until release or refusal, posting messages to a Handler that shows
 * and hides a floating score. When the thread ends it confirms the total with determineConsume and
 * records the option as last voted, which pins the badge on the next refresh.
 */
package com.lecloud.interact.module.part.vote.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melrevia.common.utils.Tools;
import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.box.widget.InteractItemLayout;
import com.lecloud.interact.module.box.widget.RoundVoteOperatingProgressView;
import com.lecloud.interact.module.box.widget.RoundVoteProgressView;
import com.lecloud.interact.module.box.widget.VotePeriscopeLayout;
import com.lecloud.interact.module.part.sticker.view.SidebarInteractionStickerView;
import com.lecloud.interact.module.part.vote.adapter.BaseVoteAdapter;
import com.lecloud.interact.module.part.vote.entity.VoteItemEntity;
import com.lecloud.interactsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * The view is its own click listener, so a click on the display, the badge or the operating layout
 * calls toggle, and ISidebarView lets restoreView fold it back.
 */
public class SidebarInteractionVoteView extends
        InteractItemLayout implements View.OnClickListener, ISidebarView {

    private RoundVoteProgressView roundProgress;
    private TextView voteText;
    private LinearLayout itemLayout;
    private TextView priceText;
    private TextView rechargeText;
    private View displayLayout;
    private View operatingLayout;
    private Bitmap progressBackground;
    private VotePeriscopeLayout periscopeLayout;
    /**
     * Maps each optionsId to its inflated item view. An empty map tells updateView to inflate the
     * items again, and refreshVoteText expects an entry for every entity id.
     */
    private Map<String, View> itemViews;
    private BaseVoteAdapter adapter;
    private DataSetObserver observer;
    private View priceLayout;
    private View freeLayout;
    private String optionsId = null;
    /**
     * Zero means the shorter screen side has not been measured yet.
     */
    private int cachedMinWidth = 0;

    /**
     * An adapter with the same update key as the current one only triggers notifyDataSetChanged,
     * so the observer refreshes the counts in place. Any other adapter swaps the observer, removes
     * the old item views and rebuilds everything through updateView.
     */
    public void setVoteAdapter(BaseVoteAdapter adapter) {
        if (this.adapter != null && this.adapter.getUpdateKey() == adapter.getUpdateKey()) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        // The observer is unregistered from the old adapter before the field is replaced;
        // otherwise the old adapter would keep driving this view.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        if (adapter != null) {
            observer = new AdapterDataObserver();
            adapter.registerDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Clearing the map makes itemViews.size() zero, so updateView takes its inflation branch
        // for the new options.
        if (itemViews != null) {
            for (View oldItemView : itemViews.values()) {
                itemLayout.removeView(oldItemView);
            }
            itemViews.clear();
        }
        updateView();
    }

    /**
     * onChanged only updates the text, counts and progress of the item views that already exist,
     * while onInvalidated runs the full updateView and so also restarts the badge cycle.
     */
    class AdapterDataObserver extends DataSetObserver {
        public AdapterDataObserver() {
            super();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            refreshVoteText();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            updateView();
        }
    }

    /**
     * Only this constructor sets periscopeLayout and creates itemViews. With the XML constructor,
     * updateView creates the map, and the Handler skips the score display because periscopeLayout
     * stays null.
     */
    public SidebarInteractionVoteView(Context context, VotePeriscopeLayout periscopeLayout) {
        super(context);
        this.periscopeLayout = periscopeLayout;
        itemViews = new HashMap<String, View>();
        initViews(context);
    }

    public SidebarInteractionVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private LayoutInflater inflater;

    /**
     * The layout is inflated with this view as its parent. The background bitmap is decoded once
     * and reused for every overlay.
     */
    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.le_sidebar_vote_layout, this);
        roundProgress = (RoundVoteProgressView) findViewById(R.id.roundLoadingImage);
        voteText = (TextView) findViewById(R.id.operatingVoteText);
        itemLayout = (LinearLayout) findViewById(R.id.operatingItemLayout);
        priceText = (TextView) findViewById(R.id.operatingPriceText);
        rechargeText = (TextView) findViewById(R.id.operatingRechargeText);
        displayLayout = findViewById(R.id.displayLayout);
        operatingLayout = findViewById(R.id.operatingLayout);
        freeLayout = findViewById(R.id.freeLayout);
        priceLayout = findViewById(R.id.priceLayout);
        displayLayout.setOnClickListener(this);
        roundProgress.setOnClickListener(this);
        operatingLayout.setOnClickListener(this);

        progressBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.vote_progress_bg);
    }

    private ObjectAnimator animator;

    /**
     * Draws the back bitmap, then stretches the front bitmap over the back bitmap's full size, and
     * returns a new ARGB_8888 bitmap of that size, or null when back is null. Callers pass the
     * avatar as back, so the progress background is scaled to the avatar's size.
     */
    private static Bitmap overlayBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap result = null;
        if (backBitmap != null) {
            int backBitmapWidth = backBitmap.getWidth();
            int backBitmapHeight = backBitmap.getHeight();
            result = Bitmap.createBitmap(backBitmapWidth, backBitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(backBitmap, 0f, 0f, null);
            canvas.drawBitmap(frontBitmap, null, new Rect(0, 0, backBitmapWidth, backBitmapHeight), null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return result;
    }

    /**
     * Updates the title and price, then each item's count and progress. If an entity is the option
     * this device last voted on, it also points the badge at that entity.
     */
    private void refreshVoteText() {
        if (adapter.getInteractPause()){
            voteText.setText("(已暂停)    "+adapter.getVoteTitleText());
        }else {
            voteText.setText(adapter.getVoteTitleText());
        }
        priceText.setText(adapter.getVotePriceText());

        Observable.from(adapter.getVoteItemEntities()).subscribe(new Action1<VoteItemEntity>() {
            @Override
            public void call(final VoteItemEntity entity) {
                // A lookup miss here gives null, so every entity id must already have a view built
                // by updateView.
                View itemView = itemViews.get(entity.getOptionsId());
                ((TextView) itemView.findViewById(R.id.roundNumText)).setText(entity.getVoteValue() + "票");

                ((RoundVoteOperatingProgressView) itemView.findViewById(R.id.roundLoadingImage))
                        .setProgress(calcProgress(entity, adapter.getVoteItemEntities()));

                // For the last voted option, the badge shows its rank, progress and avatar, and
                // any running cycle animator is cancelled so the badge stays on it. The end
                // listener then resets the alpha to 1.
                if (lastVotedOptionId != null&&lastVotedOptionId.equals(entity.getOptionsId())) {
                    roundProgress.setText("No." + getRank(entity));
                    roundProgress.setProgress(calcProgress(entity, adapter.getVoteItemEntities()));
                    // The avatar loads asynchronously; the overlaid bitmap is applied only in
                    // onResourceReady.
                    Glide.with(getContext().getApplicationContext())
                            .load(entity.getVoteAvatarUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            GlideAnimation<? super Bitmap> glideAnimation) {
                                    roundProgress.setImageBitmap(overlayBitmap(resource,
                                            progressBackground));
                                }
                            });
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                }
            }
        });

    }

    /**
     * Item views are inflated only while none are built: on the first call and after a new adapter
     * is set. Later calls only update counts and progress.
     */
    private void updateView() {
        // The operating panel width comes from the shorter screen side minus 10 dp. For example,
        // with a 720 px side and dp2px(10) giving 20, the width is 700; two options make it 525
        // and three make it 630, while any other count keeps 700.
        int operationWidth = getScreenMinWidth() - SidebarInteractionStickerView.dp2px(10);
        if (adapter.getVoteItemEntities().size() == 2) {
            operationWidth = (int) (operationWidth * 0.75f);
        } else if (adapter.getVoteItemEntities().size() == 3) {
            operationWidth = (int) (operationWidth * 0.9f);
        }
        ViewGroup.LayoutParams params = operatingLayout.getLayoutParams();
        params.width = operationWidth;
        operatingLayout.setLayoutParams(params);
        // A free vote hides the price row and shows the free row; a paid vote does the opposite.
        if (adapter.isFree()) {
            priceLayout.setVisibility(GONE);
            freeLayout.setVisibility(VISIBLE);
        } else {
            priceLayout.setVisibility(VISIBLE);
            freeLayout.setVisibility(GONE);
        }
        if (itemViews == null) {
            itemViews = new HashMap<String, View>();
        }
        // While the interaction is paused, the title gets the paused prefix, just as
        // refreshVoteText does.
        if (adapter.getInteractPause()){
            voteText.setText("(已暂停)    "+adapter.getVoteTitleText());
        }else {
            voteText.setText(adapter.getVoteTitleText());
        }
        priceText.setText(adapter.getVotePriceText());
        rechargeText.setText(adapter.getCurrentBalance());
        rechargeText.setOnClickListener(adapter.getClickBalanceClickListener());
        // Hands the recharge TextView over to the adapter together with its balance text and click
        // listener.
        adapter.setOperatingRechargeText(rechargeText);
        // Items are inflated only while the map is empty; otherwise the existing views are updated
        // by optionsId.
        if (itemViews.size() == 0) {


            Observable.from(adapter.getVoteItemEntities()).subscribe(new Action1<VoteItemEntity>() {
                @Override
                public void call(VoteItemEntity entity) {
                    // The view is inflated without a parent because its layout params are given at
                    // addView.
                    final View itemView = inflater.inflate(R.layout.interact_vote_item_layout, null);
                    ((TextView) itemView.findViewById(R.id.roundNameText)).setText(entity.getVoteTitleText());
                    ((TextView) itemView.findViewById(R.id.roundNumText)).setText(entity.getVoteValue() + "票");
                    Glide.with(getContext())
                            .load(entity.getVoteAvatarUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            GlideAnimation<? super Bitmap> glideAnimation) {
                                    ((ImageView) itemView.findViewById(R.id.roundLoadingImage)).setImageBitmap(resource);
                                }
                            });
                    ((RoundVoteOperatingProgressView) itemView.findViewById(R.id.roundLoadingImage))
                            .setProgress(calcProgress(entity, adapter.getVoteItemEntities()));
                    // A zero width with weight 1 makes every option share the row width equally.
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    itemParams.weight = 1f;
                    itemLayout.addView(itemView, itemParams);
                    // The entity stored as the tag is read back in onTouch to get the optionsId of
                    // the pressed item.
                    itemView.setTag(entity);
                    itemView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            System.out.println(view.getTag().toString());
                        }
                    });
                    // While paused, the listener shows a toast and returns false. On ACTION_DOWN
                    // it ignores the press if a consume thread is still running, returns true
                    // after the offline toast, and otherwise records the item's screen bounds and
                    // starts a ConsumeThread. ACTION_UP and ACTION_CANCEL stop the thread. Most
                    // paths return false, which leaves the event to the clickable view's own
                    // handling.
                    itemView.setOnTouchListener(new OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            boolean intercept = true;
                            if (adapter.getInteractPause()){
                                Tools.showToast("当前互动已经暂停",false);
                                intercept=false;
                            }else {
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    // A thread whose running flag is still set blocks a second
                                    // press from starting another consumer.
                                    if (consumeThread != null && consumeThread.running) {
                                        return false;
                                    }
                                    if (!Tools.getNetworkInfo().isConnectToNetwork()) {
                                        Tools.showToast("当前无网络,不能投票", false);
                                        return intercept;
                                    }
                                    // The screen position and size are read later by the Handler
                                    // to place the floating score above the item's centre.
                                    int[] location = new int[2];
                                    view.getLocationOnScreen(location);
                                    touchX = location[0];
                                    touchY = location[1];
                                    touchWidth = view.getWidth();
                                    touchHeight = view.getHeight();
                                    VoteItemEntity entity = (VoteItemEntity) view.getTag();
                                    // Each press gets a new thread with a fresh request tag and a
                                    // count that restarts at 1.
                                    consumeThread = new ConsumeThread(entity.getOptionsId());
                                    consumeThread.start();
                                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    if (consumeThread != null) {
                                        consumeThread.setRunning(false);
                                    }
                                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                                    if (consumeThread != null) {
                                        consumeThread.setRunning(false);
                                    }
                                }
                                intercept = false;
                            }
                            return intercept;
                        }
                    });
                    itemViews.put(entity.getOptionsId(), itemView);
                }
            });
        } else {
            // This update path assumes the adapter still reports the same option ids as the views
            // built earlier.
            Observable.from(adapter.getVoteItemEntities()).subscribe(new Action1<VoteItemEntity>() {
                @Override
                public void call(VoteItemEntity entity) {
                    View itemView = itemViews.get(entity.getOptionsId());
                    ((TextView) itemView.findViewById(R.id.roundNumText))
                            .setText(entity.getVoteValue() + "票");

                    ((RoundVoteOperatingProgressView) itemView.findViewById(R.id.roundLoadingImage))
                            .setProgress(calcProgress(entity, adapter.getVoteItemEntities()));
                }
            });

        }
        startAnimation();
    }

    /**
     * Copies the adapter's entities into cycleEntities. With more than one entity, it replaces any
     * animator with an alpha animation on roundProgress. setTarget overrides the initial target,
     * so only the badge fades. With one or no entity, no animator is created.
     */
    private void startAnimation() {
        if (optionsId != null&&animator!=null) {
            animator.cancel();
        } else {
            cycleEntities.clear();
            for (VoteItemEntity entity : adapter.getVoteItemEntities()) {
                cycleEntities.add(entity);
            }

            if (cycleEntities.size() > 1) {
                if (animator!=null){
                    animator.cancel();
                }
                // Six evenly spaced keyframes over 3000 ms give five 600 ms steps: fade in for 600
                // ms, stay visible for 1800 ms, then fade out for 600 ms.
                animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1, 1,1,1,0);
                animator.addListener(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(android.animation.Animator animation) {
                        // A cancel can stop mid-fade, so the badge alpha is restored to fully
                        // visible.
                        roundProgress.setAlpha(1f);
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationRepeat(android.animation.Animator animation) {
                        super.onAnimationRepeat(animation);

                        // Each repeat marks one 3 s cycle ending, so the badge moves on to the
                        // next entity with its rank, progress and avatar.
                        final VoteItemEntity entity = nextEntity();
                        roundProgress.setText("No." + getRank(entity));
                        roundProgress.setProgress(calcProgress(entity, cycleEntities));
                        Glide.with(getContext().getApplicationContext())
                                .load(entity.getVoteAvatarUrl())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource,
                                                                GlideAnimation<? super Bitmap> glideAnimation) {
                                        roundProgress.setImageBitmap(overlayBitmap(resource,
                                                progressBackground));
                                    }
                                });
                    }

                    @Override
                    public void onAnimationStart(android.animation.Animator animation) {
                        super.onAnimationStart(animation);

                        // nextEntity increments before it reads, so with entityIndex at 0 the
                        // first entity shown is the one at index 1.
                        final VoteItemEntity entity = nextEntity();
                        roundProgress.setText("No." + getRank(entity));
                        roundProgress.setProgress(calcProgress(entity, cycleEntities));
                        Glide.with(getContext().getApplicationContext())
                                .load(entity.getVoteAvatarUrl())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource,
                                                                GlideAnimation<? super Bitmap> glideAnimation) {
                                        roundProgress.setImageBitmap(overlayBitmap(resource,
                                                progressBackground));
                                    }
                                });
                    }

                });
                // 1000 repeats plus the first run give 1001 cycles of 3 s, about 50 minutes of
                // cycling.
                animator.setRepeatCount(1000);
                animator.setDuration(3000);
                animator.setTarget(roundProgress);
                animator.start();
            }


        }
    }

    /**
     * Written by ConsumeThread after a confirmed vote and read on the next refreshVoteText to pin
     * the badge.
     */
    private String lastVotedOptionId = null;
    /**
     * Position in cycleEntities. startAnimation does not reset it.
     */
    private int entityIndex = 0;

    /**
     * Rank of the entity among the cycled entities, starting at 1.
     */
    private synchronized int getRank(VoteItemEntity entity) {
        int rank = 1;
        for (VoteItemEntity voteItemEntity : cycleEntities) {
            if (!voteItemEntity.getOptionsId().equals(entity.getOptionsId())) {
                rank = voteItemEntity.getVoteValue() > entity.getVoteValue() ? rank + 1 : rank;
            }
        }
        return rank;
    }

    /**
     * Advances the index. Reaching the end reloads the snapshot from the adapter, so new counts
     * are picked up, and wraps to index 0. With three entities, index 2 becomes 3, which equals
     * the size, so the list reloads and the first entity is returned.
     */
    private synchronized VoteItemEntity nextEntity() {
        VoteItemEntity entity;
        entityIndex++;
        if (cycleEntities.size() == entityIndex) {
            cycleEntities.clear();
            for (VoteItemEntity voteItemEntity : adapter.getVoteItemEntities()) {
                cycleEntities.add(voteItemEntity);
            }
            entityIndex = 0;
            entity = cycleEntities.get(0);
        } else {
            entity = cycleEntities.get(entityIndex);
        }
        return entity;
    }

    /**
     * The shorter side is cached on the first call, so the result stays the same after a rotation.
     */
    private int getScreenMinWidth() {
        if (cachedMinWidth == 0) {
            int screenWidth = Tools.getScreenWidth();
            int screenHeight = Tools.getScreenHeight();
            cachedMinWidth = screenWidth >= screenHeight ? screenHeight : screenWidth;
        }
        return cachedMinWidth;
    }

    /**
     * Raw vote count while the leader has at most 100 votes, otherwise the
     * percentage of all votes, but at least a tenth of the full percentage scale.
     */
    public int calcProgress(VoteItemEntity entity, List<VoteItemEntity> itemEntities) {
        float totalValue = 0;
        float maxValue = 0;
        for (VoteItemEntity voteItemEntity : itemEntities) {
            if (maxValue < voteItemEntity.getVoteValue()) {
                maxValue = voteItemEntity.getVoteValue();
            }
            totalValue += voteItemEntity.getVoteValue();
        }
        // For votes 150 and 50 the total is 200. The second entity gets 25 percent, which beats
        // the floor of 10 (a tenth of 100 percent), so it returns 25. With a total of 300 and 10
        // votes, the rate 3 is raised to 10.
        if (maxValue <= 100) {
            // For example, 37 votes with a leader of 90 gives progress 37.
            return (int) entity.getVoteValue();
        } else {
            // totalValue includes maxValue, which is above 100, so with non-negative counts the
            // divisor is not zero. The cast truncates, so 1 of 3 votes gives 33.
            int rate = (int) ((float) entity.getVoteValue() / totalValue * 100);
            int currentMax = 100 / 10;
            return currentMax >= rate ? currentMax : rate;
        }
    }

    /**
     * Set on the UI thread at ACTION_DOWN and read by the Handler when it places the score.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int touchWidth = 0;
    private int touchHeight = 0;

    /**
     * Snapshot that getRank and nextEntity walk, refreshed when the cycle starts and each time it
     * wraps.
     */
    private List<VoteItemEntity> cycleEntities = new ArrayList<>();

    /**
     * A message with what 0 shows the floating score for request tag obj with count arg1. A
     * message with what 1 hides it, passing true to hideScore only when arg1 is 1.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int x = touchX + (touchWidth / 2);
                    // This works out to the item's top minus a quarter of its height. For example,
                    // a top of 1000 and a height of 200 give y 950.
                    int y = touchY + (touchHeight / 4) - (touchHeight / 2);
                    if (periscopeLayout != null) {
                        periscopeLayout.showScore((String) msg.obj, msg.arg1, x, y, adapter.getChannelColor());
                    }
                    break;
                case 1:
                    if (periscopeLayout == null) {
                        break;
                    }
                    boolean outofBalance = msg.arg1 == 1;
                    if (outofBalance) {
                        periscopeLayout.hideScore((String) msg.obj, true);
                    } else {
                        periscopeLayout.hideScore((String) msg.obj, false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        toggle();
    }

    /**
     * Folds back only from the OPERATION state and returns whether it did, so the caller can tell
     * whether the view reacted.
     */
    @Override
    public boolean restoreView() {
        boolean restore = false;
        if (status == InterfaceStatus.OPERATION) {
            toggle();
            restore = true;
        }
        return restore;
    }

    @Override
    public void release() {

    }


    /**
     * Holds the thread for the latest press; each new ACTION_DOWN replaces it.
     */
    private ConsumeThread consumeThread;

    /**
     * Consumes one more vote every 500 ms while the item stays pressed.
     */
    class ConsumeThread extends Thread {
        private String optionsId;
        private boolean running = true;
        /**
         * The cumulative count passed to consume rises 1, 2, 3 and so on. lastConsumedCount keeps
         * the last count the adapter accepted.
         */
        private int consumeCount = 1;
        private int lastConsumedCount = 0;
        /**
         * A time-based tag that pairs the show and hide messages of one press.
         */
        private String requestTag;

        public ConsumeThread(String optionsId) {
            this.optionsId = optionsId;
            this.requestTag = String.valueOf(System.currentTimeMillis());
        }

        /**
         * Called from the UI thread; the loop checks the flag only between sleeps, so stopping
         * takes up to 500 ms.
         */
        private void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // For example, a press held for 1.6 s gets accepted calls at 0, 0.5, 1.0 and
                    // 1.5 s with counts 1 to 4. The thread exits after the next sleep with
                    // lastConsumedCount at 4. If the adapter refuses count 3, the loop stops with
                    // 2.
                    if (adapter.consume(optionsId, consumeCount)) {
                        Message msg = new Message();
                        msg.obj = requestTag;
                        msg.arg1 = consumeCount;
                        msg.what = 0;
                        messageHandler.sendMessage(msg);
                        lastConsumedCount = consumeCount;
                        consumeCount++;
                    } else {
                        running = false;
                    }
                    // The thread sleeps even after a refusal before the loop condition ends it.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Only when at least one consume was accepted does the thread hide the score, confirm
            // the total with determineConsume and mark the option as last voted.
            if (lastConsumedCount >= 1) {
                Message msg = new Message();
                msg.obj = requestTag;
                msg.what = 1;
                messageHandler.sendMessage(msg);
                adapter.determineConsume(optionsId, lastConsumedCount);
                lastVotedOptionId = optionsId;
            }
        }
    }
}
