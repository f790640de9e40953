/*
 * Right-hand VotePKView variant that only changes the inflated layout and reports RIGHT as its
 * position.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;

import com.lecloud.interact.R;

/**
 * PK控件
 */
public class VotePKRightView extends VotePKView {

    public VotePKRightView(Context context) {
        super(context);
    }

    public VotePKRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EInteractivePosition getPosition() {
        return EInteractivePosition.RIGHT;
    }

    @Override
    protected int getLayout() {
        return R.layout.le_hd_interactive_vote_pk_right_layout;
    }
}
