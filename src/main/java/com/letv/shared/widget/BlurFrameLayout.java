/*
 * Wraps a FrameLayout's drawing in a BlurHelper that each instance builds for itself. Every
 * constructor creates the helper and applies an optional radius taken from the LeBlurView
 * styleable. Window attach and detach are passed on to the helper only while it reports enabled.
 * Each draw pass either draws the helper's cached result or lets the helper capture the canvas
 * before the children are drawn.
 */
package com.letv.shared.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.shared.R;

public class BlurFrameLayout extends FrameLayout {
    private BlurHelper blurHelper;

    public BlurFrameLayout(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public BlurFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public BlurFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        blurHelper = new BlurHelper(this);

        if (attrs == null) {
            return;
        }

        // If le_blur_radius is absent the radius falls back to 0. The TypedArray is recycled as
        // soon as the value is read.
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
        // When a cached result exists for this canvas, the children are skipped in this pass.
        // Otherwise the helper gets the canvas first and super then draws the children onto it.
        if (blurHelper.hasCachedBlur(canvas)) {
            blurHelper.drawCachedBlur();
        } else {
            blurHelper.captureBlur(canvas);
            super.dispatchDraw(canvas);
        }
    }

    public void setBlurRadius(int radius) {
        blurHelper.setRadius(radius);
        // invalidate schedules a new draw pass so that the new radius shows.
        invalidate();
    }

    public int getBlurRadius() {
        return blurHelper.getRadius();
    }

    public void setBlurEnabled(boolean enabled) {
        // Returning on an unchanged state stops attach or detach from running twice. While not
        // attached only the flag changes, and onAttachedToWindow does the attach later.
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

    public void setBlurAfterView(View view) {
        blurHelper.setBlurAfterView(view);
    }
}
