package com.letv.letvshop.view.xscrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lower half of a two-part page: an XScrollView whose pull at the top asks to go back to the
 * upper half (onRefresh).
 */
public class HomeBottomXScrollView extends XScrollView {

    public interface IXHomeBottomScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public HomeBottomXScrollView(Context context) {
        super(context);
    }

    public HomeBottomXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIXScrollViewListener(final IXHomeBottomScrollViewListener listener) {
        setIXScrollViewListener(listener == null ? null : new IXScrollViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }
}
