package com.letv.letvshop.view.xscrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The film and ticket pages' pull-to-refresh scroll view: an XScrollView with its own listener
 * type.
 */
public class MScrollView extends XScrollView {

    public interface IMScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIXScrollViewListener(final IMScrollViewListener listener) {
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
