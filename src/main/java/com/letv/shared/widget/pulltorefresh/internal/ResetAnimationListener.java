package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the fade: clears the balls, shows the image again, makes the layout ready for the next pull
 * and tells the listener the refresh is complete.
 */
class ResetAnimationListener extends AnimatorListenerAdapter {

    private final LeRotateLoadingLayout layout;

    ResetAnimationListener(LeRotateLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.bitmap.eraseColor(0x00FFFFFF);
        layout.loadingImage.setImageBitmap(layout.bitmap);
        layout.loadingImage.setAlpha(1f);
        layout.rotateMatrix.reset();
        layout.loadingImage.setImageMatrix(layout.rotateMatrix);
        layout.redrawPending = false;
        layout.resetState();
        if (layout.refreshCompletedListener != null) {
            layout.refreshCompletedListener.onRefreshCompleted();
        }
    }
}
