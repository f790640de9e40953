package com.letv.tracker.msg.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.App;
import com.letv.tracker2.agnes.Event;
import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.Area;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.HwType;
import com.letv.tracker2.enums.Key;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.agnes.ReportServer;

/**
 * An event reported the way util/AgnesUtil reports a click, followed to the stand-in report server.
 */
@RunWith(RobolectricTestRunner.class)
public class AgnesReportTest {
    private Agnes agnes;
    private App app;
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        // as AgnesUtil: Agnes.getInstance(HwType.PHONE_COMMON, area) with the app's context
        agnes = Agnes.getInstance(HwType.PHONE_COMMON, Area.CN);
        agnes.setContext(RuntimeEnvironment.getApplication());
        // senders take the area's host when made; the test then points them at this machine
        AppSender.getInstance();
        EventSender.getInstance();
        Server.setReportIp("127.0.0.1");
        server = new ReportServer(0);
        Server.setReportPort(server.getPort());
        app = agnes.getApp(AppType.Zalvozo);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Event click(String widget) {
        Event event = app.createWidget(widget).createEvent(EventType.Click);
        event.addProp(Key.From, "mobile_zalvozo02");
        event.addProp("uid", "");
        return event;
    }

    private List<ReportServer.Frame> awaitFrames(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.getFrames().size() < count; i++) {
            Thread.sleep(50);
        }
        return server.getFrames();
    }

    private static Map<String, String> props(EventRequestProto.EventRequest request) {
        Map<String, String> map = new HashMap<>();
        for (CommonMsgProto.CommonMsg.Property p : request.getPropsList()) {
            map.put(p.getKey(), p.getValue());
        }
        return map;
    }

    @Test
    public void clickEventIsFramedAndSentToTheServer() throws Exception {
        app.getVersion().setVersion("3.2.1");
        app.run();
        app.ready();
        agnes.report(app);
        agnes.report(click("A1-1-H"));

        List<ReportServer.Frame> frames = awaitFrames(2);
        assertEquals(2, frames.size());
        assertEquals(Server.Type.App.getCode(), frames.get(0).type);
        ReportServer.Frame frame = frames.get(1);
        assertEquals(Server.Type.Event.getCode(), frame.type);
        assertEquals(HwType.PHONE_COMMON.getIndex(), frame.hardware);
        EventRequestProto.EventRequest request = EventRequestProto.EventRequest.parseFrom(frame.message);
        assertEquals("A1-1-H", request.getWidgetId());
        assertEquals(EventType.Click.getId(), request.getEventId());
        assertEquals(AppType.Zalvozo.getId(), request.getAppId());
        assertEquals("send_time", request.getProps(0).getKey());
        Map<String, String> props = props(request);
        assertEquals("mobile_zalvozo02", props.get(Key.From.getKeyId()));
        assertEquals("3.2.1", props.get("app_version"));
    }

    @Test
    public void eventIsKeptWhileTheServerIsDownAndSentLater() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int downPort = closed.getLocalPort();
        closed.close();
        Server.setReportPort(downPort);
        agnes.report(click("A5-1"));

        File unsent = new File(MessageUtil.getUnsentPath());
        for (int i = 0; i < 100 && listed(unsent) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, listed(unsent));
        assertTrue(unsent.listFiles()[0].getName().startsWith("Event_0_0_"));

        Server.setReportPort(server.getPort());
        agnes.report(click("A4-2-1"));
        List<ReportServer.Frame> frames = awaitFrames(2);
        assertEquals(2, frames.size());
        EventRequestProto.EventRequest kept = EventRequestProto.EventRequest.parseFrom(frames.get(1).message);
        assertEquals("A5-1", kept.getWidgetId());
        // the kept event goes out with one send time, set anew when it is sent
        int sendTimes = 0;
        for (CommonMsgProto.CommonMsg.Property p : kept.getPropsList()) {
            sendTimes += "send_time".equals(p.getKey()) ? 1 : 0;
        }
        assertEquals(1, sendTimes);
        for (int i = 0; i < 100 && listed(unsent) > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, listed(unsent));
    }

    private static int listed(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void blankedDescriptorStopsOnlyTheReflectiveSideOfAPlayRequest() throws Exception {
        PlayRequestProto.PlayRequest play = PlayRequestProto.PlayRequest.newBuilder()
                .setCurrentTime(1L).setPlayId("p1").build();
        // framing needs no descriptor: the message goes to bytes and back
        assertEquals("p1", PlayRequestProto.PlayRequest.parseFrom(play.toByteArray()).getPlayId());
        // the requests written for the tracker have their descriptor; text form works
        assertTrue(EventRequestProto.EventRequest.newBuilder().setCurrentTime(1L).setAppId("a")
                .setEventId("click").build().toString().contains("event_id: \"click\""));
        try {
            play.toString();
            fail("PlayRequest has no descriptor to print with");
        } catch (ExceptionInInitializerError expected) {
            // "Invalid embedded descriptor": the blank data lists none of the files it depends on
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
    }
}
