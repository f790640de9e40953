/*
 * Sidebar panel for a rating activity, made up of a title, an average score, a star RatingBar and
 * a submit button. setScoreAdapter installs a BaseScoreAdapter, registers an observer on it and
 * fills the whole panel. After that, onChanged refreshes only the title and the average, while
 * onInvalidated also reapplies the user's own score. Pressing the button doubles the star count
 * into a score, sends it through the adapter's score method and, on success, locks the bar and
 * shows the value. setScoreAdapter must run before the button is pressed, because the click
 * handler reads the adapter without a null check.
 */
package com.lecloud.interact.module.part.score.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melrevia.common.utils.StringUtils;
import com.melrevia.common.utils.Tools;
import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.box.widget.InteractItemLayout;
import com.lecloud.interact.module.part.score.adapter.BaseScoreAdapter;
import com.lecloud.interactsdk.R;

/**
 * 评分活动
 */
public class SidebarInteractionScoreView extends InteractItemLayout implements ISidebarView {

    private TextView scoreTitleView;
    private View displayLayout;
    private TextView fractionDisplayText;
    private RatingBar ratingBar;
    private ImageView scoreButton;
    private TextView myScoreText;

    private BaseScoreAdapter scoreAdapter;
    private DataSetObserver adapterObserver;

    /**
     * 本次直播是否已经评过分数了
     */
    private Boolean scored = false;

    public SidebarInteractionScoreView(Context context) {
        super(context);
        initView(context);
    }

    public SidebarInteractionScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Turns a score back into stars by halving it: a score of 8 shows 4 stars and the text "8分".
     * Indicator mode makes the bar read-only, and the button is hidden so the same score cannot be
     * sent again.
     */
    private void showMyScore(int score) {
        scored = true;
        ratingBar.setRating(score / 2f);
        ratingBar.setIsIndicator(true);
        scoreButton.setVisibility(GONE);
        myScoreText.setVisibility(VISIBLE);
        myScoreText.setText(score + "分");
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.le_sidebar_score_layout, this);

        displayLayout = findViewById(R.id.displayLayout);
        scoreTitleView = (TextView) findViewById(R.id.scoreOperatingTitleText);
        fractionDisplayText = (TextView) findViewById(R.id.fractionDisplayText);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        scoreButton = (ImageView) findViewById(R.id.scoreBtn);
        myScoreText = (TextView) findViewById(R.id.myScoreText);

        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the interaction is paused, a toast is shown and no score request is made.
                if (scoreAdapter.getInteractPause()) {
                    Tools.showToast("当前互动已经暂停", false);
                    return;
                }
                // A zero-star rating is never sent. Stars are doubled and then truncated to an
                // int: 3.5 stars become 7, and 3.25 stars would become 6.
                float score = ratingBar.getRating();
                if (score == 0) {
                    return;// 不对0分进行请求
                }
                score = score * 2;
                // The panel locks only when the adapter reports success; on false, the bar stays
                // editable so the user can try again.
                if (scoreAdapter.score((int) score)) {
                    showMyScore((int) score);
                }

            }
        });
        displayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Used by the observer's onChanged: it updates the title, with a paused prefix when needed,
     * and the average, but leaves the user's own score and the lock state as they are.
     */
    private void refreshDisplay() {
        if (scoreAdapter.getInteractPause()) {
            scoreTitleView.setText("(已暂停)    " + scoreAdapter.getScoreTitleText());
        } else {
            scoreTitleView.setText(scoreAdapter.getScoreTitleText());
        }
        setDisplayFractionText(scoreAdapter.getMarkAverageScore());
    }

    /**
     * Runs on adapter install and on invalidation. Nothing here unlocks the bar, so once
     * showMyScore has run, the bar stays read-only.
     */
    private void refreshAll() {
        if (scoreAdapter.getInteractPause()) {
            scoreTitleView.setText("(已暂停)    " + scoreAdapter.getScoreTitleText());
        } else {
            scoreTitleView.setText(scoreAdapter.getScoreTitleText());
        }
        setDisplayFractionText(scoreAdapter.getMarkAverageScore());
        if (scoreAdapter.getMarkMyScore() != null && !scoreAdapter.getMarkMyScore().equals("-1")) {
            showMyScore(StringUtils.toInt(scoreAdapter.getMarkMyScore()));
        }
    }

    /**
     * 显示平均分，小数部分与“分”字使用不同字号
     */
    private void setDisplayFractionText(String text) {
        SpannableString spannableString = new SpannableString(text + "分");

        // Empty text is never shown, so an empty average leaves the previous text on screen.
        if (text != null && text.length() > 0) {
            // For "4.5", index is 1, so ".5" (chars 1 to 3) gets size 26 and "分" (char 3) gets
            // size 20, while "4" keeps the view's default size. A null text makes the string
            // "null分", which is built but never shown.
            int index = text.indexOf(".");
            if (index == -1) {
                // With no decimal point this first span covers no characters, so only the "分" span
                // changes size.
                spannableString.setSpan(new AbsoluteSizeSpan(26), text.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(20), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(26), index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(20), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            fractionDisplayText.setText(spannableString);
        }
    }

    /**
     * Does nothing, so the observer registered in setScoreAdapter stays on the adapter until
     * another adapter replaces it.
     */
    @Override
    public void release() {

    }

    @Override
    public boolean restoreView() {
        // Returns true only after toggling out of OPERATION; in any other status nothing changes.
        if (status == InterfaceStatus.OPERATION) {
            toggle();
            return true;
        }
        return false;
    }


    public void setScoreAdapter(BaseScoreAdapter scoreAdapter) {
        // A swap happens only when no adapter is set yet or the update keys differ. With the same
        // key, notifyDataSetChanged fires the observer's onChanged, which runs refreshDisplay. A
        // null argument throws at the key comparison or in refreshAll.
        if (null == this.scoreAdapter || this.scoreAdapter.getUpdateKey() != scoreAdapter.getUpdateKey()) {
            if (null != this.scoreAdapter) {
                if (null != adapterObserver) {
                    this.scoreAdapter.unregisterDataSetObserver(adapterObserver);
                }
            }
            if (null != scoreAdapter) {
                adapterObserver = new ScoreAdapterObserver();
                scoreAdapter.registerDataSetObserver(adapterObserver);
            }
            this.scoreAdapter = scoreAdapter;

            refreshAll();
        } else
            this.scoreAdapter.notifyDataSetChanged();
    }

    /**
     * onChanged refreshes only the title and average, while onInvalidated runs refreshAll so that
     * a newly known own score also gets shown and locked.
     */
    class ScoreAdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshDisplay();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshAll();
        }
    }
}
