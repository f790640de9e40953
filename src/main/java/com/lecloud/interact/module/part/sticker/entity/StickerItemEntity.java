/*
 * Plain data holder for one sticker option: its id, a price string that the list shows as text, an
 * icon url string packing three comma-separated image urls (small, middle, big), and a vote value.
 * The fields are package-private, so code in the same package can read them without the accessors.
 */
package com.lecloud.interact.module.part.sticker.entity;

/**
 * Description: 贴纸Item
 */

public class StickerItemEntity {
    String stickerId;
    String optionsPrice;
    String stickerIconUrl;
    long voteValue;

    public String getOptionsPrice() {
        return optionsPrice;
    }

    public void setOptionsPrice(String optionsPrice) {
        this.optionsPrice = optionsPrice;
    }

    public String getStickerIconUrl() {
        return stickerIconUrl;
    }

    public void setStickerIconUrl(String stickerIconUrl) {
        this.stickerIconUrl = stickerIconUrl;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public long getVoteValue() {
        return voteValue;
    }

    public void setVoteValue(long voteValue) {
        this.voteValue = voteValue;
    }
}
