/*
 * Stands in for the ViewPagerIndicator library's PageIndicator (not served by any registry): an
 * indicator bound to a ViewPager, which passes the pager's page changes on to a listener.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Binds the indicator to the pager and shows initialPosition as the current page. */
    void setViewPager(ViewPager view, int initialPosition);

    /** The listener the pager's page changes are passed on to. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
