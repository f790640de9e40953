/*
 * Holds the data a two-sided vote view reads when it binds: the two option entities, title and
 * price text, a free flag, balance text, a click listener for the balance, and the color of the
 * floating vote numbers. The view hands its balance TextView in through setOperatingRechargeText,
 * and from then on setBalance can update that text from any thread. Subclasses supply consume,
 * which the view calls over and over while a vote button is held, and determineConsume, which it
 * calls once with the last accepted count.
 */
package com.lecloud.interact.module.part.votepk.adapter;

import android.view.View;
import android.widget.TextView;

import com.lecloud.interact.module.base.adapter.BaseSidebarAdapter;
import com.lecloud.interact.module.part.votepk.entity.PKVoteItemEntity;

public abstract class BaseVotePKAdapter extends BaseSidebarAdapter {
    /**
     * Text bound into the balance view on the next full bind; setting it here does not touch the
     * view.
     */
    private String currentBalance;
    /**
     * All four counters start at -1 and are only stored and returned by this class.
     */
    private int freeCount = -1;
    private int feeCount = -1;
    private int freeTotal = -1;
    private int feeTotal = -1;
    /**
     * Int color passed to the floating-vote layout for each number it shows.
     */
    private int channelColor = 0xfffde06a;

    private PKVoteItemEntity voteItemEntitieLeft;
    private PKVoteItemEntity voteItemEntitieRight;
    private String voteTitleText;
    private String votePriceText;
    private TextView operatingRechargeText;
    private View.OnClickListener clickBalanceClickListener;
    /**
     * Boxed Boolean that must stay non-null, because bindVoteData unboxes isFree() in an if-test.
     */
    private Boolean free = false;

    public Boolean isFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public int getChannelColor() {
        return channelColor;
    }

    public void setChannelColor(int channelColor) {
        this.channelColor = channelColor;
    }

    public PKVoteItemEntity getVoteItemEntitieLeft() {
        return voteItemEntitieLeft;
    }

    public void setVoteItemEntitieLeft(PKVoteItemEntity voteItemEntitieLeft) {
        this.voteItemEntitieLeft = voteItemEntitieLeft;
    }

    public PKVoteItemEntity getVoteItemEntitieRight() {
        return voteItemEntitieRight;
    }

    public void setVoteItemEntitieRight(PKVoteItemEntity voteItemEntitieRight) {
        this.voteItemEntitieRight = voteItemEntitieRight;
    }

    public String getVoteTitleText() {
        return voteTitleText;
    }

    public void setVoteTitleText(String voteTitleText) {
        this.voteTitleText = voteTitleText;
    }

    public String getVotePriceText() {
        return votePriceText;
    }

    public void setVotePriceText(String votePriceText) {
        this.votePriceText = votePriceText;
    }

    public TextView getOperatingRechargeText() {
        return operatingRechargeText;
    }

    /**
     * The view calls this from setVoteAdapter with its balance TextView. Until then, setBalance
     * does nothing.
     */
    public void setOperatingRechargeText(TextView operatingRechargeText) {
        this.operatingRechargeText = operatingRechargeText;
    }

    @Override
    public void setBalance(final String myBalance) {

        if (operatingRechargeText != null) {
            // Posting moves setText onto the view's UI thread, so setBalance may be called from a
            // worker thread, such as the one calling consume.
            operatingRechargeText.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the field may have been replaced with null between the
                    // post and the run.
                    if (operatingRechargeText != null) {
                        operatingRechargeText.setText(myBalance);
                    }
                }
            });
        }
    }

    public int getFeeTotal() {
        return feeTotal;
    }

    public void setFeeTotal(int feeTotal) {
        this.feeTotal = feeTotal;
    }

    public int getFreeTotal() {
        return freeTotal;
    }

    public void setFreeTotal(int freeTotal) {
        this.freeTotal = freeTotal;
    }

    public int getFeeCount() {
        return feeCount;
    }

    public void setFeeCount(int feeCount) {
        this.feeCount = feeCount;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    @Override
    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public View.OnClickListener getClickBalanceClickListener() {
        return clickBalanceClickListener;
    }

    /**
     * Attached to the balance text in bindVoteData. A null value leaves the text with no click
     * action.
     */
    public void setClickBalanceClickListener(View.OnClickListener clickBalanceClickListener) {
        this.clickBalanceClickListener = clickBalanceClickListener;
    }

    /**
     * @return false stops the repeated voting
     */
    public abstract Boolean consume(final String optionsId, final int count);

    /**
     * Called once voting has stopped, with the number of votes that were consumed.
     */
    public abstract Boolean determineConsume(final String optionsId, final int count);
}
