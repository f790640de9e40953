package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves the loading image unturned when the reset animation ends.
 */
class AngleAnimationListener extends AnimatorListenerAdapter {

    private final LeRotateLoadingLayout layout;

    AngleAnimationListener(LeRotateLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.rotateMatrix.reset();
        layout.loadingImage.setImageMatrix(layout.rotateMatrix);
    }
}
