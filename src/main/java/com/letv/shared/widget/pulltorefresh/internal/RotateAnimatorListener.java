package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the refresh spin is stopped, the refresh is over: the balls fade out.
 */
class RotateAnimatorListener extends AnimatorListenerAdapter {

    private final LeRotateLoadingLayout layout;

    RotateAnimatorListener(LeRotateLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animation.removeListener(this);
        layout.refreshing = false;
        layout.animateHide();
    }
}
