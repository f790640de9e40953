package com.letv.shared.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.shared.R;
import com.letv.shared.widget.pulltorefresh.ILoadingLayout;
import com.letv.shared.widget.pulltorefresh.PullToRefreshBase;

/**
 * The header or footer of a pull-to-refresh view: an image and a label. The pull view drives it
 * through onPull, pullToRefresh, releaseToRefresh, refreshing and resetLayout; subclasses draw the
 * image.
 */
public abstract class LoadingLayoutBase extends FrameLayout implements ILoadingLayout {

    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    protected final ImageView loadingImage;
    protected final Interpolator interpolator = new LinearInterpolator();
    private final LinearLayout mInner;
    private final TextView mHeaderText;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayoutBase(Context context, PullToRefreshBase.Mode mode,
                             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        mInner = new LinearLayout(context);
        mInner.setOrientation(LinearLayout.VERTICAL);
        mInner.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingImage = new ImageView(context);
        mInner.addView(loadingImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mInner.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mInner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mPullLabel = context.getString(R.string.le_pull_to_refresh_pull_label);
        mRefreshingLabel = context.getString(R.string.le_pull_to_refresh_refreshing_label);
        mReleaseLabel = context.getString(R.string.le_pull_to_refresh_release_label);
        mHeaderText.setText(mPullLabel);
    }

    /** Height (vertical) or width of the layout: how far the pull must go to refresh. */
    public final int getContentSize() {
        return mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? mInner.getWidth() : mInner.getHeight();
    }

    /** @param scaleOfLayout pulled distance over content size */
    public final void onPull(float scaleOfLayout) {
        drawPullProgress(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        onRelease();
        startRefreshing();
    }

    public final void resetLayout() {
        mHeaderText.setText(mPullLabel);
        stopRotation();
        reset();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    protected abstract void drawPullProgress(float percentage);

    protected abstract void onRelease();

    protected abstract void startRefreshing();

    protected abstract void stopRotation();

    protected abstract void reset();
}
