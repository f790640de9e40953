/*
 * One option row of a vote panel, inflated from a layout id the caller supplies.
 * setInteractiveContentEntity takes the option and its vote count, records the outer bar layout's
 * width as the full width, collapses the bar and calls refreshView. refreshView loads the icon
 * through Glide and sizes the bar to value over maxValue.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lecloud.interact.entity.InteractiveInfosEntity;
import com.lecloud.interact.module.live.interactive.widget.RoundedImageView;

public class VoteSubView extends RelativeLayout {

    private RoundedImageView optionIcon; // 选项图标
    private TextView optionName; // 选项名称
    private View barView; // 投票进度条
    private RelativeLayout barLayout; // 进度条外层Layout

    private InteractiveInfosEntity.InteractiveContentEntity interactiveContentEntity;
    /**
     * Vote count for this option, passed in alongside the entity rather than read from it.
     */
    private int value;

    /**
     * The full width comes from barLayout, the bar's container. No member of this class changes
     * maxValue, so values are always measured against 100.
     */
    private int barFullWidth = 0;

    /**
     * 最大值
     */
    private int maxValue = 100;

    /**
     * The bar width is value over maxValue, capped at 1; with maxValue 100 a value of 30 fills 30% of
     * the bar.
     */
    public void refreshView() {
        // 选项图标
        Glide.with(getContext()).
                load(interactiveContentEntity.getOptionsIcon())
                .asBitmap().into(optionIcon);

        /**
         * 选项名称
         */
        optionName.setText(interactiveContentEntity.getOptionsName());

        /**
         * 投票选项进度条
         */
        double votes = this.value;
        double ratio = votes / this.maxValue;
        ratio = (ratio > 1) ? 1 : ratio;
        // Truncated to whole pixels: value 45 in a 240 px container gives 108 px.
        int barWidth = (int) (ratio * barFullWidth);
        LayoutParams barLayoutParams = (LayoutParams) barView.getLayoutParams();
        barLayoutParams.width = barWidth;
        barView.setLayoutParams(barLayoutParams);
    }

    public void setInteractiveContentEntity(InteractiveInfosEntity.InteractiveContentEntity interactiveContentEntity, int value) {
        this.interactiveContentEntity = interactiveContentEntity;
        this.value = value;
        optionName.setText(this.interactiveContentEntity.getOptionsName());
        // Takes the container's declared width from its layout params rather than from a
        // measurement, so the value is available before layout.
        barFullWidth = barLayout.getLayoutParams().width;
        LayoutParams barLayoutParams = (LayoutParams) barView.getLayoutParams();
        barLayoutParams.width = 0;
        barView.setLayoutParams(barLayoutParams);
        barView.setVisibility(VISIBLE);
        refreshView();
    }

    /**
     * Protected so callers choose the row layout; that layout must contain the four ids looked up
     * below, with matching view types.
     */
    protected VoteSubView(Context context, int layout) {
        super(context);
        // create view
        LayoutInflater.from(context).inflate(layout, this, true);

        // controls
        optionIcon = (RoundedImageView) this.findViewById(com.lecloud.interact.R.id.votingImage); // 选项图标
        optionName = (TextView) this.findViewById(com.lecloud.interact.R.id.votingTextL); // 选项名称
        barView = this.findViewById(com.lecloud.interact.R.id.scheduleView); // 投票进度条
        barLayout = (RelativeLayout) this.findViewById(com.lecloud.interact.R.id.scheduleLayout); // 进度条外层Layout
    }

}
