package com.lecloud.interact;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lecloud.interact.module.channel.ChannelActivity;
import com.lecloud.interact.module.live.LeLiveActivity;
import com.lecloud.interact.request.AnnouncementRequest;
import com.melrevia.common.http.listener.RequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stub.shopserver.PortWait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    private final LiveTestSupport live = new LiveTestSupport();

    @Before
    public void setUp() throws Exception {
        live.start();
    }

    @After
    public void tearDown() {
        live.stop();
    }

    @Test
    public void channelListShowsTabsAndOpensALiveRoom() throws Exception {
        live.interactServer.addChannel("c1", "综艺");
        live.interactServer.addChannel("c2", "体育");
        live.interactServer.addProgram("c1", "p1", "晚会直播");
        final ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        final LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.activity_channel_listbar_linearLayout);
        PortWait.waitFor("channel tabs", () -> tabs.getChildCount() == 2);
        assertEquals("体育", ((TextView) tabs.getChildAt(1)).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_channel_viewPager);
        final ListView programs = (ListView) pager.getChildAt(0).findViewById(R.id.channel_page_lv_programs);
        PortWait.waitFor("programs of c1", () -> programs.getAdapter().getCount() == 1);
        programs.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("programId"));
    }

    @Test
    public void leavingBeforeTheAnnouncementAnswersDoesNotCrash() throws Exception {
        live.interactServer.addChannel("c1", "综艺");
        // the server answers nothing until the screen is gone
        synchronized (live.interactServer) {
            ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class).setup();
            controller.pause().stop().destroy();
        }
        // requests go out one after another, so this one is answered after the screen's own
        final boolean[] answered = {false};
        new AnnouncementRequest(null, new RequestListener() {
            @Override
            public void failBack(Object exception) {
                answered[0] = true;
            }

            @Override
            public void successBack(Object object) {
                answered[0] = true;
            }
        });
        PortWait.waitFor("the screen's requests answered", () -> answered[0]);
    }

    @Test
    public void serverDownShowsNoNetworkView() throws Exception {
        live.interactServer.stop();
        final ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        PortWait.waitFor("no-network view",
                () -> activity.findViewById(R.id.channel_layout_ll_no_network).getVisibility() == View.VISIBLE);
    }
}
