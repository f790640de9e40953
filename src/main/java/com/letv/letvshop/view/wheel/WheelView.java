package com.letv.letvshop.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.letv.letvshop.view.adapter.OnWheelChangedListener;
import com.letv.letvshop.view.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the adapter's items in a column, the current one in the middle; dragging up or
 * down moves the current item one row at a time (around the ends when cyclic).
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private float itemHeight() {
        return Math.max(1, getHeight() / (float) Math.max(1, visibleItems));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float h = itemHeight();
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            int count = adapter.getItemsCount();
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = getHeight() / 2f + i * h + paint.getTextSize() / 3;
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                float h = itemHeight();
                while (Math.abs(dragged) >= h) {
                    setCurrentItem(currentItem + (dragged > 0 ? 1 : -1));
                    dragged -= dragged > 0 ? h : -h;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
