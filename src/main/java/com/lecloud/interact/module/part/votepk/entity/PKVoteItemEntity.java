/*
 * Plain data for one side of a two-option vote: avatar URL, title, running vote count and option
 * id.
 */
package com.lecloud.interact.module.part.votepk.entity;

public class PKVoteItemEntity {

    String voteAvatarUrl;
    String voteTitleText;
    /**
     * The view shows this count followed by a suffix, and divides the two sides' counts to get the
     * progress split.
     */
    long voteValue;
    /**
     * The view tags the avatar and the vote button with this id, and the held button passes it to
     * consume.
     */
    String optionsId;

    public String getOptionsId() {
        return optionsId;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }

    public String getVoteAvatarUrl() {
        return voteAvatarUrl;
    }

    public void setVoteAvatarUrl(String voteAvatarUrl) {
        this.voteAvatarUrl = voteAvatarUrl;
    }

    public String getVoteTitleText() {
        return voteTitleText;
    }

    public void setVoteTitleText(String voteTitleText) {
        this.voteTitleText = voteTitleText;
    }

    public long getVoteValue() {
        return voteValue;
    }

    public void setVoteValue(long voteValue) {
        this.voteValue = voteValue;
    }
}
