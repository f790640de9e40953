package com.letv.letvshop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The film merchandise pager inside a scrolling page: while a finger drags it, the parents do
 * not take the gesture over.
 */
public class MovieProductionViewPager extends ViewPager {

    public MovieProductionViewPager(Context context) {
        super(context);
    }

    public MovieProductionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
