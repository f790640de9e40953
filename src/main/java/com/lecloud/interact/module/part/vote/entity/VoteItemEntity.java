/*
 * Plain data holder for one vote option: its display text, avatar URL, option id and vote count,
 * each with an unchecked getter and setter. The count is a long, and any field that is never set
 * keeps the Java default of null or 0.
 */
package com.lecloud.interact.module.part.vote.entity;

/**
 * 投票项
 */

public class VoteItemEntity {

    // 选项文本
    String voteTitleText;
    // 选项头像url
    String voteAvatarUrl;
    // 选项id
    String optionsId;
    // 选项票数
    long voteValue;

    public String getOptionsId() {
        return optionsId;
    }

    public String getVoteAvatarUrl() {
        return voteAvatarUrl;
    }

    public String getVoteTitleText() {
        return voteTitleText;
    }

    public long getVoteValue() {
        return voteValue;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }

    public void setVoteAvatarUrl(String voteAvatarUrl) {
        this.voteAvatarUrl = voteAvatarUrl;
    }

    public void setVoteTitleText(String voteTitleText) {
        this.voteTitleText = voteTitleText;
    }

    public void setVoteValue(long voteValue) {
        this.voteValue = voteValue;
    }
}
