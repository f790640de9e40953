/*
 * Abstract base for a score activity adapter. It keeps the title and four score figures as display
 * strings and leaves the actual submission to subclasses through score(int), whose boolean result
 * reports success. The score view reads the title, the average and the user's own score from these
 * getters to fill its panel.
 */
package com.lecloud.interact.module.part.score.adapter;

import com.lecloud.interact.module.base.adapter.BaseSidebarAdapter;

public abstract class BaseScoreAdapter extends BaseSidebarAdapter {

    /**
     * 评分标题
     */
    private String scoreTitleText;

    /**
     * 我的评分值
     */
    private String markMyScore;

    /**
     * 用户数
     */
    private String markTotalUser;

    /**
     * 总积分数
     */
    private String markTotalScore;

    /**
     * 平均值
     */
    private String markAverageScore;

    /**
     * 评分
     */
    public abstract boolean score(int score);


    /**
     * get set 方法
     */
    public void setScoreTitleText(String scoreTitleText) {
        this.scoreTitleText = scoreTitleText;
    }

    public String getScoreTitleText() {
        return scoreTitleText;
    }

    /**
     * The score view treats a null value or "-1" as "not yet scored"; any other value is converted
     * to an int and shown as the user's locked score.
     */
    public void setMarkMyScore(String markMyScore) {
        this.markMyScore = markMyScore;
    }

    public String getMarkMyScore() {
        return markMyScore;
    }

    /**
     * The score view shows this string with its decimal part in a separate font size, so it is
     * expected to hold a plain number such as "4.5".
     */
    public void setMarkAverageScore(String markAverageScore) {
        this.markAverageScore = markAverageScore;
    }

    public String getMarkAverageScore() {
        return markAverageScore;
    }

    public void setMarkTotalScore(String markTotalScore) {
        this.markTotalScore = markTotalScore;
    }

    public String getMarkTotalScore() {
        return markTotalScore;
    }

    public void setMarkTotalUser(String markTotalUser) {
        this.markTotalUser = markTotalUser;
    }

    public String getMarkTotalUser() {
        return markTotalUser;
    }
}
