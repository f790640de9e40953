package com.letv.shared.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.letv.shared.widget.pulltorefresh.internal.LeRotateLoadingLayout;
import com.letv.shared.widget.pulltorefresh.internal.LoadingLayoutBase;
import com.letv.shared.widget.pulltorefresh.internal.LoadingLayoutProxy;

/**
 * A view (list, scroll view) that refreshes when pulled past its start or its end. The loading
 * layouts sit above and below the view, hidden by negative padding, and are shown by scrolling this
 * layout while the user pulls. Released past the loading layout's size, the listener's onRefresh
 * runs and the layout stays open until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pulled distance is the finger's distance divided by this. */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final int mTouchSlop;
    private float mLastMotionY, mInitialMotionY;
    private boolean mIsBeingDragged = false;
    private State mState = State.RESET;
    private Mode mMode = Mode.PULL_FROM_START;
    /** The end being pulled now: PULL_FROM_START or PULL_FROM_END. */
    private Mode mCurrentMode;
    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayoutBase mHeaderLayout;
    private LoadingLayoutBase mFooterLayout;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        mHeaderLayout = new LeRotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        mFooterLayout = new LeRotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, null);
        updateUIForMode();
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        setMode(mode);
    }

    /** Makes the view that is pulled: a list, a scroll view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its very first content, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its very last content, so a pull up starts a refresh. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * @param includeStart the header's labels
     * @param includeEnd   the footer's labels
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    /** Ends the refresh: the loading layout hides and the view can be pulled again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Starts a refresh from code at the end the mode allows, as if the user had pulled. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            mCurrentMode = mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.REFRESHING);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing()) {
                    return true;
                }
                final float y = event.getY();
                final float diff = y - mLastMotionY;
                if (Math.abs(diff) > mTouchSlop) {
                    if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                        mLastMotionY = y;
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_START;
                    } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                        mLastMotionY = y;
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Moves the layout with the finger and switches between "pull" and "release" at the layout's size. */
    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        scrollTo(0, newScrollValue);
        LoadingLayoutBase layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        if (newScrollValue != 0 && itemDimension > 0) {
            layout.onPull(Math.abs(newScrollValue) / (float) itemDimension);
        }
        if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
            setState(State.PULL_TO_REFRESH);
        } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    private void setState(State state) {
        mState = state;
        LoadingLayoutBase layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.resetLayout();
                mFooterLayout.resetLayout();
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                int size = layout.getContentSize();
                scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? size : -size);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
                break;
        }
    }

    /** Adds the loading layouts the mode uses and hides them behind negative padding. */
    private void updateUIForMode() {
        if (this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (this == mFooterLayout.getParent()) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private void refreshLoadingViewsSize() {
        int top = mMode.showHeaderLoadingLayout() ? -mHeaderLayout.getMeasuredHeight() : 0;
        int bottom = mMode.showFooterLoadingLayout() ? -mFooterLayout.getMeasuredHeight() : 0;
        setPadding(0, top, 0, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(widthMeasureSpec, unspecified);
        mFooterLayout.measure(widthMeasureSpec, unspecified);
        refreshLoadingViewsSize();
        // The view fills this layout's own height; the loading layouts lie outside it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && lp.height != height) {
            lp.height = height;
            lp.weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
