package com.letv.letvshop.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, turns to the next page every interval; the adapter does its own
 * looping (ShowPagerAdapter pads its pages and jumps back at the ends).
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time between two pages, in milliseconds. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Turns the first page after delayTimeInMills, then every interval. */
    public void startAutoScroll(int delayTimeInMills) {
        removeCallbacks(next);
        postDelayed(next, delayTimeInMills);
    }
}
