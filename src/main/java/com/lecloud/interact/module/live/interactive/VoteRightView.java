/*
 * Right-hand variant of VoteView that swaps in the right-side panel and option-row layouts and
 * reports RIGHT as its position. VoteView's constructor calls getLayout, so this override already
 * decides what is inflated.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;

import com.lecloud.interact.R;

public class VoteRightView extends VoteView {

    // constructors
    public VoteRightView(Context context) {
        super(context);
    }

    public VoteRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // getters & setters
    @Override
    protected int getLayout() {
        return R.layout.le_hd_interactive_vote_right_layout;
    }

    @Override
    protected int getSubLayout() {
        return R.layout.le_hd_interactive_voting_v_right_info_layout;
    }

    @Override
    public EInteractivePosition getPosition() {
        return EInteractivePosition.RIGHT;
    }
}
