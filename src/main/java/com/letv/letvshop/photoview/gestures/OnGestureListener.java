/*
 * Callbacks that receive drag offsets, fling start points and velocities, and scale factors with
 * their focus point.
 */
package com.letv.letvshop.photoview.gestures;

/**
 * 触摸事件监听
 */
public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
            float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
