/*
 * A ViewPager that loops by wrapping the supplied adapter in LeLooperPagerAdapterWrapper and
 * translating between the wrapper's inner positions and real data positions. When a scroll settles
 * on the first or last inner page, the scroll listener jumps without animation to the same real
 * page, then posts changePager to the callback on the main looper. Auto-polling runs on a second
 * handler that reschedules itself every viewPagerChangeDelayTime milliseconds. A touch-down pauses
 * polling and up or cancel resumes it. The internal scroller is replaced by reflection so that
 * page changes take 300 ms.
 */
package com.easy.android.framework.component.Leviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.easy.android.framework.component.Leviewpager.callback.ILeViewpagerCallback;

import java.lang.reflect.Field;

public class LeViewPager extends ViewPager {

	/**
	 * Last settled real page index; it is reset to 0 by each setAdapter and updated when scrolling
	 * goes idle or a polling tick runs.
	 */
	public int mCurrentPagerIndex = 0;
	/**
	 * Unwrapped adapter, read by setCurrentItem to detect a single page, so setAdapter must run
	 * before any setCurrentItem call.
	 */
	private PagerAdapter tempAdapter = null;
	private LeLooperPagerAdapterWrapper mAdapter;
	private ILeViewpagerCallback mCallback = null;
	/**
	 * True when setAdapter(adapter, dataCount) was given exactly 2; getCurrentItem then reduces
	 * positions modulo 2.
	 */
	private boolean isTwoPager = false;

	/**
	 * Milliseconds between auto-polling steps.
	 */
	private long viewPagerChangeDelayTime = 3000;

	private final int WHAT_POLLING_PAGER = 1;

	/**
	 * 是否正在自动轮播
	 */
	private boolean isAutoPolling = false;
	/**
	 * 因为触摸而终止了轮播
	 */
	private boolean isStopByTouch = false;
	/**
	 * Main-looper handler used only to post callbacks.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public LeViewPager(Context context) {
		super(context);
		init();
	}

	public LeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Maps the framework's inner position back to a real index through the wrapper, or gives 0
	 * with no adapter; in two-page mode the result is taken modulo 2, so 3 becomes 1.
	 */
	@Override
	public int getCurrentItem() {

		int position = 0;

		if (mAdapter != null) {
			position = mAdapter.getRealPosition(super.getCurrentItem());
		}

		if (isTwoPager) {
			return position % 2;
		} else {
			return position;
		}
	}

	private void init() {
		// Installs the private listener through super, because that listener drives the loop jump
		// and the callback.
		super.setOnPageChangeListener(onPageChangeListener);
	}

	public void setAdapter(PagerAdapter adapter, int dataCount) {

		// dataCount only decides two-page mode; the adapter is passed on unchanged.
		if (dataCount == 2) {
			isTwoPager = true;
		} else {
			isTwoPager = false;
		}
		this.setAdapter(adapter);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {

		// Order matters: tempAdapter must be set before setCurrentItem reads it, and the wrapper
		// and scroller must exist before super.setAdapter.
		tempAdapter = adapter;
		mCurrentPagerIndex = 0;
		this.mAdapter = new LeLooperPagerAdapterWrapper(adapter);
		this.initViewPagerChangeDuration();
		super.setAdapter(mAdapter);
		this.setCurrentItem(mCurrentPagerIndex, true);
	}

	/**
	 * Replaces ViewPager's private mScroller with a LeFixedSpeedScroller using a linear
	 * interpolator and a 300 ms duration; if reflection fails, the exception is swallowed and the
	 * default scroller stays.
	 */
	private void initViewPagerChangeDuration() {

		try {

			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			LeFixedSpeedScroller scroller = new LeFixedSpeedScroller(
					getContext(), new LinearInterpolator());
			mScroller.set(this, scroller);
			scroller.setmDuration(300);
		} catch (Exception e) {

		}
	}

	@Override
	public PagerAdapter getAdapter() {
		// Returns the caller's adapter rather than the wrapper, or null when none has been set.
		return mAdapter != null ? mAdapter.getRealAdapter() : mAdapter;
	}

	public LeLooperPagerAdapterWrapper getLoopAdapter() {
		return this.mAdapter;
	}

	/**
	 * item is a real index; with more than one page it is converted to an inner wrapper position,
	 * while a single page is passed through as is.
	 */
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {

		if (tempAdapter.getCount() == 1) {
			super.setCurrentItem(item, smoothScroll);
		} else {
			super.setCurrentItem(mAdapter.getInnerPosition(item), smoothScroll);
		}
	}

	public void setViewPagerCallback(ILeViewpagerCallback callback) {
		this.mCallback = callback;
	}

	private void sendCallback(final int pos, final int realPos) {

		if (mCallback != null && mHandler != null) {

			// Posting defers changePager to the main looper, after the scroll-state event has
			// returned.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mCallback.changePager(pos, realPos);
				}
			});
		}
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

			if (mAdapter != null) {

				int position = LeViewPager.super.getCurrentItem();
				int realposition = mAdapter.getRealPosition(position);
				// Only the idle state acts: the real index is saved, and resting on the first or
				// last inner page triggers a jump without animation to that real page's inner
				// position, which keeps the loop endless.
				if (state == ViewPager.SCROLL_STATE_IDLE) {

					mCurrentPagerIndex = getCurrentItem();

					if (position == 0
							|| position == mAdapter.getCount() - 1) {
						setCurrentItem(realposition, false);
					}

					// Reports the inner position read before any jump, together with the real
					// index.
					sendCallback(position, mCurrentPagerIndex);

				}

			}

		}
	};

	private Handler mViewPagerHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_POLLING_PAGER:

				if (mAdapter != null) {

					int position = LeViewPager.super.getCurrentItem();
					int realposition = mAdapter.getRealPosition(position);
					mCurrentPagerIndex = getCurrentItem();

					// At an edge page the tick only jumps without animation; otherwise it passes
					// the inner position to setCurrentItem, which maps it through
					// getInnerPosition.
					if (position == 0
							|| position == mAdapter.getCount() - 1) {
						setCurrentItem(realposition, false);
					} else {
						setCurrentItem(position, true);
					}

					// Reschedules itself, so polling continues until stopViewPagerPolling removes
					// the pending message.
					mViewPagerHandler.sendEmptyMessageDelayed(
							WHAT_POLLING_PAGER, viewPagerChangeDelayTime);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 设置轮播等待时间
	 */
	public void setViewPagerPollingDelayTime(int delayTime) {
		// Affects ticks scheduled after this call; a message already pending keeps its old delay.
		this.viewPagerChangeDelayTime = delayTime;
	}

	/**
	 * 开始轮播
	 */
	public void startViewPagerPolling() {
		isAutoPolling = true;
		// Clears any pending tick so that repeated starts leave only one scheduled message.
		if (mViewPagerHandler.hasMessages(WHAT_POLLING_PAGER)) {
			mViewPagerHandler.removeMessages(WHAT_POLLING_PAGER);
		}
		mViewPagerHandler.sendEmptyMessageDelayed(WHAT_POLLING_PAGER,
				viewPagerChangeDelayTime);
	}

	/**
	 * 停止轮播
	 */
	public void stopViewPagerPolling() {
		isAutoPolling = false;
		if (mViewPagerHandler.hasMessages(WHAT_POLLING_PAGER)) {
			mViewPagerHandler.removeMessages(WHAT_POLLING_PAGER);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		//down的时候终止轮播
		if (action == MotionEvent.ACTION_DOWN) {
			if (isAutoPolling) {
				// Marks that the touch, not the caller, paused polling, so only such a pause is
				// resumed on up or cancel.
				isStopByTouch = true;
				stopViewPagerPolling();
			}
		} else {
		//up或者cancell的时候开始轮播
			if (ev.getAction() == MotionEvent.ACTION_UP
					|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
				if (isStopByTouch) {
					isStopByTouch = false;
					startViewPagerPolling();
				}
			}
		}
		// The event is always passed on to ViewPager after the polling bookkeeping.
		return super.dispatchTouchEvent(ev);
	}

}
