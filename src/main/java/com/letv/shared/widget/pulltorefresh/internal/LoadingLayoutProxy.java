package com.letv.shared.widget.pulltorefresh.internal;

import com.letv.shared.widget.pulltorefresh.ILoadingLayout;

import java.util.HashSet;

/**
 * Hands each label to every loading layout it holds (the header, the footer or both).
 */
public class LoadingLayoutProxy implements ILoadingLayout {

    private final HashSet<LoadingLayoutBase> mLoadingLayouts = new HashSet<LoadingLayoutBase>();

    public void addLayout(LoadingLayoutBase layout) {
        if (layout != null) {
            mLoadingLayouts.add(layout);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayoutBase layout : mLoadingLayouts) {
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayoutBase layout : mLoadingLayouts) {
            layout.setReleaseLabel(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayoutBase layout : mLoadingLayouts) {
            layout.setRefreshingLabel(label);
        }
    }
}
