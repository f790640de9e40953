/*
 * ZalvozoView inflates getLayout() in its constructor, so the right-hand layout must provide the
 * same zalvozoTitle and le_interact_zalvozo_iv ids.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;

import com.lecloud.interact.R;

/**
 * Right-hand variant of ZalvozoView that differs only in layout and reported position.
 */
public class ZalvozoRightView extends ZalvozoView {

    public ZalvozoRightView(Context context) {
        super(context);
    }

    public ZalvozoRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EInteractivePosition getPosition() {
        return EInteractivePosition.RIGHT;
    }

    @Override
    protected int getLayout() {
        return R.layout.le_hd_interactive_zalvozo_right_layout;
    }
}
