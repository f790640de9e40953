/*
 * Abstract sidebar adapter that holds the state of a sticker interaction: the sticker list, the
 * interaction id, the recharge TextView with its click listener, and display strings for title,
 * price and balance. Subclasses implement consume, which receives a chosen sticker with its
 * placement and returns a boolean. setBalance writes straight to the recharge TextView, so
 * setOperatingRechargeText must be called before it. currentBalance is kept apart from that
 * displayed text.
 */
package com.lecloud.interact.module.part.sticker.adapter;

import android.view.View;
import android.widget.TextView;

import com.lecloud.interact.module.base.adapter.BaseSidebarAdapter;
import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:贴纸互动的适配器
 */

public abstract class BaseStickerAdapter extends BaseSidebarAdapter {

    /**
     * Starts as an empty list, so the getter returns a non-null list until the setter replaces it
     * with whatever it is given.
     */
    private List<StickerItemEntity> stickerItemEntityList = new ArrayList<>();

    private String interactId;
    private View.OnClickListener clickBalanceClickListener;
    private TextView operatingRechargeText;

    /**
     * setBalance never changes this value; it is changed only through setCurrentBalance.
     */
    private String currentBalance;
    private String stickerTitleText;
    private String stickerPriceText;

    /**
     * Receives the sticker with its position (x, y), rotation and horizontal scale; subclasses
     * define what the returned boolean means.
     */
    public abstract boolean consume(StickerItemEntity stickerItemEntity, float x, float y, float rotation, float scaleX);

    @Override
    public String getInteractId() {
        return interactId;
    }

    @Override
    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    public View.OnClickListener getClickBalanceClickListener() {
        return clickBalanceClickListener;
    }

    public void setClickBalanceClickListener(View.OnClickListener clickBalanceClickListener) {
        this.clickBalanceClickListener = clickBalanceClickListener;
    }

    public TextView getOperatingRechargeText() {
        return operatingRechargeText;
    }

    public void setOperatingRechargeText(TextView operatingRechargeText) {
        this.operatingRechargeText = operatingRechargeText;
    }

    public List<StickerItemEntity> getStickerItemEntityList() {
        return stickerItemEntityList;
    }

    public void setStickerItemEntityList(List<StickerItemEntity> stickerItemEntityList) {
        this.stickerItemEntityList = stickerItemEntityList;
    }

    public String getStickerTitleText() {
        return stickerTitleText;
    }

    public void setStickerTitleText(String stickerTitleText) {
        this.stickerTitleText = stickerTitleText;
    }

    public String getStickerPriceText() {
        return stickerPriceText;
    }

    public void setStickerPriceText(String stickerPriceText) {
        this.stickerPriceText = stickerPriceText;
    }

    @Override
    public void setBalance(final String myBalance) {

        // View.post queues the update on the UI thread's message queue, so setBalance can be
        // called from any thread.
        operatingRechargeText.post(new Runnable() {
            @Override
            public void run() {
                // The field is read again when the runnable runs, so a view cleared between
                // posting and running is skipped.
                if (operatingRechargeText != null) {
                    operatingRechargeText.setText(myBalance);
                }
            }
        });
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    @Override
    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }
}
