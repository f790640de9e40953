/*
 * One row of a right-side vote list: an avatar loaded with Glide, the option name, and a bar whose
 * width is the option's count divided by maxValue. setInteractiveContentEntity stores the entity,
 * reads the bar's full width, resets the bar to zero and then calls refreshView. setMaxValue
 * changes the scale and redraws, so an entity must already be set before it is called.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.letv.interact.R;
import com.letv.interact.common.utils.NumberUtils;
import com.letv.interact.entity.InteractiveContentEntity;
import com.letv.interact.module.live.interactive.widget.RoundedImageView;

public class VoteRightSubView extends RelativeLayout {
    RoundedImageView avatarImage;

    private TextView titleText;
    private View scheduleView;
    private ImageView scheduleLight;
    private RelativeLayout scheduleLayout;
    private InteractiveContentEntity interactiveContentEntity;
    /**
     * Full bar width, in pixels, taken from the bar's layout params.
     */
    private int barFullWidth = 0;
    private Boolean hasValue = false;
    /**
     * Count that fills the whole bar.
     */
    private int maxValue = 100;

    public VoteRightSubView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.le_hd_interactive_voting_v_right_info_layout, this, true);

        avatarImage = (RoundedImageView) findViewById(R.id.votingImage);
        titleText = (TextView) findViewById(R.id.votingTextL);
        scheduleView = findViewById(R.id.scheduleView);
        scheduleLayout = (RelativeLayout) findViewById(R.id.scheduleLayout);
        scheduleLight = (ImageView) findViewById(R.id.scheduleLight);
    }

    /**
     * Needs interactiveContentEntity to be set, because every line reads from it.
     */
    public void refreshView() {
        Glide.with(getContext())
                .load(interactiveContentEntity.getImageUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        avatarImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        avatarImage.setImageDrawable(errorDrawable);
                    }
                });

        titleText.setText(interactiveContentEntity.getName());
        // Example: count 30 with maxValue 100 gives 0.3, and with barFullWidth 200 that is 60 px.
        // If maxValue is 0, a positive count gives Infinity, which is capped to a full bar, and a
        // zero count gives NaN, which casts to 0.
        double value = (double) NumberUtils.toNumber(interactiveContentEntity.getCount()) / maxValue;
        // Ratios above 1 are capped, so a count above maxValue fills the bar without overflowing
        // it.
        int viewWidth = (int) ((value > 1 ? 1 : value) * barFullWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scheduleView.getLayoutParams();
        params.width = viewWidth;
        scheduleView.setLayoutParams(params);
    }

    public void setInteractiveContentEntity(InteractiveContentEntity cEntity) {
        interactiveContentEntity = cEntity;
        titleText.setText(interactiveContentEntity.getName());

        // Read before the width is zeroed below; reading it afterwards would give 0.
        barFullWidth = scheduleView.getLayoutParams().width;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scheduleView.getLayoutParams();
        // Collapsing the bar first means the row is never drawn with the XML width before
        // refreshView sets the real one.
        params.width = 0;
        scheduleView.setLayoutParams(params);
        scheduleView.setVisibility(VISIBLE);
        refreshView();
    }

    /**
     * Redraws right away with the new scale.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        refreshView();
    }
}
