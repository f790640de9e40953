/*
 * A floating view that moves its own window to follow the finger, and reports a click only when
 * the finger lifts close to where it went down. A down event records the start point. Each move
 * writes the raw touch position into the window layout parameters and relayouts the window. An up
 * event compares the end point with the start point to decide whether a click happened.
 */
package com.letv.letvshop.view.leCloud;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;

public class FloatView extends LinearLayout {

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowManagerParams = null;

	private float x;
	private float y;
	private float mTouchX;
	private float mTouchY;

	private float mStartX;
	private float mStartY;

	private View.OnClickListener mClickListener;

	public FloatView(Context context) {
		super(context);
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManagerParams = ((AppApplication) getContext()
				.getApplicationContext()).getWindowParams();
	}

	/**
	 * Returns true for every event so that, after ACTION_DOWN, the view keeps receiving the move
	 * and up events of the same gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Raw coordinates are relative to the screen, so they stay valid while the window
			// itself moves under the finger.
			mStartX = event.getRawX();
			mStartY = event.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:

			mTouchX = event.getRawX();
			mTouchY = event.getRawY();

			// The window's x and y are set to the touch point as given, so the view is placed
			// relative to the finger and not offset by where inside the view it was grabbed.
			updateViewPosition(mTouchX, mTouchY);

			EALogger.i("tag", "startX" + mTouchX + "====startY" + mTouchY);

			break;
		case MotionEvent.ACTION_UP:

			float mEndX = event.getRawX();
			float mEndY = event.getRawY();

			// only a tap (hardly any movement) counts as a click
			if ((Math.abs(mEndX - mStartX) < 5 && Math.abs(mEndY - mStartY) < 5)) {
				if (mClickListener != null) {
					mClickListener.onClick(this);
				}
			}

			break;
		}
		return true;
	}

	/**
	 * Clicks are reported only through the tap test in onTouchEvent, which never calls super, so
	 * the listener is stored here.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;
	}

	/**
	 * Floats are truncated to ints; the view must already be attached to windowManager for
	 * updateViewLayout to succeed.
	 */
	private void updateViewPosition(float rawX, float rawY) {
		windowManagerParams.x = (int) rawX;
		windowManagerParams.y = (int) rawY;
		windowManager.updateViewLayout(this, windowManagerParams);
	}

}
