/*
 * Holds the state that a vote sidebar panel needs: the interaction id, the title, the list of
 * options, free and paid vote counts and totals, a price text, a highlight color, and the balance
 * shown beside a recharge control. Subclasses do the voting itself through consume and
 * determineConsume, and everything else here is plain storage read back through getters. The
 * balance has two separate paths: setCurrentBalance only stores a string, and setBalance only
 * writes text into the recharge TextView without changing the stored value.
 */
package com.lecloud.interact.module.part.vote.adapter;

import android.view.View;
import android.widget.TextView;

import com.lecloud.interact.module.base.adapter.BaseSidebarAdapter;
import com.lecloud.interact.module.part.vote.entity.VoteItemEntity;

import java.util.List;

public abstract class BaseVoteAdapter extends BaseSidebarAdapter {
    private String       interactId;
    private String       voteTitleText;
    private List<VoteItemEntity> voteItemEntities;

    /**
     * All four counters hold -1 until their setters run, which sets them apart from any real count
     * of zero or more.
     */
    private int     freeCount;
    private int     feeCount;
    private int     freeTotal;
    private int     feeTotal;
    /**
     * This is boxed, so setFree(null) is accepted and isFree then returns null; unboxing that
     * result into a boolean would throw NullPointerException.
     */
    private Boolean free;
    private int     channelColor;
    private String  votePriceText;

    private String currentBalance;
    private TextView operatingRechargeText;
    private View.OnClickListener clickBalanceClickListener;

    public BaseVoteAdapter() {
        super();
        freeCount = -1;
        feeCount = -1;
        freeTotal = -1;
        feeTotal = -1;
        free = false;
        // This is a packed ARGB int, and its 0xFF top byte makes the default color fully opaque.
        channelColor = 0xFFFDE06A;
    }

    /**
     * Spends count votes for the option optionsId. It returns a boxed Boolean, so the result may be
     * null.
     */
    public abstract Boolean consume(String optionsId, int count);

    public abstract Boolean determineConsume(String optionsId, int count);

    public int getChannelColor() {
        return channelColor;
    }

    public View.OnClickListener getClickBalanceClickListener() {
        return clickBalanceClickListener;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public int getFeeCount() {
        return feeCount;
    }

    public int getFeeTotal() {
        return feeTotal;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getFreeTotal() {
        return freeTotal;
    }

    @Override
    public String getInteractId() {
        return interactId;
    }

    public List<VoteItemEntity> getVoteItemEntities() {
        return voteItemEntities;
    }

    public String getVotePriceText() {
        return votePriceText;
    }

    public String getVoteTitleText() {
        return voteTitleText;
    }

    public Boolean isFree() {
        return free;
    }

    @Override
    public void setBalance(final String myBalance) {
        if (operatingRechargeText != null) {
            // post queues the text update onto the view's UI thread, so setBalance can be called
            // from a non-UI thread.
            operatingRechargeText.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the Runnable runs, because
                    // setOperatingRechargeText(null) may have cleared it after the post; without
                    // this check the call would throw NullPointerException.
                    if (operatingRechargeText != null) {
                        operatingRechargeText.setText(myBalance);
                    }
                }
            });
        }
    }

    public void setChannelColor(int channelColor) {
        this.channelColor = channelColor;
    }

    public void setClickBalanceClickListener(View.OnClickListener clickBalanceClickListener) {
        this.clickBalanceClickListener = clickBalanceClickListener;
    }

    @Override
    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setFeeCount(int feeCount) {
        this.feeCount = feeCount;
    }

    public void setFeeTotal(int feeTotal) {
        this.feeTotal = feeTotal;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setFreeTotal(int freeTotal) {
        this.freeTotal = freeTotal;
    }

    @Override
    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    public void setOperatingRechargeText(TextView operatingRechargeText) {
        this.operatingRechargeText = operatingRechargeText;
    }

    public void setVoteItemEntities(List<VoteItemEntity> voteItemEntities) {
        this.voteItemEntities = voteItemEntities;
    }

    public void setVotePriceText(String votePriceText) {
        this.votePriceText = votePriceText;
    }

    public void setVoteTitleText(String voteTitleText) {
        this.voteTitleText = voteTitleText;
    }

}
