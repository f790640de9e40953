package com.easy.android.framework.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.easy.android.framework.component.Leviewpager.LeViewPagerAdapter;
import com.easy.android.framework.component.lepulldownlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void loopingPagerReportsRealPagesAndWrapsPastTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new ImageView(activity));
        }
        LeViewPager pager = new LeViewPager(activity);
        activity.setContentView(pager);

        pager.setAdapter(new LeViewPagerAdapter(pages, null), pages.size());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, pager.getLoopAdapter().getCount());

        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
        // one page past the last real one is the first again
        assertEquals(0, pager.getLoopAdapter().getRealPosition(4));
        assertEquals(2, pager.getLoopAdapter().getRealPosition(0));
    }

    @Test
    public void footerLoadsMoreOnceUntilStoppedAndNotAfterNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        final int[] loads = {0};
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setPullLoadEnable(true);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        View footer = footerOf(list);

        footer.performClick();
        footer.performClick();
        assertEquals(1, loads[0]);

        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads[0]);

        list.stopLoadMore();
        list.loadNoMoreData();
        footer.performClick();
        assertEquals(2, loads[0]);
    }

    @Test
    public void pullHeaderTakesNoRoomUntilPulledDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildAt(0).getHeight());

        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }

    private static View footerOf(XListView list) {
        // the footer is the last row of the list's wrapping adapter
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
