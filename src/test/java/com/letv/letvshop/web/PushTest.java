package com.letv.letvshop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.letv.android.lcm.LetvPushWakefulReceiver;
import com.letv.android.lcm.standin.SystemPushServiceStandIn;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.model.PushLetvInlay;
import com.letv.letvshop.upgrade_push.LetvPushIntentService;
import com.letv.letvshop.util.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.shopserver.SharePushServer;

/** Push: the app registers its token with the shop, and a pushed message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PushTest {

    @Test
    public void registersForPushWithUserId() throws Exception {
        SharePushServer server = new SharePushServer(80, 443);
        stub.shopserver.PortWait.start(server);
        try {
            if (AppApplication.user == null) AppApplication.user = User.getInstance();
            AppApplication.user.setCOOKIE_USER_ID("U42");
            ModelManager.getInstance().getPushModel().startPushServer(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 100 && server.registrations().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(1, server.registrations().size());
            assertEquals("U42", server.registrations().get(0).getString("userId"));
            assertEquals("2", server.registrations().get(0).getString("tokenType"));
        } finally {
            server.stop();
        }
    }

    /** The inlay build's push model: registered with the device's push service, it uploads the regid as its token. */
    @Test
    public void inlayPushUploadsItsRegistration() throws Exception {
        SharePushServer server = new SharePushServer(80, 443);
        stub.shopserver.PortWait.start(server);
        try {
            Context app = RuntimeEnvironment.getApplication();
            if (AppApplication.user == null) AppApplication.user = User.getInstance();
            AppApplication.user.setCOOKIE_USER_ID("U7");
            new PushLetvInlay().startPushServer(app);
            // the device's push service answers the registration once the app waits for it
            Intent request = null;
            for (int i = 0; i < 200 && request == null; i++) {
                Thread.sleep(10);
                request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertNotNull("no registration was asked of the push service", request);
            for (int i = 0; i < 1000 && !waitingForThePushService(); i++) {
                Thread.sleep(5);
            }
            Robolectric.buildService(SystemPushServiceStandIn.class, request).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 100 && server.registrations().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(1, server.registrations().size());
            assertEquals(SharedPrefUtils.readStringFromSP(app, "regid"), server.registrations().get(0).getString("deviceToken"));
            assertEquals("U7", server.registrations().get(0).getString("userId"));
            assertEquals("0", server.registrations().get(0).getString("tokenType"));
        } finally {
            server.stop();
        }
    }

    private static boolean waitingForThePushService() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : t.getValue()) {
                if (t.getKey().getState() == Thread.State.TIMED_WAITING && e.getClassName().startsWith("com.letv.android.lcm.WaitFor")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Notification> deliver(String message) {
        Context app = RuntimeEnvironment.getApplication();
        Intent pushed = new Intent("com.stv.stvpush.ACTION_RECEIVE_PUSH_MESSAGE").putExtra("value_message", message);
        new LetvPushWakefulReceiver().onReceive(app, pushed);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LetvPushIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(LetvPushIntentService.class, service).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushedMessageBecomesNotification() {
        List<Notification> shown = deliver("{\"title\":\"Sale\",\"desc\":\"Half price\",\"ad_type\":\"12\",\"ad_link\":\"P1001\"}");
        assertEquals(1, shown.size());
        assertEquals("Sale", shadowOf(shown.get(0)).getContentTitle().toString());
        assertTrue(shadowOf(shown.get(0)).getContentText().toString().endsWith("Half price"));
    }

    @Test
    public void malformedMessageShowsNothing() {
        assertTrue(deliver("not json").isEmpty());
    }
}
