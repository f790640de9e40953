/*
 * Wires a BlurHelper into a TableLayout's window lifecycle and drawing. Both constructors build
 * the helper and read an optional radius from the LeBlurView styleable. Attach and detach reach
 * the helper only while it is enabled. Each draw pass uses either the cached blur or a fresh
 * capture followed by the normal child drawing.
 */
package com.letv.shared.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.letv.shared.R;

public class BlurTableLayout extends TableLayout {
    private BlurHelper blurHelper;

    public BlurTableLayout(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public BlurTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        blurHelper = new BlurHelper(this);

        if (attrs == null) {
            return;
        }

        // A missing le_blur_radius yields a radius of 0. The array is recycled right after the
        // read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LeBlurView);
        int blurRadius = a.getDimensionPixelSize(R.styleable.LeBlurView_le_blur_radius, 0);
        blurHelper.setRadius(blurRadius);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blurHelper.isEnabled()) {
            blurHelper.attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurHelper.isEnabled()) {
            blurHelper.detach();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A cache hit for this canvas replaces child drawing for this pass. On a miss the helper
        // captures before super draws the rows.
        if (blurHelper.hasCachedBlur(canvas)) {
            blurHelper.drawCachedBlur();
        } else {
            blurHelper.captureBlur(canvas);
            super.dispatchDraw(canvas);
        }
    }

    public void setBlurRadius(int radius) {
        blurHelper.setRadius(radius);
        // The redraw applies the changed radius.
        invalidate();
    }

    public int getBlurRadius() {
        return blurHelper.getRadius();
    }

    public void setBlurEnabled(boolean enabled) {
        // The early return keeps attach and detach from repeating. When detached, only the flag is
        // stored until the next onAttachedToWindow.
        if (enabled == blurHelper.isEnabled()) {
            return;
        }

        blurHelper.setEnabled(enabled);
        if (enabled && isAttachedToWindow()) {
            blurHelper.attach();
            invalidate();
        }

        if (!enabled && isAttachedToWindow()) {
            blurHelper.detach();
            invalidate();
        }
    }

    public boolean getBlurEnabled() {
        return blurHelper.isEnabled();
    }
}
