package com.letv.shared.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.letv.shared.R;

/**
 * The ModifiedGallery shows items in a horizontal list. The first and last
 * items align with the padded edges of the view, and scrolling past an edge
 * over-scrolls and springs back.
 */
public class ModifiedGallery extends AbsSpinner implements
		GestureDetector.OnGestureListener {

	private static final int DEFAULT_ANIMATION_DURATION = 250;
	private static final int FLING_VELOCITY_THRESHOLD = 1500;

	/**
	 * Duration in milliseconds of the scroll animation that moves the children
	 * into place.
	 */
	private int mAnimationDuration = DEFAULT_ANIMATION_DURATION;

	FlingRunnable mFlingRunnable = new FlingRunnable();

	/**
	 * Ends tracking and lifts the selection suppression set during a drag, then lays out again.
	 */
	private Runnable mFlingCheck = new Runnable() {
		@Override
		public void run() {
			endTouchTracking();
			mSuppressLayout = false;
			requestLayout();
		}
	};

	/**
	 * While set, selection-changed callbacks are held back.
	 */
	boolean mSuppressLayout;

	/**
	 * This field starts in the rest mode.
	 */
	int mTouchMode = -1;

	private OnScrollListener mOnScrollListener;
	private AdapterView.AdapterContextMenuInfo mContextMenuInfo;
	private GestureDetector mGestureDetector;

	// Vertical gravity of the children.
	private int mGravity;

	private boolean mCallbackDuringFling = true;

	private View mSelectedChild;

	private int mDownTouchPosition;
	private View mDownTouchView;

	boolean mIsRtl = false;

	/**
	 * This is the maximum over-scroll in pixels that dragging can reach. Zero turns off damping
	 * and spring back on resumed drags.
	 */
	private int mMaxOverScroll;

	private int mDefaultMaxOverScroll;

	/**
	 * Signed over-scroll recorded by the last scrollByOffset, or 0 when the content is not past an
	 * edge.
	 */
	private int mOverScrollOffset;
	private boolean mFirstScroll;

	private boolean mReachedEdge;

	/**
	 * True while the running fling animation was started by a snap rather than by a fling.
	 */
	private boolean mSnapFling;

	private int mChildWidth;
	/**
	 * A positive value means all items fit with room to spare.
	 */
	private int mExtraScrollSpace;

	// set spacing between two child, which include one edge
	private int mSpacing = 0;

	// can scroll when content is less than view, the default value is false
	private boolean mScrollEnabledWhenLessContent = false;

	/**** constant and variable value for scrolling states ******/
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	int mScrollState = SCROLL_STATE_IDLE;

	/**** scrolling flag  ******/
	final static int TOUCH_MODE_REST = -1;
	final static int TOUCH_MODE_DOWN = 0;
	final static int TOUCH_MODE_SCROLL = 1;
	final static int TOUCH_MODE_FLING = 2;
	final static int TOUCH_MODE_OVERFLING = 3;
	final static int TOUCH_MODE_DONE_WAITING = 4;
	// Touch down information which include position is the first showed , the last showed item position,
	// and is x and y positions.
	int mDownX, mDownY;
	private int mDownFirstPosition, mDownLastPosition;

	/**
	 * The state values match the class constants SCROLL_STATE_IDLE and SCROLL_STATE_TOUCH_SCROLL.
	 */
	public interface OnScrollListener {
		/**
		 * The view is not scrolling.
		 */
		public static int SCROLL_STATE_IDLE = 0;

		/**
		 * The user is scrolling using touch, and their finger is still on the screen
		 */
		public static int SCROLL_STATE_TOUCH_SCROLL = 1;

		/**
		 * The user had previously been scrolling using touch and had performed a
		 * fling. The animation is now coasting to a stop
		 */
		public static int SCROLL_STATE_FLING = 2;

		/**
		 * Called when the scroll state changes.
		 * 
		 * @param view
		 * @param scrollState
		 */
		public void onScrollStateChanged(ModifiedGallery view, int scrollState);

		/**
		 * Callback method to be invoked when the list or grid has been scrolled.
		 * 
		 * @param view
		 *          The view whose scroll state is being reported
		 * @param firstVisibleItem
		 *          the index of the first visible cell (ignore if visibleItemCount
		 *          == 0)
		 * @param visibleItemCount
		 *          the number of visible cells
		 * @param totalItemCount
		 *          the number of items in the list is
		 */
		public void onScroll2(ModifiedGallery view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	public ModifiedGallery(Context context) {
		this(context, null);
	}

	public ModifiedGallery(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.Leui_ModifiedGalleryStyle);
	}

	public ModifiedGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, this);
		mGestureDetector.setIsLongpressEnabled(true);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ModifiedGallery, defStyle, 0);

		// The spacing defaults to 10 px when the attribute is not set.
		int spacing = a.getDimensionPixelSize(
				R.styleable.ModifiedGallery_leSpacing, 10);
		setSpacing(spacing);
		mDefaultMaxOverScroll = getResources().getDimensionPixelSize(
				R.dimen.le_modifiedgallery_max_overscroll_distance);
		mMaxOverScroll = a.getDimensionPixelSize(
				R.styleable.ModifiedGallery_leMaxOverScrollDistance,
				mDefaultMaxOverScroll);
		mScrollEnabledWhenLessContent = a.getBoolean(
				R.styleable.ModifiedGallery_leScrollEnableWhenLessContent,
				false);

		a.recycle();

	}

	/**
	 * Whether or not to callback on any {@link #setOnItemSelectedListener},
	 * while the items are being flung. If false, only the final selected item
	 * will cause the callback. If true, all items between the first and the final
	 * will cause callbacks. The default value is true.
	 * 
	 * @param shouldCallback
	 *          Whether or not to callback on the listener while the items are
	 *          being flung.
	 */
	public void setCallbackDuringFling(boolean shouldCallback) {
		mCallbackDuringFling = shouldCallback;
	}

	/**
	 * Sets max overscroll distance
	 * @param maxOverScrollDistance
	 */
	public void setMaxOverScrollDistance(int maxOverScrollDistance) {
	    // A negative distance restores the resource default.
	    if (maxOverScrollDistance < 0) {
	        mMaxOverScroll = mDefaultMaxOverScroll;
	    } else {
	        mMaxOverScroll = maxOverScrollDistance;
	    }
	}

	/**
	 * Sets how long the transition animation should run when a child view
	 * changes position.
	 * 
	 * @param animationDurationMillis
	 *          The duration of the transition, in milliseconds.
	 */
	public void setAnimationDuration(int animationDurationMillis) {
		mAnimationDuration = animationDurationMillis;
	}

	/**
	 * Set the space between the two child, which also include a edge.
	 */
	public void setSpacing(int spacing) {
		mSpacing = spacing;
	}

	/**
	 * Set if can always scroll when content view is less than view.
	 * 
	 * @param enable
	 */
	public void setScrollEnableWhenLessContent(boolean enable) {
		mScrollEnabledWhenLessContent = enable;
	}

	/**
	 * Scroll bars are measured in items: one selected item out of mItemCount, at the selected
	 * position.
	 */
	@Override
	protected int computeHorizontalScrollExtent() {
		// Only 1 item is considered to be selected
		return 1;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		// Current scroll position is the same as the selected position
		return mSelectedPosition;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// Scroll range is the same as the item count
		return mItemCount;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ModifiedGallery.LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		/*
		 * ModifiedGallery expects ModifiedGallery.LayoutParams.
		 */
		return new ModifiedGallery.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// mInLayout marks the layout pass so that it can be detected while layout runs.
		mInLayout = true;
		layout(0, false);
		mInLayout = false;
	}

	@Override
	int getChildHeight(View view) {
		return view.getMeasuredHeight();
	}

	/**
	 * Tracks a motion scroll: moves the children, recycles and fills views when
	 * no edge was reached, and records how far the content is over-scrolled.
	 * 
	 * @param deltaX
	 *          Change in X from the previous event.
	 * @return true if the first or last child is past its edge.
	 */

	boolean scrollByOffset(int deltaX) {
		final int calibrateDeltaX;
		final int count = getChildCount();
		int reachedEdge = 0;
		boolean onFirst = false;
		boolean onLast = false;
		boolean toRight = false;

		if (count == 0 || deltaX == 0) {
			return false;
		}
		// A negative delta moves the children left. In LTR this reveals later items on the right;
		// in RTL it reveals earlier ones.
		toRight = (deltaX < 0);
		if (mIsRtl) {
			// Edge checks use the layout before the offset is applied. When the content already
			// sits at an edge and is pushed further, nothing is recycled or filled, so the gap
			// stays empty for the spring back.
			onFirst = (mFirstPosition == 0)
					&& (getChildAt(0).getRight() >= getWidth()
							- getPaddingRight() - mSpacing)
					&& (deltaX <= 0);
			onLast = (mFirstPosition + count == mItemCount)
					&& (getChildAt(count - 1).getLeft() >= getPaddingLeft())
					&& (deltaX >= 0);

		} else {
			onFirst = (mFirstPosition == 0)
					&& (getChildAt(0).getLeft() >= getPaddingLeft() + mSpacing)
					&& (deltaX >= 0);
			onLast = (mFirstPosition + count == mItemCount)
					&& (getChildAt(count - 1).getRight() <= getWidth()
							- getPaddingRight()) && (deltaX <= 0);
		}
		reachedEdge = (onFirst || onLast) ? 1 : 0;
		calibrateDeltaX = deltaX;
		offsetChildren(calibrateDeltaX);

		if (reachedEdge == 0) {
			recycleOffscreenViews(toRight);
			if (toRight) {
				fillTowardEnd();
			} else {
				fillTowardStart();
			}
			// Indicate to view the children have moved
			mRecycler.clear();
			restoreSelectedPosition();
		}

		// After moving, record the over-scroll as the signed distance needed to bring the edge
		// child back. Example: LTR, padding 0, spacing 10, first child left at 40 gives -30.
		int absOffset = 0;
		mOverScrollOffset = 0;
		reachedEdge = 0;
		final int childCount = getChildCount();

		if (mIsRtl) {
			// Record how far the first or last child is past its edge.
			final int rightOfSpacing = getChildAt(0).getRight();
			final int leftOfSpacing = getChildAt(childCount - 1).getLeft();
			final int maxRight = getWidth() - getPaddingRight() - mSpacing;

			if (mFirstPosition == 0 && rightOfSpacing < maxRight) {
				absOffset = maxRight - rightOfSpacing;
				reachedEdge = 1;
			} else if (childCount + mFirstPosition == mItemCount
					&& leftOfSpacing > getPaddingLeft()) {
				absOffset = getPaddingLeft() + mSpacing - leftOfSpacing;
				reachedEdge = 1;
			}
		} else {
			// Record how far the first or last child is past its edge.
			final int leftOfSpacing = getChildAt(0).getLeft();
			final int rightOfSpacing = getChildAt(childCount - 1).getRight();
			final int maxLeft = getPaddingLeft() + mSpacing;
			final int minRight = getWidth() - getPaddingRight();

			if (mFirstPosition == 0 && leftOfSpacing > maxLeft) {
				absOffset = maxLeft - leftOfSpacing;
				reachedEdge = 1;
			} else if (childCount + mFirstPosition == mItemCount
					&& rightOfSpacing < minRight) {
				// The last child's right edge is held mSpacing inside the padding. Example: width
				// 720, padding 0, last right 650, spacing 10 gives 60.
				absOffset = minRight - rightOfSpacing - mSpacing;
				reachedEdge = 1;
			}
		}

		if (reachedEdge == 1) {
			mOverScrollOffset = absOffset;
		}

		notifyScrollListener();
		// The arguments are zero because children are offset directly and the view's own scroll
		// position never changes.
		onScrollChanged(0, 0, 0, 0);
		invalidate();

		return reachedEdge != 0;
	}

	/**
	 * Offset the horizontal location of all children of this view by the
	 * specified number of pixels.
	 * 
	 * @param offset
	 *          the number of pixels to offset
	 * 
	 */
	private void offsetChildren(int offset) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildAt(i).offsetLeftAndRight(offset);
		}
	}

	/**
	 * compute the center of the widget.
	 */
	private int getCenterOfModifiedGallery() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	/**
	 * compute the center of the view.
	 */
	private static int getViewCenter(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/**
	 * Recycle some view which are moved out and not visible
	 */
	private void recycleOffscreenViews(boolean toRight) {
		final int childCount = getChildCount();
		final int firstPosition = mFirstPosition;
		final int spacingOffset = mSpacing;

		if (toRight) {
			final int compareValue = mIsRtl ? getPaddingLeft()
					: getPaddingLeft() + spacingOffset;
			int idx = 0;
			int index = 0;
			// Stop searching to left of compareValue.
			for (int i = 0; i < childCount - 1; i++) {
				final int childIndex = mIsRtl ? childCount - 1 - i : i;

				final View child = mIsRtl ? getChildAt(childIndex - 1)
						: getChildAt(childIndex + 1);
				if (child.getLeft() > compareValue)
					break;
				idx++;
				View chidView = getChildAt(childIndex);
				mRecycler.put(firstPosition + childIndex, chidView);
				index = childIndex;
			}
			// In RTL, index ends at the lowest recycled index, so the detached run goes from there
			// to the end of the child list.
			detachViewsFromParent(mIsRtl ? index : 0, idx);

			// Only detaching from the front of the child list shifts the first position. In RTL
			// the front is detached in the other branch.
			if (mIsRtl != true) {
				// Adjust if needed so that firstPosition references the correct view
				// on the next layout pass all views are within the child range.
				mFirstPosition += idx;
			}

		} else {
			final int compareValue = mIsRtl ? getWidth() - getPaddingRight()
					- spacingOffset : getWidth() - getPaddingRight();
			int idx = 0;
			int index = 0;
			// This mirrors the loop above from the far end. Child 0 is never checked.
			for (int i = childCount - 1; i >= 1; i--) {
				final int childIndex = mIsRtl ? childCount - 1 - i : i;

				final View child = mIsRtl ? getChildAt(childIndex + 1)
						: getChildAt(childIndex - 1);
				if (child.getRight() < compareValue)
					break;
				idx++;
				final View view = getChildAt(childIndex);
				mRecycler.put(firstPosition + childIndex, view);
				index = childIndex;
			}
			detachViewsFromParent(mIsRtl ? 0 : index, idx);

			if (mIsRtl) {
				mFirstPosition += idx;
			}
		}
	}

	private void correctScrollPosition() {
		final int childCount = getChildCount();
		int correctDistance = 0;
		final boolean snapFling = mSnapFling;
		mSnapFling = false;
		boolean snapping = false;
		final boolean firstViewExists = (childCount != 0)
				&& (mSelectedChild != null);

		if (firstViewExists) {
			final View firstChild = getChildAt(0);
			final View lastChild = getChildAt(childCount - 1);
			final int viewCenterPosition = getViewCenter(firstChild);
			final int maxLeft = getWidth() - getPaddingRight() - mSpacing;
			final int minRight = getPaddingLeft() + mSpacing;
			final int maxLeftL = getPaddingLeft() + mSpacing;
			final int minRightR = getWidth() - getPaddingRight();

			if (mIsRtl) {
				if (mTouchMode == TOUCH_MODE_FLING && !snapFling
						&& mFirstPosition + childCount == mItemCount) {
					// Flung to the end: align the last child with the edge
					correctDistance = minRight - lastChild.getLeft();
				} else if (firstChild.getRight() != maxLeft) {
					snapping = true;
					// Snap the first child, or the next one if the first is mostly
					// hidden, to the edge.
					if (viewCenterPosition >= maxLeft) {
						// When the first child's center is past the edge, the next child is
						// snapped instead. Example, LTR: edge 10, first child left -70 and width
						// 100 gives a center of -20, so child 1 at 50 gives a distance of -40.
						correctDistance = maxLeft - getChildAt(1).getRight();
					} else {
						correctDistance = maxLeft - firstChild.getRight();
					}

					// Make sure we don't scroll the last child past the edge.
					if (childCount + mFirstPosition == mItemCount &&
							lastChild.getLeft() + correctDistance > getPaddingLeft()) {
						correctDistance = getPaddingLeft() - lastChild.getLeft() + mSpacing;
					}
				}

			} else {
				if (mTouchMode == TOUCH_MODE_FLING && !snapFling
						&& mFirstPosition + childCount == mItemCount) {
					// Flung to the end: align the last child with the edge
					correctDistance = minRightR - lastChild.getRight()
							- mSpacing;
				} else if (firstChild.getLeft() != maxLeftL) {
					snapping = true;
					// Snap the first child, or the next one if the first is mostly
					// hidden, to the edge.
					if (viewCenterPosition < maxLeftL) {
						correctDistance = maxLeftL - getChildAt(1).getLeft();
					} else {
						correctDistance = maxLeftL - firstChild.getLeft();
					}

					// Make sure we don't scroll the last child past the edge.
					if (childCount + mFirstPosition == mItemCount &&
							lastChild.getRight() + correctDistance < minRightR) {
						correctDistance = minRightR - lastChild.getRight()
								- mSpacing;
					}
				}
			}

			if (correctDistance != 0) {
				// A non-zero snap is reported as a fling and animated by the fling runnable.
				if (mScrollState != OnScrollListener.SCROLL_STATE_FLING) {
					setScrollState(OnScrollListener.SCROLL_STATE_FLING);
				}

				mSnapFling = snapping;
				mFlingRunnable.startFling(correctDistance);

			} else {
				// Force set scroll state is idle, because no scroll is performed
				if (mScrollState != SCROLL_STATE_IDLE) {
					setScrollState(SCROLL_STATE_IDLE);
				}
				// Turn off the suppression in case no scrolling is needed.
				endFlingScroll();
				mTouchMode = TOUCH_MODE_REST;

			}
		} else {
			// Force set scroll state is idle, because no scroll is performed
			if (mScrollState != SCROLL_STATE_IDLE) {
				setScrollState(SCROLL_STATE_IDLE);
			}
		}
	}

	/**
	 * Turn off the scrolling suppression and redraw the view.
	 */
	private void endFlingScroll() {
		if (mSuppressLayout) {
			mSuppressLayout = false;
			super.selectionChanged();
		}
		invalidate();
	}

	@Override
	void selectionChanged() {
		// While suppression is on, selection callbacks are deferred. endFlingScroll sends the
		// pending one.
		if (mSuppressLayout) {
			return;
		}
		super.selectionChanged();
	}

	/**
	 * Selects the first visible position after a scroll.
	 */
	private void restoreSelectedPosition() {
		// Selection follows the first visible item.
		if ((mSelectedChild != null) && (mFirstPosition != mSelectedPosition)) {
			int reSelectPosition = mFirstPosition;

			setSelectedPositionInt(reSelectPosition);
			setNextSelectedPositionInt(reSelectPosition);
			// Re-select child position
			checkSelectionChanged();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// Correct the scroll position once the new size is laid out.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				correctScrollPosition();
			}
		}, 200);
	}

	@Override
	void layout(int delta, boolean animate) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mIsRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		}

		// handleDataChanged runs before the item count check so that the count reflects the new
		// data.
		if (mDataChanged) {
			handleDataChanged();
		}

		if (mItemCount == 0) {
			notifyScrollListener();
			resetList();
			return;
		}

		if (mNextSelectedPosition >= 0) {
			setSelectedPositionInt(mNextSelectedPosition);
		}

		// Recycle all attached views
		recycleAllViews();

		// Detach all existing views; we'll reattach what we have in the
		// views list
		detachAllViewsFromParent();

		// The layout always starts with the selected item as the first visible child.
		mFirstPosition = mSelectedPosition;
		fillFromFirstChild();
		mRecycler.clear();

		invalidate();
		checkSelectionChanged();

		mDataChanged = false;
		mNeedSync = false;
		setNextSelectedPositionInt(mSelectedPosition);

		updateSelectedChild();

		mExtraScrollSpace = 0;
		View oldView = getChildAt(0);
		if (oldView != null) {
			mChildWidth = oldView.getWidth();
			// This is the room left after placing every item. Example: width 720, padding 0, 5
			// items of 100 plus spacing 20 gives 720 - 600 = 120. A positive value means the
			// content is narrower than the view.
			mExtraScrollSpace = getWidth() - getPaddingLeft()
					- getPaddingRight() - (mItemCount * (mChildWidth + mSpacing));
			// The content is narrower than the view and may not scroll
			if (mExtraScrollSpace > 0 && !mScrollEnabledWhenLessContent) {
				// Scroll back so that item 0 sits at the start edge. Example: selected 2, child
				// 100, spacing 20 gives 240.
				if ((mFirstPosition != 0) && (mSelectedPosition < mItemCount)) {
					int offsetValue;

					if (mIsRtl) {
						offsetValue = -(mSelectedPosition * (mChildWidth + mSpacing));
					} else {
						offsetValue = mSelectedPosition * (mChildWidth + mSpacing);
					}

					// offset the children so the selected one is at its position
					scrollByOffset(offsetValue);
					correctScrollPosition();
				}
			} else if (mExtraScrollSpace <= 0) {
				// Align the last child with the end edge.
				final int childCount = getChildCount();
				int newOffset = 0;
				if (mIsRtl) {
					final int maxLeft = getPaddingLeft() + mSpacing;
					if (mFirstPosition + childCount == mItemCount
							&& getChildAt(childCount - 1).getLeft() > maxLeft) {
						newOffset = maxLeft
								- getChildAt(childCount - 1).getLeft();
						scrollByOffset(newOffset);
						correctScrollPosition();
					}
				} else {
					final int minRight = getWidth() - getPaddingRight()
							- mSpacing;
					// When the content fills the view but the last item stops short of the end
					// edge, pull it to that edge.
					if (mFirstPosition + childCount == mItemCount
							&& getChildAt(childCount - 1).getRight() < minRight) {
						newOffset = minRight
								- getChildAt(childCount - 1).getRight();
						scrollByOffset(newOffset);
						correctScrollPosition();
					}
				}
			}
		}

		notifyScrollListener();
	}

	/**
	 * Fill the gallery from the first child.
	 */
	private void fillFromFirstChild() {
		final int itemMargin = mSpacing;
		final int galleryLeft = getPaddingLeft();
		final int galleryRight = getRight() - getLeft() - getPaddingRight();
		int curPosition = mFirstPosition;
		int nextLeft = 0;
		int itemCount = mItemCount;

		if (mIsRtl) {
			nextLeft = galleryRight - itemMargin;
			curPosition = mFirstPosition;
			// Children are laid out with mSpacing before each one. Example: padding 0, spacing 10,
			// widths 100 give lefts of 10, 120 and 230. Filling stops past the end edge or when
			// items run out.
			while (nextLeft > galleryLeft && curPosition < itemCount) {
				nextLeft = makeAndAddView(curPosition, curPosition - mSelectedPosition, nextLeft,
						false).getLeft()
						- itemMargin;
				curPosition++;
			}
		} else {
			nextLeft = galleryLeft + itemMargin;
			curPosition = mFirstPosition;
			while (nextLeft < galleryRight && curPosition < itemCount) {
				nextLeft = makeAndAddView(curPosition, curPosition - mSelectedPosition, nextLeft,
						true).getRight()
						+ itemMargin;
				curPosition++;
			}
		}

	}

	/**
	 * Fill to the left or right.
	 */
	private void fillTowardStart() {
		if (mIsRtl) {
			fillTowardStartRtl();
		} else {
			fillTowardStartLtr();
		}
	}

	/**
	 * Fill to the left.
	 */
	private void fillTowardStartRtl() {
		// Fill store
		final int itemMargin = mSpacing;
		final int galleryLeft = getPaddingLeft();
		final int childCount = getChildCount();
		final int itemCount = mItemCount;

		// Figure next view to the left
		final View lastView = getChildAt(childCount - 1);
		int curPosition;
		int nextRight;

		if (lastView != null) {
			nextRight = lastView.getLeft() - itemMargin;

			curPosition = mFirstPosition + childCount;
		} else {
			// With no children, filling starts from the last item at the end edge, and the edge is
			// flagged as reached.
			curPosition = mItemCount - 1;
			mFirstPosition = curPosition;
			nextRight = getRight() - getLeft() - getPaddingRight();
			mReachedEdge = true;
		}

		// In RTL, later positions are placed further left, so this appends higher positions.
		while (nextRight > galleryLeft && curPosition < itemCount) {
			nextRight = makeAndAddView(curPosition, curPosition - mSelectedPosition, nextRight,
					false).getLeft()
					- itemMargin;
			curPosition++;
		}

	}

	/**
	 * Fill to the left.
	 */
	private void fillTowardStartLtr() {
		// Fill store
		final int itemMargin = mSpacing;
		final int galleryLeft = getPaddingLeft();

		// Figure next view to the left
		View lastView = getChildAt(0);
		int curPosition;
		int nextRight;

		if (lastView != null) {
			nextRight = lastView.getLeft() - itemMargin;
			curPosition = mFirstPosition - 1;
		} else {
			nextRight = getRight() - getLeft() - getPaddingRight();
			mReachedEdge = true;
			curPosition = 0;
		}

		// Walk backward from the position before the current first child. mFirstPosition is
		// updated for each view added.
		while (nextRight > galleryLeft && curPosition >= 0) {
			lastView = makeAndAddView(curPosition, curPosition - mSelectedPosition, nextRight,
					false);
			nextRight = lastView.getLeft() - itemMargin;

			mFirstPosition = curPosition;
			curPosition--;
		}

	}

	/**
	 * Fill to the right or left.
	 */
	private void fillTowardEnd() {
		if (mIsRtl) {
			fillTowardEndRtl();
		} else {
			fillTowardEndLtr();
		}
	}

	/**
	 * Fill to the right.
	 */
	private void fillTowardEndRtl() {
		// Set curPosition and nextRight
		int curPosition = 0;
		final int itemMargin = mSpacing;
		final int galleryRight = getRight() - getLeft() - getPaddingRight();
		int nextLeft;

		// Attach the first View (if exists)
		View firstView = getChildAt(0);
		if (firstView != null) {
			nextLeft = firstView.getRight() + itemMargin;
			curPosition = mFirstPosition - 1;
		} else {
			nextLeft = getPaddingLeft();
			mReachedEdge = true;
		}

		// add views from left to right
		while (nextLeft < galleryRight && curPosition >= 0) {
			firstView = makeAndAddView(curPosition, curPosition - mSelectedPosition, nextLeft,
					true);
			nextLeft = firstView.getRight() + itemMargin;

			mFirstPosition = curPosition;
			curPosition--;
		}

	}

	/**
	 * Fill to the right.
	 */
	private void fillTowardEndLtr() {
		// Fill store
		final int itemMargin = mSpacing;
		final int galleryRight = getRight() - getLeft() - getPaddingRight();
		final int childCount = getChildCount();
		final int itemCount = mItemCount;

		// Figure next view to the right
		final View lastView = getChildAt(childCount - 1);
		int curPosition;
		int nextLeft;

		if (lastView != null) {
			nextLeft = lastView.getRight() + itemMargin;
			curPosition = mFirstPosition + childCount;
		} else {
			curPosition = mItemCount - 1;
			mFirstPosition = curPosition;
			nextLeft = getPaddingLeft();
			mReachedEdge = true;
		}

		while (nextLeft < galleryRight && curPosition < itemCount) {
			nextLeft = makeAndAddView(curPosition, curPosition - mSelectedPosition, nextLeft,
					true).getRight()
					+ itemMargin;
			curPosition++;
		}

	}

	/**
	 * Obtain a view, either by pulling an existing view from the recycler or by
	 * getting a new one from the adapter.
	 * 
	 * @param position
	 *          Position in the gallery for the view to obtain
	 * @param offset
	 *          Offset from the selected position
	 * @param x
	 *          X-coordinate indicating where this view should be placed. This
	 *          will either be the left or right edge of the view, depending on
	 *          the fromLeft paramter
	 * @param fromLeft
	 *          Are we posiitoning views based on the left edge? (i.e., building
	 *          from left to right)?
	 * @return A view that has been added to the gallery
	 */
	private View makeAndAddView(int position, int offset, int x,
			boolean fromLeft) {
		View child;
		// After a data change, recycled views are not reused, so the adapter supplies fresh views.
		if (!mDataChanged) {
			child = mRecycler.get(position);
			if (child != null) {
				// Can reuse an existing view
				setUpChild(child, offset, x, fromLeft);
				return child;
			}
		}
		// Nothing found in the recycler --
		// ask the adapter for an existing one
		child = mAdapter.getView(position, null, this);
		setUpChild(child, offset, x, fromLeft);
		return child;

	}

	/**
	 * Helper for makeAndAddView to call onMeasure and onLayout on a newly created
	 * view.
	 */
	private void setUpChild(View child, int offset, int x, boolean fromLeft) {

		// Respect layout params that are already in the view. Otherwise
		// make some up...
		ViewGroup.LayoutParams childParams = child.getLayoutParams();
		LayoutParams layoutParams;
		if (childParams == null) {
			layoutParams = (LayoutParams) generateDefaultLayoutParams();
		} else if (childParams instanceof LayoutParams) {
			layoutParams = (LayoutParams) childParams;
		} else {
			layoutParams = (LayoutParams) generateLayoutParams(childParams);
		}

		// Child order must match adapter order, so that child i shows position mFirstPosition + i.
		// In LTR, views placed by their left edge are appended and views placed by their right
		// edge go to index 0. In RTL it is the reverse.
		addViewInLayout(child, fromLeft != mIsRtl ? -1 : 0, layoutParams);

		final int childHeightSpec = ViewGroup.getChildMeasureSpec(mHeightMeasureSpec,
				mSpinnerPadding.top + mSpinnerPadding.bottom, layoutParams.height);

		final int childWidthSpec = ViewGroup.getChildMeasureSpec(mWidthMeasureSpec,
				mSpinnerPadding.left + mSpinnerPadding.right, layoutParams.width);

		child.measure(childWidthSpec, childHeightSpec);

		int childLeft, childRight;
		// Position vertically based on gravity setting
		int childTop = computeVerticalOffset(child, true);
		int childBottom = childTop + child.getMeasuredHeight();

		int width = child.getMeasuredWidth();
		if (fromLeft) {
			childLeft = x;
			childRight = childLeft + width;
		} else {
			childLeft = x - width;
			childRight = x;
		}
		child.layout(childLeft, childTop, childRight, childBottom);

	}

	/**
	 * Figure out vertical placement based on mGravity.
	 * 
	 * @param child
	 *          Child to place
	 * @return Where the top of the child should go
	 */
	private int computeVerticalOffset(View child, boolean isMeasure) {
		int verticalOffset = 0;
		int galleryHeight = 0;
		int childHeight = 0;
		if (isMeasure) {
			galleryHeight = getMeasuredHeight();
		} else {
			galleryHeight = getHeight();
		}

		if (isMeasure) {
			childHeight = child.getMeasuredHeight();
		} else {
			childHeight = child.getHeight();
		}
		// Only the exact TOP, CENTER_VERTICAL or BOTTOM values match. The default gravity 0, or
		// combined flags, give a top offset of 0 with no padding applied.
		switch (mGravity) {
			case Gravity.TOP:
				verticalOffset = mSpinnerPadding.top;
				break;

			case Gravity.CENTER_VERTICAL:
				final int availableSpace = galleryHeight - mSpinnerPadding.bottom
						- mSpinnerPadding.top - childHeight;
				verticalOffset = mSpinnerPadding.top + (availableSpace / 2);
				break;

			case Gravity.BOTTOM:
				verticalOffset = galleryHeight - mSpinnerPadding.bottom - childHeight;
				break;
		}
		return verticalOffset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first. Up and cancel then end touch tracking.
		boolean retValue = mGestureDetector.onTouchEvent(event);
		int action = event.getAction();

		// Touch up
		if (action == MotionEvent.ACTION_UP) {
			endTouchTracking();
			// Touch cancel
		} else if (action == MotionEvent.ACTION_CANCEL) {
			cancelTouch();
		}
		return retValue;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	/**
	 * Flings by one page of children when the velocity is high enough.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Content narrower than the view neither scrolls nor flings unless that is enabled.
		if (mExtraScrollSpace > 0 && !mScrollEnabledWhenLessContent) {
			return false;
		}

		if (!mCallbackDuringFling) {
			// We want to suppress selection changes

			// Remove any future code to set mSuppressLayout = false
			removeCallbacks(mFlingCheck);

			// This will get reset once we scroll into slots
			if (!mSuppressLayout) {
				mSuppressLayout = true;
			}
		}

		final int childCount = getChildCount();

		switch (mTouchMode) {

			case TOUCH_MODE_SCROLL:
				// Velocities are in pixels per second. Slower releases are not flings; the snap on
				// touch up handles them.
				if (Math.abs(velocityX) < FLING_VELOCITY_THRESHOLD) {
					return false;
				}
				mTouchMode = TOUCH_MODE_FLING;
				int offset = 0;
				int distance = 0;
				int curTargetChildLeft = 0;
				int horizonPadding = getWidth() - getPaddingLeft()
						- getPaddingRight();
				// This is the number of whole items that fit across the content width. Example:
				// width 720, padding 0, child 100, spacing 20 gives 6 items, so a page is 720.
				int movePosCount = (int) Math.floor(horizonPadding
						/ (mChildWidth + mSpacing));
				if (velocityX > 0) {
					// right to left
					offset = movePosCount * (mChildWidth + mSpacing);
					if (mIsRtl) {
						// set the right of the last child on the view's right
						// padding
						View targetLastChild = getChildAt(mDownLastPosition - mFirstPosition);
						int maxRight = getWidth() - getPaddingRight()
								- mSpacing;
						if (targetLastChild != null) {
							distance = maxRight - targetLastChild.getRight();
						} else {
							distance = maxRight
									- getChildAt(getChildCount() - 1).getRight();
						}
					} else {
						// set the left of the first child on the view's left padding
						View targetFirstChild = getChildAt(mDownFirstPosition - mFirstPosition);
						if (targetFirstChild != null) {
							curTargetChildLeft = targetFirstChild.getLeft();
							distance = offset - (curTargetChildLeft - getPaddingLeft() - mSpacing);
						} else {
							curTargetChildLeft = getChildAt(0).getLeft();
							// maxLeft : the child move to the leftpadding
							int maxLeft = getPaddingLeft() + mSpacing;
							distance = maxLeft - curTargetChildLeft + offset;
						}

					}
				} else {
					// left to right
					offset = movePosCount * (mChildWidth + mSpacing);
					if (mIsRtl) {
						// Set the left of the first child on the view's left padding
						View targetFirstChild = getChildAt(mDownFirstPosition - mFirstPosition);
						int maxRight = getWidth() - getPaddingRight() - mSpacing;
						if (targetFirstChild != null) {
							distance = -(offset - (maxRight - targetFirstChild.getRight()));
						} else {
							distance = -(offset - (maxRight - getChildAt(0).getRight()));
						}
					} else {
						// Set the right of the last child on the view's right
						// padding
						View targetLastChild = getChildAt(mDownLastPosition - mFirstPosition);
						if (targetLastChild != null) {
							distance = getPaddingLeft() + mSpacing - targetLastChild.getLeft();
						} else {
							distance = getPaddingLeft() + mSpacing - getChildAt(childCount - 1).getLeft();
						}
					}
				}

				setScrollState(OnScrollListener.SCROLL_STATE_FLING);
				mSnapFling = false;
				mFlingRunnable.startFling(distance);
				break;
			// A fling that starts while over-scrolled does not move anything. It waits for the
			// spring back.
			case TOUCH_MODE_OVERFLING: {
				mTouchMode = TOUCH_MODE_DONE_WAITING;
				break;
			}
			default:
				break;

		}

		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (mExtraScrollSpace > 0 && !mScrollEnabledWhenLessContent) {
			return false;
		}
		// Horizontal drags keep ancestors from taking over the touch stream.
		getParent().requestDisallowInterceptTouchEvent(true);

		if (!mCallbackDuringFling) {
			// We do not want to suppress selection changes.
			// This will get reset once we scroll back into slots if necessary
			if (mFirstScroll) {
				if (!mSuppressLayout) {
					mSuppressLayout = true;
				}
				// mFlingCheck ends tracking and lifts suppression 250 ms after the first scroll,
				// unless a fling removes it first.
				postDelayed(mFlingCheck, 250);
			}
		} else {
			if (mSuppressLayout) {
				mSuppressLayout = false;
			}

		}
		if (mFirstScroll) {
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		}
		mTouchMode = TOUCH_MODE_SCROLL;

		int x = (int) distanceX;

		// The limit can never exceed the view width. A larger value falls back to the resource
		// default.
		if (mMaxOverScroll > getWidth()) {
			mMaxOverScroll = mDefaultMaxOverScroll;
		}

		// Check over scroll
		if (mOverScrollOffset != 0 && mMaxOverScroll != 0) {
			// Re-set the mode to over-scroll when resume scroll
			mTouchMode = TOUCH_MODE_OVERFLING;
			// Rate of current scroller slide distance
			float overScrollOffsetRate = mOverScrollOffset * 1.0f
					/ mMaxOverScroll;
			if (Math.abs(mOverScrollOffset) >= mMaxOverScroll) {
				x = 0;
			} else {
				// Damped drag: the step shrinks in proportion to how far the content is already
				// over-scrolled. Example: with a max of 100, an offset of 40 and a drag of 20, the
				// step is 20 * (1 - 0.4) = 12. At or beyond the max, the step is 0.
				x = (int) (x * (1.0f - Math.abs(overScrollOffsetRate)));
			}
		}

		if (x != 0) {
			// The gesture detector's distance is the previous X minus the current X. It is negated
			// so the children follow the finger.
			scrollByOffset(x * -1);
		}
		mFirstScroll = false;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {

		// A touch during a fling or spring back catches it and continues as a scroll.
		if ((mTouchMode == TOUCH_MODE_FLING)
				|| (mTouchMode == TOUCH_MODE_DONE_WAITING)) {
			// Catch the motion from a fling
			mTouchMode = TOUCH_MODE_SCROLL;
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);

		} else {
			mTouchMode = TOUCH_MODE_DOWN;
		}

		// Since a new fling is coming
		mFlingRunnable.finishFling(false);
		mDownTouchPosition = pointToPosition((int) e.getX(),
				(int) e.getY());
		if (mDownTouchPosition >= 0) {
			mDownTouchView = getChildAt(mDownTouchPosition - mFirstPosition);
			mDownTouchView.setPressed(true);
		}

		// Reset the first down position.
		mDownX = (int) e.getX();
		mDownY = (int) e.getY();
		// The first and last positions at touch down anchor the fling distance.
		mDownFirstPosition = mFirstPosition;
		mDownLastPosition = mFirstPosition + getChildCount() - 1;

		// The next onScroll is the first of this gesture.
		mFirstScroll = true;

		return true;
	}

	void endTouchTracking() {

		// A fling in progress is left to its runnable. Only snapping or spring back start here.
		switch (mTouchMode) {
			case TOUCH_MODE_DOWN:
				correctScrollPosition();
				break;

			case TOUCH_MODE_SCROLL:
				correctScrollPosition();
				break;

			case TOUCH_MODE_OVERFLING:
			case TOUCH_MODE_DONE_WAITING: {
				if (mOverScrollOffset != 0) {
					if (mScrollState != OnScrollListener.SCROLL_STATE_FLING) {
						setScrollState(OnScrollListener.SCROLL_STATE_FLING);
					}
					mFlingRunnable.springBack();
				}
				break;
			}
		}

		clearPressedState();
	}

	void cancelTouch() {
		endTouchTracking();
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (mDownTouchPosition < 0) {
			return;
		}
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		long id = getItemIdAtPosition(mDownTouchPosition);
		showContextMenuForPosition(mDownTouchView, mDownTouchPosition, id);

	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	private void clearPressedState() {
		final int children = getChildCount();
		for (int i = children - 1; i >= 0; i--) {
			final View child = getChildAt(i);
			child.setPressed(false);
		}
		setPressed(false);
	}

	/**
	 * Child selection is set only through updateSelectedChild, not from this view's selected
	 * state.
	 */
	@Override
	public void dispatchSetSelected(boolean selected) {
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {

		// Only the selected child shows the pressed state.
		if (mSelectedChild != null) {
			mSelectedChild.setPressed(pressed);
		}
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return mContextMenuInfo;
	}

	@Override
	public boolean showContextMenuForChild(View originalView) {
		final int longPressPosition = getPositionForView(originalView);
		if (longPressPosition < 0) {
			return false;
		}

		final long longPressId = mAdapter.getItemId(longPressPosition);
		return showContextMenuForPosition(originalView, longPressPosition,
				longPressId);
	}

	@Override
	public boolean showContextMenu() {
		if (isPressed() && mSelectedPosition >= 0) {
			final View view = getChildAt(mSelectedPosition - mFirstPosition);
			return showContextMenuForPosition(view, mSelectedPosition, mSelectedRowId);
		}
		return false;
	}

	private boolean showContextMenuForPosition(View view, int position, long id) {
		boolean dispatched;
		if (mOnItemLongClickListener != null) {
			dispatched = mOnItemLongClickListener.onItemLongClick(this,
					mDownTouchView, mDownTouchPosition, id);
		} else {
			dispatched = false;
		}

		if (!dispatched) {
			mContextMenuInfo = new AdapterView.AdapterContextMenuInfo(view, position, id);
			dispatched = super.showContextMenuForChild(this);
		}

		if (dispatched) {
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}
		return dispatched;
	}

	@Override
	void setSelectedPositionInt(int position) {
		super.setSelectedPositionInt(position);
		updateSelectedChild();
	}

	/**
	 * Marks the child at the selected position as selected and focusable, and
	 * clears the previously selected child.
	 */
	private void updateSelectedChild() {
		View old = mSelectedChild;
		// Null when the selected position is not currently attached. In that case the previous
		// child keeps its selected state.
		View child = getChildAt(mSelectedPosition - mFirstPosition);
		mSelectedChild = child;
		if (child == null) {
			return;
		}
		child.setSelected(true);
		// Only the selected child is focusable. The previous one is cleared below.
		child.setFocusable(true);

		if (hasFocus()) {
			child.requestFocus();
		}

		if (old != null && old != child) {
			old.setSelected(false);
			old.setFocusable(false);
		}

	}

	/**
	 * Sets the gravity of this Gallery. That is the way in which the children of
	 * this Gallery should be gravited.
	 * 
	 * @param gravity
	 *          the gravity of the children of this Gallery
	 * 
	 * @see android.view.Gravity
	 */
	public void setGravity(int gravity) {
		if (mGravity != gravity) {
			mGravity = gravity;
			requestLayout();
		}
	}

	/**
	 * Sets the OnScrollListener for ModifiedGallery.
	 * 
	 * @param listener
	 *          Listener for the scroll states.
	 */
	public void setOnScrollListener(
			OnScrollListener listener) {
		this.mOnScrollListener = listener;
		// A newly set listener gets the current range at once.
		notifyScrollListener();
	}

	/**
	 * Notify scroll onScroll state change.
	 */
	void notifyScrollListener() {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll2(this, mFirstPosition,
					getChildCount(), mItemCount);
		}
	}

	/**
	 * Sets the scroll state for scrolling
	 * 
	 * @param newState
	 */
	void setScrollState(int newState) {
		// Listeners are told only about real changes of state.
		if (newState != mScrollState) {
			mScrollState = newState;

			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(this, newState);
			}
		}
	}

	public void dataSetChanged() {
		mDataChanged = true;
		// The count is read at once. The views are rebuilt on the next layout, where no recycled
		// views are reused.
		mItemCount = mAdapter.getCount();

		requestLayout();
		invalidate();
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/**
	 * Responsible for fling behavior. Use {@link #startFling(int)} to
	 * initiate a fling. Each frame of the fling is handled in {@link #run()}. A
	 * FlingRunnable will keep re-posting itself until the fling is done.
	 */
	class FlingRunnable implements Runnable {

		private OverScroller mScroller;

		private int mLastFlingX;
		private int mLastFlingDelta;

		private int mSpringBackStart = 0;

		public FlingRunnable() {
			mScroller = new OverScroller(getContext());
		}

		private void removeFlingCallbacks() {
			removeCallbacks(this);
		}

		/**
		 * @param flingDistance
		 *          The distance to animate the fling.
		 */
		public void startFling(int flingDistance) {
			if (flingDistance == 0)
				return;
			mTouchMode = TOUCH_MODE_FLING;
			removeFlingCallbacks();
			mLastFlingX = 0;
			// Duration is mAnimationDuration. The scroll starts at 0 so that run() can work in
			// relative deltas.
			mScroller.startScroll(0, 0, -flingDistance, 0, mAnimationDuration);
			postOnAnimation(this);
		}

		/**
		 * Starts the spring back animation.
		 */
		public void springBack() {
			// The allowed range is [0, 0], so the scroller always animates the offset back to
			// zero. It returns false when the offset is already 0, and then nothing runs.
			if (mScroller.springBack(mOverScrollOffset, 0, 0, 0, 0, 0)) {
				mTouchMode = TOUCH_MODE_DONE_WAITING;
				mSpringBackStart = mOverScrollOffset;
				invalidate();
				postOnAnimation(this);
			} else {
				mTouchMode = TOUCH_MODE_REST;
			}
		}

		public void finishFling(boolean mIsCorrectFling) {
			removeCallbacks(this);
			onFlingFinished(mIsCorrectFling);
		}

		private void onFlingFinished(boolean mIsCorrectFling) {
			mScroller.forceFinished(true);
			if (mIsCorrectFling) {
				correctScrollPosition();
			} else {
				setScrollState(SCROLL_STATE_IDLE);
			}
		}

		@Override
		public void run() {
			// With no items, the animation stops and the children are snapped.
			if (mItemCount == 0) {
				onFlingFinished(true);
				return;
			}

			final OverScroller scroller = mScroller;

			switch (mTouchMode) {
				case TOUCH_MODE_FLING:
				case TOUCH_MODE_SCROLL: {
					mReachedEdge = false;
					final boolean more = scroller.computeScrollOffset();
					final int x = scroller.getCurrX();
					int delta = mLastFlingX - x;

					// The order matters: the scroller runs from 0 toward -flingDistance, so delta
					// = previous X minus current X is positive when flingDistance is positive. The
					// deltas add up to flingDistance. Example: startFling(300) moves the children
					// right by 300 in total.
					final boolean atEdge = scrollByOffset(delta);
					// There are three outcomes. If the scroll is still running and no edge was
					// hit, post the next frame. If an edge was hit mid-fling, stop and spring back
					// from the recorded over-scroll. Otherwise the scroll is finished and the
					// children are snapped.
					if (more && !mReachedEdge && !atEdge) {
						mLastFlingX = x;
						mLastFlingDelta = delta;
						post(this);
					} else if (more && !mReachedEdge && atEdge) {
						onFlingFinished(false);
						if (mTouchMode == TOUCH_MODE_FLING) {
							mTouchMode = TOUCH_MODE_DONE_WAITING;
						} else {
							mTouchMode = TOUCH_MODE_OVERFLING;
						}
						if (mScrollState != OnScrollListener.SCROLL_STATE_FLING) {
							setScrollState(OnScrollListener.SCROLL_STATE_FLING);
						}
						springBack();
					} else {
						onFlingFinished(true);
					}

					break;
				}

				case TOUCH_MODE_OVERFLING:
				case TOUCH_MODE_DONE_WAITING: {
					if (scroller.computeScrollOffset()) {
						int x = scroller.getCurrX();
						// The spring-back scroller starts at mOverScrollOffset and ends at 0. Each
						// frame moves the children by the negative of the step, so the total
						// motion equals mOverScrollOffset. Example: an offset of -30 moves the
						// children left by 30.
						int delta = x - mSpringBackStart;
						mSpringBackStart = x;
						if (delta != 0) {
							scrollByOffset(-delta);
						}
						invalidate();
						postOnAnimation(this);
					} else {
						onFlingFinished(false);
						mTouchMode = TOUCH_MODE_REST;
					}
					break;
				}

				default:
					mTouchMode = TOUCH_MODE_REST;
					if (mScrollState != SCROLL_STATE_IDLE) {
						setScrollState(SCROLL_STATE_IDLE);
					}
					break;
			}
		}
	}

}
