package com.letv.shared.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that refreshes when pulled past its top or bottom. Its content is the one child given
 * in the layout file, moved into the scroll view.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView sv = new ScrollView(context, attrs);
        sv.setId(View.generateViewId());
        return sv;
    }

    /** A child given in a layout file goes into the scroll view. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        getRefreshableView().addView(child, params);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView sv = getRefreshableView();
        View child = sv.getChildAt(0);
        if (child != null) {
            return sv.getScrollY() >= (child.getHeight() - sv.getHeight());
        }
        return false;
    }
}
