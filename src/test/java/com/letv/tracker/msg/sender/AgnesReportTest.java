package com.letv.tracker.msg.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.PlayRequestProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the blanked descriptor data of the generated requests stops a message. The reports the app
 * makes through util/AgnesUtil are followed to the report server in
 * com.letv.letvshop.util.AgnesUtilReportTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AgnesReportTest {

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
