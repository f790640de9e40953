package com.letv.shared.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.shared.widget.pulltorefresh.internal.LeRotateLoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private Activity activity;
    private PullToRefreshListView view;
    private final List<PullToRefreshBase<ListView>> refreshed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshListView(activity);
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshed.add(refreshView);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        activity.setContentView(root);
    }

    private void rows(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add("row " + i);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        layout();
    }

    private void layout() {
        View root = (View) view.getParent();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    /** Drags the finger from y=600 up by the given distance and lifts it. */
    private void pullUp(int distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int d = 20; d <= distance; d += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, 100, 600 - d, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 1, MotionEvent.ACTION_UP, 100, 600 - distance, 0));
    }

    private String footerLabel() {
        ViewGroup footer = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
        ViewGroup inner = (ViewGroup) footer.getChildAt(0);
        return ((TextView) inner.getChildAt(1)).getText().toString();
    }

    @Test
    public void pullPastFooterAtListEndRefreshesUntilComplete() {
        rows(3);
        ILoadingLayout proxy = view.getLoadingLayoutProxy(false, true);
        proxy.setRefreshingLabel("loading more");

        pullUp(600);

        assertEquals(1, refreshed.size());
        assertTrue(view.isRefreshing());
        assertEquals("loading more", footerLabel());
        assertTrue("footer stays open while refreshing", view.getScrollY() > 0);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aSecondRefreshSpinsWithOneUpdateListener() {
        rows(3);
        pullUp(600);
        view.onRefreshComplete();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the balls fade out
        pullUp(600);
        assertEquals(2, refreshed.size());
        LeRotateLoadingLayout footer = (LeRotateLoadingLayout) view.getChildAt(view.getChildCount() - 1);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(footer.getAnimator(), "mUpdateListeners")).size());
    }

    @Test
    public void shortPullOnlySpringsBack() {
        rows(3);
        pullUp(60);
        assertTrue(refreshed.isEmpty());
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void listNotAtItsEndDoesNotRefresh() {
        rows(200);
        pullUp(600);
        assertTrue(refreshed.isEmpty());
        assertFalse(view.isRefreshing());
    }

    @Test
    public void disabledModeIgnoresPull() {
        rows(3);
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        layout();
        pullUp(600);
        assertTrue(refreshed.isEmpty());
    }
}
