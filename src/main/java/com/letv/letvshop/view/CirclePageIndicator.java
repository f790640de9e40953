package com.letv.letvshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.viewpagerindicator.PageIndicator;

/**
 * One dot per page of the bound pager, the current page's dot filled, the others outlined; page
 * changes are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.WHITE);
        stroke.setColor(Color.WHITE);
        stroke.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = initialPosition;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Redraws the dots for the pager's current page count. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float left = (getWidth() - count * radius * 3) / 2 + radius * 1.5f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * radius * 3, getHeight() / 2f, radius, i == currentPage ? fill : stroke);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
