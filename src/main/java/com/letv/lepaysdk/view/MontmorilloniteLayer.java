package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A see-through layer over the cashier while a payment runs; it swallows the touches meant for the
 * screen below.
 */
public class MontmorilloniteLayer extends FrameLayout {

    public MontmorilloniteLayer(Context context) {
        super(context);
    }

    public MontmorilloniteLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
