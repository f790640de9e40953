/*
 * Shows a two-sided vote panel bound to a BaseVotePKAdapter, with avatars, titles, vote counts, a
 * progress bar for the left side's share, a price or free layout, and balance text. setVoteAdapter
 * either binds everything or, when the update key matches, notifies the adapter it already holds.
 * The registered VotePKDataObserver then refreshes the counts on onChanged or rebinds on
 * onInvalidated. Holding a vote button starts a VoteConsumeThread that calls consume every 500 ms
 * and posts messages to messageHandler, which draws floating numbers above the button. Releasing
 * the button stops the thread, which then reports its last count through determineConsume.
 */
package com.lecloud.interact.module.part.votepk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melrevia.common.utils.Tools;
import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.box.widget.InteractItemLayout;
import com.lecloud.interact.module.box.widget.RoundVotePKProgressView;
import com.lecloud.interact.module.box.widget.RoundVoteView;
import com.lecloud.interact.module.box.widget.VotePeriscopeLayout;
import com.lecloud.interact.module.part.votepk.adapter.BaseVotePKAdapter;
import com.lecloud.interactsdk.R;

public class SidebarInteractionVotePKView extends InteractItemLayout implements View.OnTouchListener, ISidebarView{

    private RoundVoteView voteLeftView;

    private RoundVoteView voteRightView;

    private TextView operatingRechargeText;

    private TextView voteLeftText;

    private TextView voteRightText;

    private TextView voteOperatingTitleText;

    private View scheduleLeftView;

    private View scheduleRightView;

    private TextView scheduleLeftText;
    private RoundVotePKProgressView roundVotePKProgressView;

    private TextView scheduleRightText;

    private TextView operatingPriceText;

    private BaseVotePKAdapter voteAdapter;

    private LinearLayout scheduleAllView;

    private View freeLayout;

    private View priceLayout;

    private View operatingItemLayout;

    private View voteLeftBtn;

    private View voteRightBtn;

    private View displayLayout;

    /**
     * Screen position and size of the last pressed vote button. onTouch writes them on ACTION_DOWN
     * and the handler reads them to place the floating numbers.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int touchWidth = 0;
    private int touchHeight = 0;

    /**
     * At most one thread runs at a time, because a press is ignored while the current thread is
     * running.
     */
    private VoteConsumeThread consumeThread;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so
     * handleMessage can touch views while the worker thread only sends messages.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // x is the button's horizontal center. y works out to top minus a quarter of
                    // the height: for top 800 and height 80, y is 800 + 20 - 40 = 780.
                    int x = touchX + touchWidth / 2;
                    int y = touchY + (touchHeight / 4) - touchHeight / 2;
                    if (periscopeLayout != null) {
                        // obj is the pressing thread's tag and arg1 is its running count, so every
                        // number from one press shares one tag.
                        periscopeLayout.showScore((String) msg.obj, msg.arg1, x, y,voteAdapter.getChannelColor());
                    }
                    break;
                // what 1 finishes the floating votes for the tag in obj. arg1 is never set to 1 by
                // this class, so hideScore always receives false here.
                case 1:
                    if (periscopeLayout == null) {
                        break;
                    }
                    if (msg.arg1 == 1) {
                        periscopeLayout.hideScore((String) msg.obj, true);
                    } else {
                        periscopeLayout.hideScore((String) msg.obj, false);
                    }
                    break;
            }
        }
    };
    /**
     * Only the (Context, VotePeriscopeLayout) constructor sets this field. With the XML
     * constructor it stays null, and the handler then shows no floating votes.
     */
    private VotePeriscopeLayout periscopeLayout;
    private DataSetObserver adapterObserver;

    public SidebarInteractionVotePKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SidebarInteractionVotePKView(Context context, final VotePeriscopeLayout periscopeLayout) {
        super(context);
        this.periscopeLayout = periscopeLayout;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root puts the layout's children inside this view, and each
        // findViewById below relies on ids from that layout.
        inflater.inflate(R.layout.le_sidebar_vote_pk_layout, this);
        displayLayout = findViewById(R.id.displayLayout);
        displayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
        roundVotePKProgressView = (RoundVotePKProgressView) findViewById(R.id.roundVotePKImage);
        operatingPriceText = (TextView) findViewById(R.id.operatingPriceText);
        voteOperatingTitleText = (TextView) findViewById(R.id.voteOperatingTitleText);

        voteLeftView = (RoundVoteView) findViewById(R.id.voteLeftView);
        voteLeftText = (TextView) findViewById(R.id.voteLeftText);
        scheduleLeftView = findViewById(R.id.scheduleLeftView);
        scheduleRightView = findViewById(R.id.scheduleRightView);
        scheduleLeftText = (TextView) findViewById(R.id.scheduleLeftText);
        scheduleRightText = (TextView) findViewById(R.id.scheduleRightText);
        voteRightView = (RoundVoteView) findViewById(R.id.voteRightView);
        voteRightText = (TextView) findViewById(R.id.voteRightText);

        scheduleAllView = (LinearLayout) findViewById(R.id.scheduleAllView);

        operatingRechargeText = (TextView) findViewById(R.id.operatingRechargeText);

        freeLayout = findViewById(R.id.freeLayout);
        operatingItemLayout = findViewById(R.id.operatingItemLayout);
        voteLeftBtn = findViewById(R.id.voteLeftBtn);
        voteRightBtn = findViewById(R.id.voteRightBtn);
        priceLayout = findViewById(R.id.priceLayout);

        // Both buttons share this listener. onTouch reads the option id from the pressed button's
        // tag, which bindVoteData sets.
        voteLeftBtn.setOnTouchListener(this);
        voteRightBtn.setOnTouchListener(this);
    }

    /**
     * Lighter update used by onChanged: it leaves avatars, tags, price, balance and the free or
     * price layout untouched. It needs the adapter and both option entities to be non-null.
     */
    private void refreshVoteContent() {
        float[] percents = computeProgressPercents();
        roundVotePKProgressView.setProgress(percents[0]);
        if (voteAdapter.getInteractPause()) {
            // When paused, the title gets a fixed label and four spaces in front of it.
            voteOperatingTitleText.setText("(已暂停)" + "    " + voteAdapter.getVoteTitleText());
        } else {
            voteOperatingTitleText.setText(voteAdapter.getVoteTitleText());
        }

        voteLeftText.setText(voteAdapter.getVoteItemEntitieLeft().getVoteTitleText());
        scheduleLeftText.setText(voteAdapter.getVoteItemEntitieLeft().getVoteValue() + "票");
        voteRightText.setText(voteAdapter.getVoteItemEntitieRight().getVoteTitleText());
        scheduleRightText.setText(voteAdapter.getVoteItemEntitieRight().getVoteValue() + "票");
        // Deferred until after layout so scheduleAllView has a measured width. The percent is
        // recomputed inside so it matches the counts at run time, e.g. 37.5 percent of 400 px
        // gives a width of 150.
        scheduleLeftView.post(new Runnable() {
            @Override
            public void run() {
                float[] percents = computeProgressPercents();
                ViewGroup.LayoutParams layoutParams = scheduleLeftView.getLayoutParams();
                float parentWidth = scheduleAllView.getMeasuredWidth();
                layoutParams.width = (int) (percents[0] / 100 * parentWidth);
                scheduleLeftView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Full bind. Both option entities must be non-null, or this throws. The free or price layout
     * is shown according to the current adapter.
     */
    private void bindVoteData() {
        if (voteAdapter.isFree()) {
            priceLayout.setVisibility(View.GONE);
            freeLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            freeLayout.setVisibility(View.GONE);
        }

        float[] percents = computeProgressPercents();
        roundVotePKProgressView.setProgress(percents[0]);
        if (voteAdapter.getInteractPause()) {
            voteOperatingTitleText.setText("(已暂停)" + "    " + voteAdapter.getVoteTitleText());
        } else {
            voteOperatingTitleText.setText(voteAdapter.getVoteTitleText());
        }

        // Each avatar loads asynchronously, and the bitmap is set only once it is ready.
        Glide.with(getContext())
                .load(voteAdapter.getVoteItemEntitieLeft().getVoteAvatarUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        voteLeftView.setImageBitmap(bitmap);
                    }
                });

        voteLeftView.setTag(voteAdapter.getVoteItemEntitieLeft().getOptionsId());

        voteLeftText.setText(voteAdapter.getVoteItemEntitieLeft().getVoteTitleText());
        scheduleLeftText.setText(voteAdapter.getVoteItemEntitieLeft().getVoteValue() + "票");

        Glide.with(getContext())
                .load(voteAdapter.getVoteItemEntitieRight().getVoteAvatarUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        voteRightView.setImageBitmap(bitmap);
                    }
                });

        voteRightView.setTag(voteAdapter.getVoteItemEntitieRight().getOptionsId());

        voteRightText.setText(voteAdapter.getVoteItemEntitieRight().getVoteTitleText());
        scheduleRightText.setText(voteAdapter.getVoteItemEntitieRight().getVoteValue() + "票");

        operatingPriceText.setText(voteAdapter.getVotePriceText());

        operatingRechargeText.setText(voteAdapter.getCurrentBalance());
        operatingRechargeText.setOnClickListener(voteAdapter.getClickBalanceClickListener());

        // These button tags are what onTouch reads as the option id. They must be Strings because
        // onTouch casts the tag.
        voteLeftBtn.setTag(voteAdapter.getVoteItemEntitieLeft().getOptionsId());
        voteRightBtn.setTag(voteAdapter.getVoteItemEntitieRight().getOptionsId());

        scheduleLeftView.post(new Runnable() {
            @Override
            public void run() {
                float[] percents = computeProgressPercents();
                ViewGroup.LayoutParams layoutParams = scheduleLeftView.getLayoutParams();
                float parentWidth = scheduleAllView.getMeasuredWidth();
                layoutParams.width = (int) (percents[0] / 100 * parentWidth);
                scheduleLeftView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Returns {left, right} percentages that sum to 100, with the left side rounded to one
     * decimal. For left 3 and right 5: 3/8 = 0.375, times 1000 rounds to 375, divided by 10 gives
     * 37.5, so right is 62.5. When both are 0, it returns 50/50 instead of dividing 0 by 0.
     */
    public float[] computeProgressPercents() {
        float[] percents = new float[2];
        float numberLeft = voteAdapter.getVoteItemEntitieLeft().getVoteValue();
        float numberRight = voteAdapter.getVoteItemEntitieRight().getVoteValue();
        if (numberLeft == 0 && numberRight == 0) {
            percents[0] = 50;
            percents[1] = 50;
        } else {
            percents[0] = Math.round((numberLeft / (numberLeft + numberRight)) * 100 * 10) / 10F;
            percents[1] = 100 - percents[0];
        }
        return percents;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true only for an ACTION_DOWN while offline. Every other path returns false.
        boolean intercept = true;
        if (voteAdapter.getInteractPause()) {
            Tools.showToast("当前互动已经暂停", false);
            intercept = false;
        } else {
            if (MotionEvent.ACTION_DOWN == motionEvent.getAction()) {
                // Ignoring a new press while the thread runs keeps it to one consume loop at a
                // time.
                if (consumeThread != null && consumeThread.running) {
                    return false;
                }
                if (!Tools.getNetworkInfo().isConnectToNetwork()) {
                    Tools.showToast("当前无网络,不能投票", false);
                    return intercept;
                }
                // Saved for the handler so the floating numbers start from this button.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                touchX = location[0];
                touchY = location[1];
                touchWidth = view.getWidth();
                touchHeight = view.getHeight();
                String optionsId = (String) view.getTag();
                consumeThread = new VoteConsumeThread(optionsId);
                consumeThread.start();
            } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                if (consumeThread != null) {
                    consumeThread.setRunning(false);
                }
            } else if (MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                if (consumeThread != null) {
                    consumeThread.setRunning(false);
                }
            }
            intercept = false;
        }


        return intercept;


    }

    /**
     * Keeps voting every 500 ms while the vote button is held down.
     */
    class VoteConsumeThread extends Thread {
        /**
         * Written by the UI thread through setRunning and read by the loop.
         */
        private boolean running = true;
        /**
         * Running total passed to consume, not an increment. Three accepted calls are
         * consume(id,1), (id,2), (id,3), followed by determineConsume(id,3).
         */
        private int consumeCount = 1;
        private String optionsId;
        private int lastConsumeCount = 0;
        private String messageTag;

        public VoteConsumeThread(String optionsId) {
            this.optionsId = optionsId;
            // The start timestamp groups one press's floating numbers, and the closing message
            // reuses it to hide them.
            this.messageTag = String.valueOf(System.currentTimeMillis());
        }

        private void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            while (this.running) {
                try {
                    boolean continueConsume = voteAdapter.consume(optionsId, consumeCount);
                    if (continueConsume) {
                        Message message = new Message();
                        message.obj = messageTag;
                        message.arg1 = consumeCount;
                        message.what = 0;
                        messageHandler.sendMessage(message);
                        lastConsumeCount = consumeCount;
                        consumeCount++;
                    } else {
                        // A refusal ends the loop without advancing the count, so lastConsumeCount
                        // keeps the last accepted total.
                        this.running = false;
                    }
                    // The sleep also runs after a refusal, which delays the final report by 500
                    // ms.
                    sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The loop goes on until the running flag is
                    // false.
                    e.printStackTrace();
                }
            }
            // If the very first consume is refused, the count is still 0, so no hide message is
            // sent and determineConsume is not called.
            if (lastConsumeCount >= 1) {//送出去的消耗的币
                Message message = new Message();
                message.obj = messageTag;
                message.what = 1;
                messageHandler.sendMessage(message);
                // Runs on this worker thread, not the UI thread.
                voteAdapter.determineConsume(optionsId, lastConsumeCount);
            }
        }
    }


    @Override
    public boolean restoreView() {
        boolean restored = false;
        // Only the OPERATION status is toggled back. Any other status leaves the view as it is and
        // returns false.
        if (status == InterfaceStatus.OPERATION) {
            toggle();
            restored = true;
        }
        return restored;
    }

    public void setVoteAdapter(BaseVotePKAdapter voteAdapter) {
        // The argument must be non-null. A first adapter or one with a different update key swaps
        // the observer and binds everything. An equal key only notifies the adapter already held.
        if (this.voteAdapter == null || this.voteAdapter.getUpdateKey() != voteAdapter.getUpdateKey()) {
            if (this.voteAdapter != null && adapterObserver != null) {
                // Unregisters the old observer so the old adapter no longer drives this view.
                this.voteAdapter.unregisterDataSetObserver(adapterObserver);
            }
            if (voteAdapter != null) {
                adapterObserver = new VotePKDataObserver();
                voteAdapter.registerDataSetObserver(adapterObserver);
            }

            this.voteAdapter = voteAdapter;

            // Gives the adapter the balance TextView so its setBalance can update the view.
            voteAdapter.setOperatingRechargeText(operatingRechargeText);
            bindVoteData();
        } else if (this.voteAdapter.getUpdateKey() == voteAdapter.getUpdateKey()){
            // The instance passed in is not stored here. Only the adapter already held is
            // notified.
            this.voteAdapter.notifyDataSetChanged();
        }

    }

    class VotePKDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A data change only refreshes the counts, title and progress.
            refreshVoteContent();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // Invalidation rebinds everything, including avatars, tags and the price or free
            // layout.
            bindVoteData();
        }
    }

    @Override
    public void release() {

    }
}
