package com.letv.shared.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that refreshes when pulled past its first or last row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** An empty list is at its start; else the first row must be shown with its top inside. */
    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty()) {
            return true;
        }
        if (lv.getFirstVisiblePosition() <= 0) {
            View first = lv.getChildAt(0);
            return first != null && first.getTop() >= lv.getTop() - lv.getPaddingTop();
        }
        return false;
    }

    /** An empty list is at its end; else the last row must be shown with its bottom inside. */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty()) {
            return true;
        }
        int lastItemPosition = lv.getCount() - 1;
        int lastVisiblePosition = lv.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            View last = lv.getChildAt(lastVisiblePosition - lv.getFirstVisiblePosition());
            return last != null && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
        }
        return false;
    }
}
