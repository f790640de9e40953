package com.easy.android.framework.component.Leviewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps LeViewPager's adapter for endless paging: with n &gt; 1 real pages there are n + 2 inner
 * pages, inner 0 showing the last real page and inner n + 1 the first, so the pager can jump back
 * to the matching real page at either edge. One real page is shown as is.
 */
public class LeLooperPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter adapter;

    public LeLooperPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    private boolean looping() {
        return getRealCount() > 1;
    }

    @Override
    public int getCount() {
        return looping() ? getRealCount() + 2 : getRealCount();
    }

    public int getRealPosition(int innerPosition) {
        int realCount = getRealCount();
        if (!looping()) {
            return realCount == 0 ? 0 : innerPosition;
        }
        return ((innerPosition - 1) % realCount + realCount) % realCount;
    }

    public int getInnerPosition(int realPosition) {
        return looping() ? realPosition + 1 : realPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    /**
     * The two edge pages share their view with a real page, so they are left in place; the page
     * that shows the view next takes it over.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (looping() && (position == 0 || position == getCount() - 1)) {
            return;
        }
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, getRealPosition(position), object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
