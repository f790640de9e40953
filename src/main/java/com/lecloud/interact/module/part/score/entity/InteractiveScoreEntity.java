/*
 * Interaction info for a score activity: a title, the user's own score value and a score value,
 * each set and read through plain accessors with no checks.
 */
package com.lecloud.interact.module.part.score.entity;

import com.lecloud.interact.entity.InteractiveInfosEntity;

/**
 * 评分
 */
public class InteractiveScoreEntity extends InteractiveInfosEntity {
    String scoreTitle;
    /**
     * Both int values default to 0 until their setters run, so 0 cannot be told apart from "not
     * set".
     */
    int scoreMyValue;
    int scoreValue;

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    public void setScoreMyValue(int scoreMyValue) {
        this.scoreMyValue = scoreMyValue;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public int getScoreMyValue() {
        return scoreMyValue;
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public int getScoreValue() {
        return scoreValue;
    }

}
