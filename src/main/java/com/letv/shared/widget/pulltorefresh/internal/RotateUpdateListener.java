package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.ValueAnimator;

/**
 * Turns the loading image to the angle of the refresh spin.
 */
class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final LeRotateLoadingLayout layout;

    RotateUpdateListener(LeRotateLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float angle = (Float) animation.getAnimatedValue();
        layout.rotateMatrix.setRotate(angle, layout.bitmapWidth / 2f, layout.bitmapHeight / 2f);
        layout.loadingImage.setImageMatrix(layout.rotateMatrix);
    }
}
