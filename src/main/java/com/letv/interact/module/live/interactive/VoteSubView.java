/*
 * One row of a vote list built by VoteView: an avatar, the option name, and a bar sized by a bar
 * value on a 0 to 100 scale. The row's layout is chosen by the caller through the constructor.
 * setInteractiveContentEntity stores the entity and value, zeroes the bar and calls refreshView;
 * updateContent rebinds only on change.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.letv.interact.R;
import com.letv.interact.entity.InteractiveContentEntity;
import com.letv.interact.module.live.interactive.widget.RoundImageView;

public class VoteSubView extends RelativeLayout {
    private RoundImageView avatarImage;
    private TextView titleText;
    private View scheduleView;
    private RelativeLayout scheduleLayout;
    private InteractiveContentEntity interactiveContentEntity;
    /**
     * Read from the container scheduleLayout, which this class never resizes, so the full width
     * stays the same across rebinds.
     */
    private int barFullWidth = 0;
    private int layoutRes;
    /**
     * Fixed at 100, which matches the 0 to 100 values produced by VoteView.calculateBarValue.
     */
    private int maxValue = 100;
    private int value = 0;

    /**
     * The given layout must contain votingImage, votingTextL, scheduleView and scheduleLayout.
     */
    public VoteSubView(Context context,int layout) {
        super(context);
        layoutRes = R.layout.le_hd_interactive_voting_v_left_info_layout;

        layoutRes = layout;
        LayoutInflater.from(context).inflate(layoutRes, this, true);

        avatarImage = (RoundImageView) findViewById(R.id.votingImage);
        titleText = (TextView) findViewById(R.id.votingTextL);
        scheduleView = findViewById(R.id.scheduleView);
        scheduleLayout = (RelativeLayout) findViewById(R.id.scheduleLayout);
    }

    /**
     * Needs an entity to be set first. The image goes straight into avatarImage through Glide.
     */
    public void refreshView() {
        Glide.with(getContext()).load(interactiveContentEntity.getImageUrl()).asBitmap().into(avatarImage);
        titleText.setText(interactiveContentEntity.getName());
        double v = value;
        // The local variable named value hides the field from here on, so the ratio is the field
        // divided by maxValue.
        double value = v / maxValue;
        // Example: a value of 45 with barFullWidth 300 gives 135 px. Values above 100 are capped
        // at the full width.
        int viewWidth = (int) ((value > 1 ? 1 : value) * barFullWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scheduleView.getLayoutParams();
        params.width = viewWidth;
        scheduleView.setLayoutParams(params);
    }

    public void updateContent(InteractiveContentEntity cEntity,int value) {
        // The row is rebound only when the count or the bar value differs from the one currently shown.
        if (interactiveContentEntity.getCount() != cEntity.getCount() || this.value != value) {
            setInteractiveContentEntity(cEntity,value);
        }
    }

    /**
     * Also the first-time setup; updateContent needs this to have run, because it reads the stored
     * entity.
     */
    public void setInteractiveContentEntity(InteractiveContentEntity cEntity,int v) {
        interactiveContentEntity = cEntity;
        value = v;
        titleText.setText(interactiveContentEntity.getName());

        barFullWidth = scheduleLayout.getLayoutParams().width;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scheduleView.getLayoutParams();
        params.width = 0;
        scheduleView.setLayoutParams(params);
        scheduleView.setVisibility(VISIBLE);
        refreshView();
    }

}
