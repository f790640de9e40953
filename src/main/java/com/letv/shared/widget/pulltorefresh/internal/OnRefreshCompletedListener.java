package com.letv.shared.widget.pulltorefresh.internal;

/**
 * Told when a loading layout has finished hiding after a refresh.
 */
public interface OnRefreshCompletedListener {
    void onRefreshCompleted();
}
