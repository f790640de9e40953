/*
 * Right-side variant of VoteView that swaps in its own layouts and reports the RIGHT position.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;

import com.letv.interact.R;

public class VoteRightView extends VoteView {
    public VoteRightView(Context context) {
        super(context);
    }

    public VoteRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.le_hd_interactive_vote_right_layout;
    }

    /**
     * VoteView.bindEntity passes this layout to each VoteSubView it creates, so rows here use the
     * right-side info layout.
     */
    @Override
    protected int getSubLayout() {
        return R.layout.le_hd_interactive_voting_v_right_info_layout;
    }

    @Override
    public EInteractivePosition getPosition() {
        return EInteractivePosition.RIGHT;
    }
}
