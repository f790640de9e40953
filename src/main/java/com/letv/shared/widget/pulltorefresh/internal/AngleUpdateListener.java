package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.ValueAnimator;

/**
 * Turns the loading image back toward its start while the reset animation runs.
 */
class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final LeRotateLoadingLayout layout;
    private final LeRotateLoadingLayout.AngleHolder angleHolder;

    AngleUpdateListener(LeRotateLoadingLayout layout, LeRotateLoadingLayout.AngleHolder angleHolder) {
        this.layout = layout;
        this.angleHolder = angleHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float angle = 360f * (1f - angleHolder.getAngle());
        layout.rotateMatrix.setRotate(angle, layout.bitmapWidth / 2f, layout.bitmapHeight / 2f);
        layout.loadingImage.setImageMatrix(layout.rotateMatrix);
    }
}
