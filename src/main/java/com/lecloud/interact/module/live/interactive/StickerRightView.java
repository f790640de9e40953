/*
 * Right-hand StickerView variant that only swaps the main and item layouts and reports RIGHT as
 * its position.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;

import com.lecloud.interact.R;

public class StickerRightView extends StickerView {

    public StickerRightView(Context context) {
        super(context);
    }

    public StickerRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EInteractivePosition getPosition() {
        return EInteractivePosition.RIGHT;
    }

    @Override
    protected int getLayout() {
        return R.layout.le_hd_interactive_sticker_right_layout;
    }

    @Override
    protected int getSubLayout() {
        return R.layout.le_hd_interactive_sticker_v_right_item_layout;//竖向
    }
}
