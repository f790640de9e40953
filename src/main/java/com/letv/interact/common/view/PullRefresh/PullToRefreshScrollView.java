/*
 * Supplies a ScrollView as the refreshable content of the pull-to-refresh base and answers the
 * base's checks of whether that view sits at its top or bottom edge. On Gingerbread and later the
 * view is an InternalScrollView given this container, while earlier releases get a plain
 * ScrollView.
 */
package com.letv.interact.common.view.PullRefresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestFocusFromTouch();
        requestFocus();
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return this.createScrollView(context, attrs);
    }

    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        ScrollView scrollView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new InternalScrollView(this, context, attrs);
        } else {
            scrollView = new ScrollView(context, attrs);
        }
        return scrollView;
    }

    @Override
    protected boolean isScrolledToTop() {
        return ((ScrollView) this.refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isScrolledToBottom() {
        boolean scrolledToBottom = false;

        View scrollViewChild = ((ScrollView) this.refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
        	// The child's height minus this container's height is the overflow, so a 1500-pixel
        	// child in a 600-pixel container counts as at bottom from scrollY 900. Without a child
        	// the result stays false.
        	scrolledToBottom = ((ScrollView) this.refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }

        return scrolledToBottom;
    }
}
