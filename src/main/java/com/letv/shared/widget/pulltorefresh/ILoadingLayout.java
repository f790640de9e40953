package com.letv.shared.widget.pulltorefresh;

/**
 * The words a loading layout shows while pulled, when far enough to release, and while refreshing.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
