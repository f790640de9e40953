/*
 * Right-side StickerView that reports RIGHT and supplies right-hand layouts for the panel and for
 * each item; StickerView inflates these from its constructor, and all other behavior is inherited.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;

import com.letv.interact.R;

public class StickerRightView extends StickerView {

	public StickerRightView(Context context) {
		super(context);
	}

	public StickerRightView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	public EInteractivePosition getPosition(){
		return EInteractivePosition.RIGHT;
	}

	@Override
	protected int getLayout() {
		return R.layout.le_hd_interactive_sticker_right_layout;
	}

	@Override
	protected int getSubLayout(){
		return R.layout.le_hd_interactive_sticker_v_right_item_layout;
	}
}
