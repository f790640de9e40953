package com.letv.letvshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.letv.letvshop.app.AppApplication;
import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sender.AppSender;
import com.letv.tracker.msg.sender.EventSender;
import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.HwType;
import com.letv.tracker2.enums.Key;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import stub.agnes.ReportServer;

/**
 * Reports made through the app's own facade (AgnesUtil, started by AppApplication.onCreate), followed
 * to the report server stand-in: framed and sent, kept in the unsent folder while the server is down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AgnesUtilReportTest {
    private ReportServer server;

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @AfterClass
    public static void restoreHandler() {
        stub.shopserver.PortWait.restoreHandler();
    }

    @Before
    public void setUp() throws Exception {
        AppApplication.user.cleanUser(); // signed out, whatever an earlier test left
        // the senders take the area's host when first made: make them, then point them here
        AppSender.getInstance();
        EventSender.getInstance();
        EventSender.setReportIp("127.0.0.1");
        server = new ReportServer(0);
        EventSender.setReportPort(server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        stub.shopserver.PortWait.restoreHandler();
    }

    private static AgnesUtil agnes() {
        return AgnesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    private ReportServer.Frame awaitFrame(Predicate<ReportServer.Frame> wanted) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (ReportServer.Frame f : server.getFrames()) {
                if (wanted.test(f)) return f;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static EventRequestProto.EventRequest event(ReportServer.Frame f) {
        try {
            return EventRequestProto.EventRequest.parseFrom(f.message);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Frame types on the wire (Server.Type): 4 an app, 5 an event. */
    private ReportServer.Frame awaitEvent(String widget) throws Exception {
        return awaitFrame(f -> f.type == 5 && widget.equals(event(f).getWidgetId()));
    }

    private static String prop(List<CommonMsgProto.CommonMsg.Property> props, String key) {
        String value = null;
        for (CommonMsgProto.CommonMsg.Property p : props) {
            if (key.equals(p.getKey())) {
                assertEquals("one " + key, null, value);
                value = p.getValue();
            }
        }
        return value;
    }

    @Test
    public void appStartAndAClickAreFramedAndSent() throws Exception {
        // the app's start as AppApplication.onCreate makes it (the facade outlives one test's app)
        Field app = AgnesUtil.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(agnes(), null);
        agnes().init();
        // the search box of the classify screen
        agnes().getClicktop("A1-1");

        ReportServer.Frame started = awaitFrame(f -> f.type == 4);
        assertNotNull(started);
        AppRequestProto.AppRequest appRequest = AppRequestProto.AppRequest.parseFrom(started.message);
        assertEquals(AppType.Zalvozo.getId(), appRequest.getAppId());
        assertEquals("ready", prop(appRequest.getPropsList(), "app_state"));
        assertEquals("4.3.6", prop(appRequest.getPropsList(), "app_version"));

        ReportServer.Frame click = awaitEvent("A1-1");
        assertNotNull(click);
        assertEquals(HwType.PHONE_COMMON.getIndex(), click.hardware);
        EventRequestProto.EventRequest request = event(click);
        assertEquals(EventType.Click.getId(), request.getEventId());
        assertEquals(AppType.Zalvozo.getId(), request.getAppId());
        assertEquals("send_time", request.getProps(0).getKey());
        assertEquals("mobile_zalvozo02", prop(request.getPropsList(), Key.From.getKeyId()));
        assertEquals("home_page", prop(request.getPropsList(), "moduleName"));
        assertEquals("", prop(request.getPropsList(), "uid"));
        assertEquals(prop(appRequest.getPropsList(), "app_run_id"), prop(request.getPropsList(), "app_run_id"));
        assertEquals("4.3.6", prop(request.getPropsList(), "app_version"));
    }

    private static File keptFile(String widget) throws Exception {
        File[] files = new File(MessageUtil.getUnsentPath()).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().startsWith("Event_") && widget.equals(
                    EventRequestProto.EventRequest.parseFrom(Files.readAllBytes(f.toPath())).getWidgetId())) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void clickIsKeptWhileTheServerIsDownAndSentWithTheNext() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        EventSender.setReportPort(closed.getLocalPort());
        closed.close();
        // the start screen's skip button
        agnes().reportClickEvent("A6-8");
        File kept = null;
        for (int i = 0; i < 200 && kept == null; i++) {
            Thread.sleep(50);
            kept = keptFile("A6-8");
        }
        assertNotNull("kept in " + MessageUtil.getUnsentPath(), kept);

        EventSender.setReportPort(server.getPort());
        // the settings screen's clear-cache row
        agnes().reportClickEvent("A12-3");
        assertNotNull(awaitEvent("A12-3"));
        ReportServer.Frame late = awaitEvent("A6-8");
        assertNotNull(late);
        // with one send time, set anew when it goes
        assertEquals("send_time", event(late).getProps(0).getKey());
        assertNotNull(prop(event(late).getPropsList(), "send_time"));
        for (int i = 0; i < 100 && kept.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(kept.exists());
    }
}
