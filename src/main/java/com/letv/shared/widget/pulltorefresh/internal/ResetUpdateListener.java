package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.ValueAnimator;

/**
 * Fades the loading image while it hides.
 */
class ResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final LeRotateLoadingLayout layout;

    ResetUpdateListener(LeRotateLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.loadingImage.setAlpha((Float) animation.getAnimatedValue());
    }
}
