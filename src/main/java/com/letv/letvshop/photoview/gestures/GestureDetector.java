/*
 * Contract for feeding touch events to a gesture recognizer that reports to an OnGestureListener.
 */
package com.letv.letvshop.photoview.gestures;

import android.view.MotionEvent;

/**
 * 触摸事件监听
 */
public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);
}
