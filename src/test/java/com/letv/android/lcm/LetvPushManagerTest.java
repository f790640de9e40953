package com.letv.android.lcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.letv.android.lcm.standin.SystemPushServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LetvPushManagerTest {

    /** The app's push message service, as the app declares it. */
    public static class RecordingPushService extends LetvPushBaseIntentService {
        static String message;

        public RecordingPushService() {
            super("RecordingPushService");
        }

        @Override
        protected void onPushMessage(Context context, String message) {
            RecordingPushService.message = message;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{LetvPushManager.class, PushMessageStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        RecordingPushService.message = null;
    }

    /** Runs the call on its own thread and lets the stand-in service answer the request it sends. */
    private <T> T callThroughService(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        Intent request = null;
        for (int i = 0; i < 500 && request == null && !task.isDone(); i++) {
            Thread.sleep(10);
            request = shadowOf(app).getNextStartedService();
        }
        if (request != null) {
            while (thread.getState() != Thread.State.TIMED_WAITING && thread.isAlive()) {
                Thread.sleep(5);
            }
            Robolectric.buildService(SystemPushServiceStandIn.class, request).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
        }
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void registeredAppReceivesPushMessage() throws Exception {
        String regId = callThroughService(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return LetvPushManager.getInstance(app).register("shop", "key");
            }
        });
        assertNotNull(regId);

        ComponentName service = new ComponentName(app, RecordingPushService.class);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter(LetvPushManager.ACTION_RECEIVE_PUSH_MESSAGE));
        String json = "{\"title\":\"Sale\",\"desc\":\"50% off today\"}";
        assertTrue(SystemPushServiceStandIn.pushMessage(app, app.getPackageName(), 7, 3, json));
        ShadowLooper.idleMainLooper();

        Intent delivered = shadowOf(app).getNextStartedService();
        assertEquals(service, delivered.getComponent());
        RecordingPushService push = Robolectric.buildService(RecordingPushService.class, delivered).create().get();
        push.onHandleIntent(delivered);
        assertEquals(json, RecordingPushService.message);

        Intent ack = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SystemPushServiceStandIn.class, ack).create().startCommand(0, 2);
        assertEquals(7, SystemPushServiceStandIn.lastHandledMessage(app, app.getPackageName()));
    }

    @Test
    public void refusedRegistrationThrowsTheServiceCode() throws Exception {
        try {
            callThroughService(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return LetvPushManager.getInstance(app).register("shop", "");
                }
            });
            fail();
        } catch (ExecutionException e) {
            assertEquals(PushException.CODE_ILLEGAL_ARGUMENT, ((PushException) e.getCause()).getCode());
        }
    }

    @Test
    public void callOnMainThreadIsRefused() {
        try {
            LetvPushManager.getInstance(app).register("shop", "key");
            fail();
        } catch (PushException e) {
            assertEquals(PushException.CODE_MAIN_THREAD, e.getCode());
        }
    }
}
