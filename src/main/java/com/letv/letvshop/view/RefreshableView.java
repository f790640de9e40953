package com.letv.letvshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds a scroll view (the product's detail page); pulling down past the top of that scroll view
 * tells the RefreshListener (the product screen goes back to its upper page).
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	/** How far, in pixels, the finger must pull down from the top before the listener is told. */
	private static final int PULL_DISTANCE = 120;

	private RefreshListener refreshListener;
	private float downY;
	private boolean refreshing;

	public RefreshableView(Context context) {
		super(context);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/** Ends a pull, so the next one tells the listener again. */
	public void finishRefresh() {
		refreshing = false;
	}

	private boolean atTop() {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		return !(child instanceof ScrollView) || child.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			return atTop() && ev.getY() - downY > 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > PULL_DISTANCE) {
			refreshing = true;
			if (refreshListener != null) {
				refreshListener.onRefresh(this);
			}
		}
		return true;
	}
}
