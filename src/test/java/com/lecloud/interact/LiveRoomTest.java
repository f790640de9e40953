package com.lecloud.interact;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lecloud.interact.entity.InteractiveInfosEntity;
import com.lecloud.interact.external.LeInteractInterface;
import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.live.LeLiveActivity;
import com.lecloud.interact.module.live.interactive.StickerSubView;
import com.lecloud.interact.module.live.interactive.VoteSubView;
import com.lecloud.interact.module.part.Zalvozo.view.SidebarInteractionZalvozoView;
import com.lecloud.interact.module.part.score.view.SidebarInteractionScoreView;
import com.lecloud.interact.module.part.sticker.view.SidebarInteractionStickerView;
import com.lecloud.interact.module.part.vote.view.SidebarInteractionVoteView;
import com.lecloud.interact.module.part.votepk.view.SidebarInteractionVotePKView;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.melrevia.common.socket.SocketManager;
import com.melrevia.common.socket.entity.ChatMessage;
import com.melrevia.common.socket.entity.CommandBean;
import com.melrevia.common.socket.entity.EnterRoomMessage;
import com.melrevia.common.socket.entity.FullUserInfo;
import com.melrevia.common.socket.entity.RegisterMessage;
import com.melrevia.common.socket.entity.enumerate.COMMAND_TYPE;
import com.melrevia.common.socket.utils.CommandUtils;
import com.melrevia.common.utils.ToolsPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import stub.shopserver.PortWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final LiveTestSupport live = new LiveTestSupport();
    private ActivityController<LeLiveActivity> controller;
    private LeLiveActivity activity;

    @Before
    public void setUp() throws Exception {
        live.start();
        live.interactServer.addChannel("c1", "综艺");
        live.interactServer.addProgram("c1", "p1", "晚会直播");
        live.login("u1", "小明");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        live.stop();
    }

    private LinearLayout openRoom(final int panels) throws Exception {
        Intent intent = new Intent(live.app, LeLiveActivity.class).putExtra("programId", "p1");
        controller = Robolectric.buildActivity(LeLiveActivity.class, intent).setup();
        activity = controller.get();
        final TextView title = (TextView) activity.findViewById(R.id.le_live_tv_title);
        final LinearLayout sidebar = (LinearLayout) activity.findViewById(R.id.le_live_sidebar);
        PortWait.waitFor("room loaded", () -> "晚会直播".equals(title.getText().toString())
                && sidebar.getChildCount() == panels);
        return sidebar;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void roomShowsAPanelPerInteraction() throws Exception {
        String[][] two = {{"a", "甲"}, {"b", "乙"}};
        live.interactServer.addInteraction("p1", "v1", "vote", "投票", 10, two);
        live.interactServer.addInteraction("p1", "pk1", "votePK", "PK", 10, two);
        live.interactServer.addInteraction("p1", "sc1", "score", "评分", 1, new String[][]{{"s", "分"}});
        live.interactServer.addInteraction("p1", "s1", "sticker", "贴纸", 5, new String[][]{{"k1", "爱心", "s.png,m.png,b.png"}});
        live.interactServer.addInteraction("p1", "m1", "mall", "商城", 0, new String[][]{{"g1", "电视"}});
        LinearLayout sidebar = openRoom(5);
        Class<?>[] expected = {SidebarInteractionVoteView.class, SidebarInteractionVotePKView.class,
                SidebarInteractionScoreView.class, SidebarInteractionStickerView.class, SidebarInteractionZalvozoView.class};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], sidebar.getChildAt(i).getClass());
        }
    }

    @Test
    public void voteIsCountedAndShown() throws Exception {
        live.interactServer.addInteraction("p1", "v1", "vote", "最佳表演", 10,
                new String[][]{{"o1", "红队"}, {"o2", "蓝队"}});
        SidebarInteractionVoteView panel = (SidebarInteractionVoteView) openRoom(1).getChildAt(0);
        View red = ((LinearLayout) panel.findViewById(R.id.operatingItemLayout)).getChildAt(0);
        final TextView redVotes = (TextView) red.findViewById(R.id.roundNumText);
        assertEquals("0票", redVotes.getText().toString());

        final FrameLayout room = (FrameLayout) activity.findViewById(R.id.le_live_room);
        final ViewGroup periscope = (ViewGroup) room.getChildAt(0);
        touch(red, MotionEvent.ACTION_DOWN);
        PortWait.waitFor("first vote animation", () -> periscope.getChildCount() > 0);
        touch(red, MotionEvent.ACTION_UP);

        PortWait.waitFor("vote shown", () -> "1票".equals(redVotes.getText().toString()));
        assertEquals(1, live.interactServer.getCount("v1", "o1"));
        assertEquals(0, live.interactServer.getCount("v1", "o2"));
    }

    @Test
    public void aSecondTapDuringThePanelsSlideIsIgnored() throws Exception {
        live.interactServer.addInteraction("p1", "v1", "vote", "投票", 10, new String[][]{{"a", "甲"}, {"b", "乙"}});
        View panel = openRoom(1).getChildAt(0);
        View display = panel.findViewById(R.id.displayLayout);
        View operating = panel.findViewById(R.id.operatingLayout);
        // a first tap only closes a panel an earlier room left open
        for (int tap = 0; tap < 2 && !operating.isShown(); tap++) {
            display.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(operating.isShown());
        operating.performClick(); // closes the panel
        operating.performClick(); // while it still slides
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(display.isShown());
        assertFalse(operating.isShown());
    }

    @Test
    public void stickerIsSentToTheRoom() throws Exception {
        live.interactServer.addInteraction("p1", "s1", "sticker", "贴纸", 5,
                new String[][]{{"k1", "爱心", "s.png,m.png,b.png"}});
        SidebarInteractionStickerView panel = (SidebarInteractionStickerView) openRoom(1).getChildAt(0);
        panel.findViewById(R.id.displayLayout).performClick();
        final RecyclerView stickers = (RecyclerView) panel.findViewById(R.id.stickerRecyclerView);
        PortWait.waitFor("sticker list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return stickers.getChildCount() == 1;
        });
        stickers.getChildAt(0).performClick();

        PortWait.waitFor("sticker on server", () -> live.interactServer.getStickers().size() == 1);
        JSONObject sent = live.interactServer.getStickers().get(0);
        assertEquals("u1", sent.getString("uid"));
        assertEquals("k1", sent.getString("optionId"));
        assertTrue(new JSONObject(sent.getString("renderData")).has("x"));
    }

    @Test
    public void aVoteRowShowsItsOptionAndItsShareOfTheBar() throws Exception {
        VoteSubView row = new VoteSubView(live.app, R.layout.le_hd_interactive_voting_v_left_info_layout) {};
        row.setInteractiveContentEntity(new InteractiveInfosEntity.InteractiveContentEntity(
                new JSONObject().put("optionsName", "红队")), 50);
        assertEquals("红队", ((TextView) row.findViewById(R.id.votingTextL)).getText().toString());
        assertEquals(row.findViewById(R.id.scheduleLayout).getLayoutParams().width / 2,
                row.findViewById(R.id.scheduleView).getLayoutParams().width);
    }

    @Test
    public void aStickerRowShowsItsCount() throws Exception {
        StickerSubView row = new StickerSubView(live.app, R.layout.le_hd_interactive_sticker_v_left_item_layout) {};
        row.setInteractiveContentEntity(new InteractiveInfosEntity.InteractiveContentEntity(
                new JSONObject().put("optionsIcon", "s.png,m.png,b.png").put("optionsValue", "3")));
        assertEquals("X3", ((TextView) row.findViewById(R.id.votingTextL)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aGuestWithoutBalanceSeesTheRechargeWordInEachPaidPanel() throws Exception {
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_userId, ""); // a guest: no balance comes
        String[][] two = {{"a", "甲"}, {"b", "乙"}};
        live.interactServer.addInteraction("p1", "v1", "vote", "投票", 10, two);
        live.interactServer.addInteraction("p1", "pk1", "votePK", "PK", 10, two);
        live.interactServer.addInteraction("p1", "s1", "sticker", "贴纸", 5, new String[][]{{"k1", "爱心", "s.png,m.png,b.png"}});
        LinearLayout sidebar = openRoom(3);
        for (int i = 0; i < 3; i++) {
            View panel = sidebar.getChildAt(i);
            TextView recharge = (TextView) panel.findViewById(R.id.operatingRechargeText);
            // a first tap only closes a panel an earlier room left open
            for (int tap = 0; tap < 2 && !recharge.isShown(); tap++) {
                panel.findViewById(R.id.displayLayout).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertTrue(recharge.isShown() && recharge.getWidth() > 0 && recharge.getHeight() > 0);
            assertEquals(activity.getString(R.string.le_live_recharge), "" + recharge.getText() + recharge.getHint());
            ((ISidebarView) panel).restoreView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void paidProgramPlaysOnlyAfterThePurchaseResult() throws Exception {
        live.interactServer.setPaid("p1", true);
        openRoom(0);
        final TextView state = (TextView) activity.findViewById(R.id.le_live_tv_state);
        final IPlayer player = ((BaseMediaDataVideoView) ((ViewGroup) activity.findViewById(R.id.le_live_video))
                .getChildAt(0)).getPlayer();
        PortWait.waitFor("purchase asked", () -> activity.getString(R.string.le_live_need_pay)
                .equals(state.getText().toString()));
        assertFalse(player.isPlaying());
        boolean asked = false;
        for (Intent sent : shadowOf(live.app).getBroadcastIntents()) {
            asked |= LeInteractInterface.ACTION_PURCHASE_PROGRAM.equals(sent.getAction())
                    && "p1".equals(sent.getStringExtra(LeInteractInterface.EXTRA_PROGRAM_ID));
        }
        assertTrue(asked);

        Intent paid = new Intent(LeInteractInterface.ACTION_PURCHASE_RESULT).setPackage(live.app.getPackageName())
                .putExtra(LeInteractInterface.EXTRA_PURCHASE_RESULT, true);
        live.app.sendBroadcast(paid);
        PortWait.waitFor("playing", player::isPlaying);
        assertEquals(activity.getString(R.string.le_live_playing), state.getText().toString());
    }

    @Test
    public void chatIsRelayedThroughTheSocketServer() throws Exception {
        openRoom(0);
        PortWait.waitFor("viewer in chat room", () -> live.chatServer.getUserCount("p1") == 1);

        // a second viewer, speaking the same frame protocol
        final Gson gson = new Gson();
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), port());
        final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        final BlockingQueue<CommandBean> inbox = new LinkedBlockingQueue<>();
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    inbox.add(CommandUtils.deserialize(in));
                }
            } catch (Exception e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        FullUserInfo other = new FullUserInfo();
        other.setUserId("u2");
        other.setNickname("小红");
        RegisterMessage register = new RegisterMessage();
        register.setUserInfo(other);
        send(out, COMMAND_TYPE.CMD_REGISTER, gson.toJson(register));
        EnterRoomMessage enter = new EnterRoomMessage();
        enter.setRid("p1");
        send(out, COMMAND_TYPE.CMD_ENTER_ROOM, gson.toJson(enter));
        PortWait.waitFor("second viewer in room", () -> live.chatServer.getUserCount("p1") == 2);

        ChatMessage hello = new ChatMessage();
        hello.setCt("大家好");
        send(out, COMMAND_TYPE.CMD_SEND_MSG_IN_ROOM, gson.toJson(hello));
        final LinearLayout chat = (LinearLayout) activity.findViewById(R.id.le_live_chat_messages);
        PortWait.waitFor("message shown in the room", () -> chat.getChildCount() == 1);
        assertEquals("小红：大家好", ((TextView) chat.getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.le_live_et_chat)).setText("你好");
        activity.findViewById(R.id.le_live_btn_send).performClick();
        ChatMessage received = null;
        long end = System.currentTimeMillis() + 10000;
        while (received == null && System.currentTimeMillis() < end) {
            CommandBean bean = inbox.poll(100, TimeUnit.MILLISECONDS);
            if (bean != null && bean.getOp() == COMMAND_TYPE.CMD_SEND_MSG_IN_ROOM.getValue()
                    && !bean.getContent().contains("errorCode")) {
                received = gson.fromJson(bean.getContent(), ChatMessage.class);
            }
        }
        socket.close();
        assertNotNull(received);
        assertEquals("你好", received.getCt());
        assertEquals("小明", received.getUserInfo().getNickname());
    }

    @Test
    public void anUnreachableChatServerIsReportedAsAFailedConnection() throws Exception {
        live.chatServer.stop();
        openRoom(0);
        PortWait.waitFor("connection failure shown", () -> ShadowToast.showedToast("聊天室连接失败！"));
    }

    @Test
    public void aReconnectWhileConnectingKeepsOneChatConnection() throws Exception {
        openRoom(0);
        PortWait.waitFor("viewer in chat room", () -> live.chatServer.getUserCount("p1") == 1);
        SocketManager.getInstance().startConnect();
        SocketManager.getInstance().startConnect();
        PortWait.waitFor("one connection, back in the room", () -> live.chatServer.getConnectionCount() == 1
                && live.chatServer.getUserCount("p1") == 1);
    }

    private int port() {
        return com.melrevia.common.utils.ToolsPreferences.getPreferences(
                com.lecloud.interact.core.net.ApiHost.KEY_chat_port, 0);
    }

    private static void send(DataOutputStream out, COMMAND_TYPE type, String content) throws Exception {
        CommandBean bean = new CommandBean();
        bean.setAppId(0);
        bean.setOp(type.getValue());
        bean.setContent(content);
        out.write(CommandUtils.serialize(bean));
        out.flush();
    }
}
