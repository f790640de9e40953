package com.lecloud.interact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lecloud.interact.module.channel.ChannelActivity;
import com.lecloud.interact.module.live.LeLiveActivity;
import com.lecloud.interact.module.part.Zalvozo.view.SidebarInteractionZalvozoView;
import com.letv.letvshop.activity.Shopingcart;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.util.ZalvozoLoginUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import stub.shopserver.ShopServer;
import stub.shopserver.PortWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app opens the live module as it does on a device: its own screens broadcast the open
 * actions, the manifest's LeCloudReceiver starts the channel list or the live room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppOpensLiveTest {
    private final LiveTestSupport live = new LiveTestSupport();
    private ActivityController<?> room;

    @BeforeClass
    public static void keepHandler() {
        PortWait.saveHandler();
    }

    @AfterClass
    public static void restoreHandler() {
        PortWait.restoreHandler();
    }

    @Before
    public void setUp() throws Exception {
        live.start();
        live.interactServer.addChannel("c1", "综艺");
        live.interactServer.addProgram("c1", "p1", "晚会直播");
        // signed in: the cookie the login keeps, read into the user as the app's start does
        String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"u11\",\"COOKIE_NICKNAME\":\"小明\","
                + "\"COOKIE_S_LINKDATA\":\"sso_tk=t11\",\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis()
                + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(live.app, cookie);
        ZalvozoLoginUtil.parseCookieToUser(cookie);
        resetAboutJump();
    }

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.pause().stop().destroy();
        }
        live.stop();
        PortWait.restoreHandler();
        // a test's app is a new process: what the app keeps in statics goes with it
        com.letv.letvshop.bean.entity.User.getInstance().cleanUser();
        resetAboutJump();
    }

    /** MallJump keeps the first activity's AboutJump for the process. */
    private static void resetAboutJump() throws Exception {
        java.lang.reflect.Field about = MallJump.class.getDeclaredField("aboutJump");
        about.setAccessible(true);
        about.set(null, null);
    }

    private Intent startedActivity() throws Exception {
        final Intent[] started = new Intent[1];
        PortWait.waitFor("an activity started", () -> (started[0] = shadowOf(live.app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void cartScreenButtonOpensTheChannelList() throws Exception {
        Shopingcart screen = Robolectric.buildActivity(Shopingcart.class).setup().get();
        shadowOf(live.app).clearNextStartedActivities();
        screen.findViewById(com.letv.letvshop.R.id.lecloudList).performClick();

        Intent started = startedActivity();
        assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
        ChannelActivity list = Robolectric.buildActivity(ChannelActivity.class, started).setup().get();
        final LinearLayout tabs = (LinearLayout) list.findViewById(R.id.activity_channel_listbar_linearLayout);
        PortWait.waitFor("channel tabs", () -> tabs.getChildCount() == 1);
        assertEquals("综艺", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void homeAdvertOpensTheLiveRoomAndJoinsItsChat() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Advertise advert = new Advertise();
        advert.setType("20");
        advert.setLink("p1");
        View banner = new View(home);
        banner.setTag(com.letv.letvshop.R.id.about_jump, advert);
        shadowOf(live.app).clearNextStartedActivities();
        MallJump.getInstance(home).onClick(banner);

        Intent started = startedActivity();
        assertEquals(LeLiveActivity.class.getName(), started.getComponent().getClassName());
        room = Robolectric.buildActivity(LeLiveActivity.class, started).setup();
        final TextView title = (TextView) room.get().findViewById(R.id.le_live_tv_title);
        PortWait.waitFor("room loaded", () -> "晚会直播".equals(title.getText().toString()));
        // the receiver reported the app's user to the module, which enters the chat room as that user
        PortWait.waitFor("viewer in chat room", () -> live.chatServer.getUserCount("p1") == 1);
        assertNotNull(com.lecloud.interact.core.manager.AppManager.getInstance().getUserInfo());
        assertEquals("u11", com.lecloud.interact.core.manager.AppManager.getInstance().getCurrentId());
    }

    /** The live room's cart button: its broadcast reaches LeCloudReceiver, which adds to the shop's cart. */
    @Test
    public void roomCartButtonAddsToTheShopCart() throws Exception {
        live.interactServer.addInteraction("p1", "m1", "mall", "商城", 0, new String[][]{{"g1", "手机", "", "1001"}});
        ShopServer shop = PortWait.start(new ShopServer(80, 443));
        // the platform checks host names against the certificate's names, as on a device
        PortWait.checkHostNames();
        try {
            room = Robolectric.buildActivity(LeLiveActivity.class,
                    new Intent(live.app, LeLiveActivity.class).putExtra("programId", "p1")).setup();
            final LinearLayout sidebar = (LinearLayout) room.get().findViewById(R.id.le_live_sidebar);
            PortWait.waitFor("mall panel", () -> sidebar.getChildCount() == 1);
            SidebarInteractionZalvozoView panel = (SidebarInteractionZalvozoView) sidebar.getChildAt(0);
            final TextView badgeTarget = (TextView) panel.findViewById(R.id.default_target);
            panel.findViewById(R.id.displayLayout).performClick();
            final RecyclerView goods = (RecyclerView) panel.findViewById(R.id.zalvozoRecyclerView);
            PortWait.waitFor("goods list", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return goods.getChildCount() == 1;
            });
            goods.getChildAt(0).findViewById(R.id.zalvozo_item_car_button).performClick();

            // the receiver asks the cart's count after adding and reports it to the room's badge
            final TextView badge = (TextView) ((android.view.ViewGroup) badgeTarget.getParent()).getChildAt(1);
            assertEquals("0", badge.getText().toString());
            PortWait.waitFor("cart count shown", () -> "1".equals(badge.getText().toString()));
        } finally {
            PortWait.restoreHostNames();
            shop.stop();
        }
    }
}
