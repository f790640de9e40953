/*
 * Hosts exactly two child views and shows one at a time: the first while status is DISPLAY, the
 * second while it is OPERATION. toggle() or setStatus() flips the status and slides the visible
 * child sideways over 300 ms. When that slide ends, requestLayout() runs onMeasure, which swaps
 * visibility and displayedView for the new status. onLayout then places the newly shown child and,
 * because needsAnimation was set, slides it back in to translation 0. A static activeLayout shared
 * by all instances lets only one layout stay opened through toggle(), and the animating flag makes
 * toggle() ignore calls while a slide runs.
 */
package com.lecloud.interact.module.box.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.melrevia.common.utils.Tools;
import com.lecloud.interact.module.base.ISidebarConsume;
import com.lecloud.interact.module.box.manager.InteractiveSidebarLevel;

/**
 * 用于保存互动item  1.显示view 2.开启view<p/>
 * 需要显示的View放置到首位，需要开启的界面放置到末位
 *
 */
public class InteractItemLayout extends ViewGroup {

	protected ISidebarConsume sidebarConsume;

	/**
	 * Which child is shown; onMeasure and onLayout branch on it, and it starts as DISPLAY so the
	 * first child is visible at first.
	 */
	protected InterfaceStatus status = InterfaceStatus.DISPLAY;


	/**
	 * Screen size read once per instance at field initialisation; initSize keeps the smaller of
	 * the two sides in minScreenSize.
	 */
	private int screenWidth = Tools.getScreenWidth();
	private int screenHeight = Tools.getScreenHeight();
	private int minScreenSize = 0;

	/**
	 * Width of the first child plus its left and right margins, set in onMeasure; it is the slide
	 * distance for the first child and the wrap width in DISPLAY.
	 */
	private int openOffset = 0;

	/**
	 * Child sizes including margins, refreshed on every measure; the second child's width is its
	 * slide distance, and each child's values give the wrap size for its status.
	 */
	private int firstChildHeight = 0;
	private int secondChildWidth = 0;
	private int secondChildHeight = 0;

	/**
	 * Added to the shown child's margins in onLayout, so its top-left corner is (offsetX +
	 * leftMargin, offsetY + topMargin).
	 */
	int offsetX = 0;
	int offsetY = 0;

	/**
	 * 用于处理点击后的动画
	 */
	private View displayedView;

	/**
	 * DISPLAY shows the first child, OPERATION the second.
	 */
	public enum InterfaceStatus {
		DISPLAY, OPERATION
	};

	public InteractItemLayout(Context context) {
		super(context);
		initSize(context);
	}

	public InteractItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initSize(context);
	}

	public InteractItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSize(context);
	}

	private void initSize(Context context) {
		minScreenSize = screenHeight > screenWidth ? screenWidth : screenHeight;
	}

	/**
	 * needsAnimation is set on each status change and consumed by the next onLayout to run the
	 * slide-in; animating is true between an animator's start and end callbacks.
	 */
	private boolean needsAnimation = false;
	private boolean animating = false;

	/**
	 * Shared by every instance: the layout opened most recently through toggle(), or null.
	 */
	private static InteractItemLayout activeLayout;

	/**
	 * Does nothing while the sidebar level is not open or a slide is running. From OPERATION it
	 * returns to DISPLAY and clears activeLayout if it points here.
	 */
	public synchronized void toggle() {
		if (!InteractiveSidebarLevel.isOpen) {
			return;
		}

		if (!animating) {
			if (status == InterfaceStatus.DISPLAY) {
				// Another layout is open: close it with setStatus and stop, leaving this one in
				// DISPLAY, so a second toggle is needed to open this one.
				if (activeLayout != null && activeLayout != this) {
					activeLayout.setStatus(InterfaceStatus.DISPLAY);
					activeLayout = null;
					return;
				}

				status = InterfaceStatus.OPERATION;
				activeLayout = this;

				needsAnimation = true;

				// Slides the first child right by its width plus margins; the child swap only
				// happens after requestLayout() in onAnimationEnd triggers a new measure pass.
				ObjectAnimator animator = ObjectAnimator.ofFloat(displayedView, "translationX",  0, openOffset);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(300);
				animator.addListener(new AnimatorListenerAdapter() {

					public void onAnimationEnd(Animator animation) {
						requestLayout();
						super.onAnimationEnd(animation);
						animating = false;
					}

					public void onAnimationStart(Animator animation) {
						animating = true;
						super.onAnimationStart(animation);
					}
				});
				animator.start();

			} else {
				status = InterfaceStatus.DISPLAY;
				needsAnimation = true;

				// Slides the second child right by its full width with margins before the swap
				// back to the first child.
				ObjectAnimator animator = ObjectAnimator.ofFloat(displayedView,"translationX",0 , secondChildWidth);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(300);
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						requestLayout();
						super.onAnimationEnd(animation);
						animating = false;
					}

					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						animating = true;
					}
				});
				animator.start();
				if (activeLayout == this) {
					activeLayout = null;
				}
			}
			// Fires as soon as the slide-out starts, with the new status, not when the swap has
			// finished.
			onStatusChanged(status);

		}
	}

	/**
	 * Empty hook for subclasses, called with the new status from toggle() and setStatus().
	 */
	public void onStatusChanged(InterfaceStatus status) {
	}

	/**
	 * Changes status with the same slide-out as toggle(), but without checking the sidebar flag or
	 * animating and without touching activeLayout; a request for the current status does nothing.
	 */
	public synchronized void setStatus(final InterfaceStatus status) {
		if (this.status != status) {
			if (status == InterfaceStatus.DISPLAY) {
				this.status = InterfaceStatus.DISPLAY;
				needsAnimation = true;

				ObjectAnimator animator = ObjectAnimator.ofFloat(displayedView, "translationX",  0 , secondChildWidth);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(300);
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						requestLayout();
						super.onAnimationEnd(animation);
						animating = false;
					}

					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						animating = true;
					}
				});
				animator.start();
			} else {
				this.status = InterfaceStatus.OPERATION;
				needsAnimation = true;

				ObjectAnimator animator = ObjectAnimator.ofFloat(displayedView, "translationX",  0, openOffset);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(300);
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						requestLayout();
						super.onAnimationEnd(animation);
						animating = false;
					}

					public void onAnimationStart(Animator animation) {
						animating = true;
						super.onAnimationStart(animation);
					}
				});
				animator.start();
			}
			onStatusChanged(this.status);
		}
	}

	/**
	 * MarginLayoutParams everywhere because onMeasure and onLayout cast each child's params to it;
	 * a child added without params fills the parent both ways.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * Places only the child that matches status, the other being GONE; throws unless there are
	 * exactly two children.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();
		if (childCount != 2) {
			throw new IllegalArgumentException("布局中需要两个View");
		}

		View firstChild = getChildAt(0);
		View secondChild = getChildAt(1);

		if (status == InterfaceStatus.DISPLAY) {

			MarginLayoutParams lp = (MarginLayoutParams) firstChild.getLayoutParams();

			int childLeft = offsetX + lp.leftMargin;
			int childTop = offsetY + lp.topMargin;
			int childRight = childLeft + firstChild.getMeasuredWidth();
			int childBottom = childTop + firstChild.getMeasuredHeight();

            Log.e("InteractItemLayout", firstChild + " , l = " + childLeft +" , t = " + t +" , r =" + childRight + " , b = " + childBottom );
			firstChild.layout(childLeft, childTop, childRight, childBottom);

			// Runs once after a status change: the first child starts at openOffset and slides
			// back to 0 in 300 ms, while the hidden second child is parked right by its measured
			// width.
			if (needsAnimation) {
				needsAnimation = false;
				secondChild.setTranslationX(secondChild.getMeasuredWidth());
				ObjectAnimator animator = ObjectAnimator.ofFloat(displayedView, "translationX",  openOffset,  0);
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						animating = false;
					}

					public void onAnimationStart(Animator animation) {
						animating = true;
						super.onAnimationStart(animation);
					}
				});
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(300);
				animator.start();
			}


		} else {

			MarginLayoutParams lp = (MarginLayoutParams) secondChild.getLayoutParams();

			int childLeft = offsetX + lp.leftMargin;
			int childTop = offsetY + lp.topMargin;
			int childRight = childLeft + secondChild.getMeasuredWidth();
			int childBottom = childTop + secondChild.getMeasuredHeight();

            Log.e("InteractItemLayout", firstChild + " , l = " + childLeft +" , t = " + t +" , r =" + childRight + " , b = " + childBottom );
			secondChild.layout(childLeft, childTop, childRight, childBottom);

			// Slide-in for the second child, from secondChildWidth back to 0, over 500 ms instead
			// of 300.
			if (needsAnimation) {
				needsAnimation = false;
				secondChild.setTranslationX(secondChild.getMeasuredWidth());
				ObjectAnimator animator = ObjectAnimator.ofFloat(displayedView, "translationX",  secondChildWidth, 0);
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						animating = false;
					}

					public void onAnimationStart(Animator animation) {
						animating = true;
						super.onAnimationStart(animation);
					}
				});
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(500);
				animator.start();
			}

		}

	}

	/**
	 * Swaps visibility and displayedView to match status, then measures both children and sizes
	 * itself to the shown one.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        Log.e("InteractItemLayout", width + "," + height);
		int childCount = getChildCount();
		if (childCount != 2) {
			throw new IllegalArgumentException("布局中需要两个View");
		}

		View firstChild = getChildAt(0);
		View secondChild = getChildAt(1);

		if (status == InterfaceStatus.DISPLAY) {
			firstChild.setVisibility(View.VISIBLE);
			secondChild.setVisibility(View.GONE);
			this.displayedView = firstChild;
		} else {
			firstChild.setVisibility(View.GONE);
			secondChild.setVisibility(View.VISIBLE);
			this.displayedView = secondChild;
		}
		firstChild.requestLayout();
		secondChild.requestLayout();

		// measureChild measures a child even when it is GONE, so both slide distances stay current
		// whichever child is shown; the parent's specs are passed on with only padding removed,
		// not margins.
		measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
		MarginLayoutParams lp = (MarginLayoutParams) firstChild.getLayoutParams();
		int marginWidth = lp.leftMargin + lp.rightMargin;
		openOffset = firstChild.getMeasuredWidth() + marginWidth;
		firstChildHeight = firstChild.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

		measureChild(secondChild, widthMeasureSpec, heightMeasureSpec);
		lp = (MarginLayoutParams) secondChild.getLayoutParams();
		marginWidth = lp.leftMargin + lp.rightMargin;
		secondChildWidth =  secondChild.getMeasuredWidth() + marginWidth;
		secondChildHeight = secondChild.getMeasuredHeight() + lp.topMargin +lp.bottomMargin;

		// EXACTLY specs are kept; otherwise the layout wraps the shown child plus margins.
		// Example: first child 120 x 40 with 8 px left and right margins and no vertical margins
		// gives openOffset 136, so under AT_MOST it measures 136 x 40 in DISPLAY.
		if (status == InterfaceStatus.DISPLAY) {
			setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? width : openOffset, (heightMode == MeasureSpec.EXACTLY) ? height : firstChildHeight);
		} else {
			setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? width : secondChildWidth, (heightMode == MeasureSpec.EXACTLY) ? height : secondChildHeight);
		}

	}

	public void setSidebarConsume(ISidebarConsume sidebarConsume) {
		this.sidebarConsume = sidebarConsume;
	}
}
