/*
 * One option row of a right-side vote panel: an icon, a name and a horizontal bar whose width is
 * votes over maxValue times the bar's full width. setInteractiveContentEntity stores the option,
 * records the full bar width from the bar's layout params, collapses the bar to 0 and calls
 * refreshView. refreshView loads the icon with a fade-in and sets the bar width. setMaxValue also
 * redraws, so it needs an entity to be set first.
 */
package com.lecloud.interact.module.live.interactive;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melrevia.common.utils.StringUtils;
import com.lecloud.interact.entity.InteractiveInfosEntity;
import com.lecloud.interact.module.live.interactive.widget.RoundedImageView;

public class VoteRightSubView extends RelativeLayout {

    private RoundedImageView optionIcon; // 选项图标
    private TextView optionName; // 选项名称
    private View barView; // 投票进度条
    private RelativeLayout barLayout; // 进度条外层Layout
    private ImageView lightImage; // 进度发光图标

    private InteractiveInfosEntity.InteractiveContentEntity interactiveContentEntity;

    /**
     * Full bar width in pixels, captured from barView's layout params in
     * setInteractiveContentEntity before they are set to 0.
     */
    private int barFullWidth = 0;

    private Boolean loaded = false;

    /**
     * 最大值
     */
    private int maxValue = 100;

    public VoteRightSubView(Context context) {
        super(context);
        // create view
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(com.lecloud.interact.R.layout.le_hd_interactive_voting_v_right_info_layout, this, true);

        // controls
        optionIcon = (RoundedImageView) this.findViewById(com.lecloud.interact.R.id.votingImage); // 选项图标
        optionName = (TextView) this.findViewById(com.lecloud.interact.R.id.votingTextL); // 选项名称
        barView = this.findViewById(com.lecloud.interact.R.id.scheduleView); // 投票进度条
        barLayout = (RelativeLayout) this.findViewById(com.lecloud.interact.R.id.scheduleLayout); // 进度条外层Layout
        lightImage = (ImageView) this.findViewById(com.lecloud.interact.R.id.scheduleLight); // 进度发光图标
    }


    /**
     * Dereferences interactiveContentEntity, so calling it directly or through setMaxValue before
     * setInteractiveContentEntity throws a NullPointerException.
     */
    public void refreshView() {

        // 选项图标
        Glide.with(getContext()).
                load(interactiveContentEntity.getOptionsIcon())
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showBitmap(resource, glideAnimation);
            }

            // Sets the bitmap, then fades the icon in from alpha 0 to 1 over 300 ms.
            private void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                optionIcon.setImageBitmap(resource);
                optionIcon.invalidate();
                optionIcon.setAlpha(0.0f);
                ObjectAnimator animator = ObjectAnimator.ofFloat(optionIcon, "alpha", 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();
            }
        });

        /**
         * 选项名称
         */
        optionName.setText(interactiveContentEntity.getOptionsName());

        /**
         * 投票选项进度条
         */
        double votes = StringUtils.toInt(interactiveContentEntity.getOptionsValue());
        // Double division avoids integer truncation: 50 votes with maxValue 200 and barFullWidth
        // 300 give a ratio of 0.25 and a 75 px bar. With maxValue 0, positive votes give Infinity,
        // which is capped to 1, while 0 votes give NaN, which fails the cap test and casts to 0.
        double ratio = votes / maxValue;
        ratio = (ratio > 1) ? 1 : ratio;

        int barWidth = (int) (ratio * barFullWidth);
        LayoutParams barLayoutParams = (LayoutParams) barView.getLayoutParams();
        barLayoutParams.width = barWidth;
        barView.setLayoutParams(barLayoutParams);
    }

    public void setInteractiveContentEntity(InteractiveInfosEntity.InteractiveContentEntity interactiveContentEntity) {
        this.interactiveContentEntity = interactiveContentEntity;
        optionName.setText(this.interactiveContentEntity.getOptionsName());
        // The full width must be read before it is zeroed; reading it afterwards would store 0,
        // and every bar would be drawn empty.
        barFullWidth = barView.getLayoutParams().width;
        LayoutParams barLayoutParams = (LayoutParams) barView.getLayoutParams();
        barLayoutParams.width = 0;
        barView.setLayoutParams(barLayoutParams);
        barView.setVisibility(VISIBLE);
        refreshView();
    }

    /**
     * Recomputes the ratio against the new maximum right away.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        refreshView();
    }

}
