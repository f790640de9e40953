package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;
import com.letv.shared.widget.pulltorefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import stub.shopserver.MemberServer;
import stub.shopserver.PortWait;

/**
 * The points detail list (opened from the points screen, no extras) refreshes when pulled up at
 * its end: it asks the shop server stand-in for the next page, and an empty page ends the paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PointsDetailRefreshTest {
    private static final String PATH = "/api/query/getPointDetail.json";
    private static final AtomicInteger ASKED = new AtomicInteger();
    private static MemberServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        PortWait.saveHandler();
        PortWait.checkHostNames();
        server = new MemberServer(80, 443);
        PortWait.start(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        PortWait.restoreHandler();
        PortWait.restoreHostNames();
    }

    /** Scrolls the list to its end, then drags the finger up by 400 pixels from near its bottom and lifts it. */
    private static void pullUp(PullToRefreshListView view) {
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int d = 20; d <= 400; d += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, 100, y - d, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 401, MotionEvent.ACTION_UP, 100, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String footerLabel(PullToRefreshListView list) {
        View footer = list.getChildAt(list.getChildCount() - 1);
        while (!(footer instanceof TextView)) {
            ViewGroup group = (ViewGroup) footer;
            footer = group.getChildAt(group.getChildCount() - 1);
        }
        return ((TextView) footer).getText().toString();
    }

    @Test
    public void pullAtTheEndAsksTheNextPageUntilOneIsEmpty() throws Exception {
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(chain -> {
            if (PATH.equals(chain.request().url().encodedPath())) ASKED.incrementAndGet();
            return chain.proceed(chain.request());
        });
        LeBeanDetailActivity screen = Robolectric.buildActivity(LeBeanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeBeanDetailActivity.class)).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
        waitFor(() -> list.getRefreshableView().getAdapter() != null
                && list.getRefreshableView().getAdapter().getCount() >= MemberServer.POINT_LOG.length
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ASKED.get());

        pullUp(list);
        waitFor(() -> ASKED.get() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MemberServer.POINT_LOG.length, list.getRefreshableView().getAdapter().getCount());

        // page 2 was empty: the next pull asks nothing and the footer tells there is no more
        pullUp(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ASKED.get());
        assertEquals(screen.getString(R.string.pull_to_refresh_no_data), footerLabel(list));
    }
}
