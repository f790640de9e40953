package com.letv.letvshop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.modelImpl.IBribery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.shopserver.SharePushServer;

import static org.robolectric.Shadows.shadowOf;

/** Sharing: the share content and the coupon for sharing come from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ShareTest {
    private SharePushServer server;
    private Activity activity;
    private Object got;

    @Before
    public void start() throws Exception {
        server = new SharePushServer(80, 443);
        stub.shopserver.PortWait.start(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private final IBribery bribery = new IBribery() {
        @Override
        public void goldData(Object data) {
            got = data;
        }
    };

    private void await() throws InterruptedException {
        for (int i = 0; i < 100 && got == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void shareContentComesFromServer() throws Exception {
        ModelManager.getInstance().getShareModel().showSharePage(activity, true, "payok", "", bribery);
        await();
        assertNotNull(got);
        com.letv.letvshop.entity.ServerShare share = (com.letv.letvshop.entity.ServerShare) ((List<?>) got).get(0);
        assertEquals(SharePushServer.SHARE_URL, share.getShare_url());
    }

    @Test
    public void couponForSharingAfterPayment() throws Exception {
        ModelManager.getInstance().getShareModel().showPreferential(activity, "1", "", bribery);
        await();
        com.letv.letvshop.entity.Preferentialutl coupon = (com.letv.letvshop.entity.Preferentialutl) ((List<?>) got).get(0);
        assertEquals("1", coupon.getGiveCoupon());
    }

    @Test
    public void unknownShareTypeShowsServerMessage() throws Exception {
        ModelManager.getInstance().getShareModel().showSharePage(activity, true, "nope", "", bribery);
        await();
        assertNull(got);
        assertEquals("no share content for nope", ShadowToast.getTextOfLatestToast());
    }
}
