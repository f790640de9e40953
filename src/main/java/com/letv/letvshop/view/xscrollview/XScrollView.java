package com.letv.letvshop.view.xscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.letvshop.listener.ScrollViewListener;

/**
 * A scroll view with pull-to-refresh at the top and load-more at the bottom: the caller's
 * content sits between a header and a footer text. Pulling past the top (when refresh is on)
 * asks the listener to refresh; reaching the bottom (when loading is on) asks it to load more,
 * at once when auto-load is on, else when the finger lets go there.
 */
public class XScrollView extends ScrollView {

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout layout;
    private final LinearLayout contentLayout;
    private final TextView footerView;
    private IXScrollViewListener listener;
    private ScrollViewListener scrollViewListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean autoLoadEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        layout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout);
    }

    public void setView(View content) {
        contentLayout.removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        contentLayout.addView(content);
    }

    public void setContentView(ViewGroup content) {
        setView(content);
    }

    public void setFootText(String text) {
        footerView.setText(text);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.listener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void startLoadMore() {
        if (!loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    private boolean atBottom() {
        return getScrollY() + getHeight() >= layout.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            if (t == 0) {
                scrollViewListener.onScrollTopChanged(this, t);
            }
        }
        if (pullLoadEnabled && autoLoadEnabled && atBottom()) {
            startLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                if (pullRefreshEnabled && getScrollY() == 0 && pulled > getHeight() / 6f
                        && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                } else if (pullLoadEnabled && atBottom() && pulled < 0) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
