package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.shopserver.MemberServer;

/**
 * Member centre and settings screens, opened as their callers open them (intoActivity, no extras),
 * against the shop server stand-in (reached by host name through the hosts file and trust store of
 * the surefire argLine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberScreensTest {

    private static MemberServer server;
    /** Path of every request the app sends, in order. */
    private static final List<String> SENT = new ArrayList<>();
    private static final okhttp3.Interceptor RECORDER = chain -> {
        synchronized (SENT) {
            SENT.add(chain.request().url().encodedPath());
        }
        return chain.proceed(chain.request());
    };

    @BeforeClass
    public static void startServer() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        server = stub.shopserver.PortWait.start(new MemberServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.checkHostNames();
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID("s18user");
    }

    @After
    public void restoreHandler() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.restoreHostNames();
    }

    @Before
    public void recordRequests() {
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(RECORDER);
        synchronized (SENT) {
            SENT.clear();
        }
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static boolean sent(String path) {
        synchronized (SENT) {
            return SENT.contains(path);
        }
    }

    /** Member info: growth and level from the member centre's data; the birthday package is claimed once. */
    @Test
    public void memberInfoAndBirthdayPackage() throws Exception {
        com.letv.letvshop.entity.MemberCenterInfoItem info = new com.letv.letvshop.entity.MemberCenterInfoItem();
        info.setIsBirthdayPackage(1);
        info.setIsUpgradePackage(0);
        info.setMemberGrowth("1200");
        info.setMemberLevel("2");
        info.setLevel_start_date("2026-01-01");
        info.setLevel_end_date("2026-12-31");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("memberInfo", info);
        MyInformationActivity screen = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class).putExtra("bundle", bundle)).setup().get();
        assertEquals("成长值：1200", ((TextView) screen.findViewById(R.id.grow_up_tv)).getText().toString());
        assertEquals("2026-01-01至2026-12-31", ((TextView) screen.findViewById(R.id.time_tv)).getText().toString());
        assertFalse(screen.findViewById(R.id.upgrade_gift_button_tv).isShown()); // its row is hidden, and the button with it

        TextView birthday = (TextView) screen.findViewById(R.id.birthday_gift_button_tv);
        birthday.performClick();
        waitFor("the package claimed", () -> screen.getString(R.string.already_get).equals(birthday.getText().toString()));
        String user = AppApplication.user.getLoginstate() ? AppApplication.user.getCOOKIE_USER_ID() : "";
        assertTrue(server.claimedPackages(user).contains("1"));
        assertFalse(birthday.isClickable());
    }

    /** Gift cards: an empty card number is caught on the screen; a card and its secret bind it, and the screen closes. */
    @Test
    public void bindGiftCard() throws Exception {
        BindCardActivity screen = open(BindCardActivity.class);
        View bind = screen.findViewById(R.id.lsrb_title_right_btn);

        bind.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.bind_giftcard_cardno), ShadowToast.getTextOfLatestToast());
        assertFalse(sent("/api/update/bingGiftCard.json"));

        ((EditText) screen.findViewById(R.id.bindcard_cardno)).setText("8800100020003001");
        ((EditText) screen.findViewById(R.id.bind_card_pwd)).setText("654321");
        bind.performClick();
        waitFor("the card bound", () -> server.boundCards().containsKey("8800100020003001"));
        waitFor("the screen closed", screen::isFinishing);
        assertEquals(screen.getString(R.string.bindcard_bang_sucess), ShadowToast.getTextOfLatestToast());
    }

    /** Binds card 8800100020003000 to this user (answered "already bound" when an earlier case bound it); the user. */
    private static String bindTheFirstCard() throws Exception {
        String user = AppApplication.user.getLoginstate() ? AppApplication.user.getCOOKIE_USER_ID() : "";
        String bind = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":{\"cardNo\":\"8800100020003000\",\"cardSecret\":\"123456\"}}";
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://localhost/api/update/bingGiftCard.json")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), bind)).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        return user;
    }

    /** Gift cards: a card this user has bound is listed on the unused tab. */
    @Test
    public void giftCardList() throws Exception {
        String user = bindTheFirstCard();
        long mine = server.boundCards().values().stream().filter(user::equals).count();
        MyGiftCardActivity screen = open(MyGiftCardActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.my_giftcard_viewpager);
        waitFor("the unused gift cards", () -> {
            View page = pager.getChildCount() > 0 ? pager.getChildAt(0) : null;
            ListView list = page == null ? null : (ListView) page.findViewById(R.id.giftcard_listview);
            return list != null && list.getAdapter() != null
                    && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == mine;
        });
    }

    /** Gift cards: back on the unused tab after the used one, its cards are still listed. */
    @Test
    public void giftCardTabKeepsItsRows() throws Exception {
        bindTheFirstCard();
        MyGiftCardActivity screen = open(MyGiftCardActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.my_giftcard_viewpager);
        ListView unused = (ListView) pager.getChildAt(0).findViewById(R.id.giftcard_listview);
        waitFor("the unused gift cards", () -> unused.getAdapter() != null
                && ((HeaderViewListAdapter) unused.getAdapter()).getWrappedAdapter().getCount() > 0);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertTrue(((HeaderViewListAdapter) unused.getAdapter()).getWrappedAdapter().getCount() > 0);
        waitFor("the used tab's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Points: the balance counts up to the server's total, the log is listed, and the expiring part is told. */
    @Test
    public void pointsAndTheirLog() throws Exception {
        LeBeanActivity screen = open(LeBeanActivity.class);
        ListView log = (ListView) screen.findViewById(R.id.lebean_pulltorefresh);
        waitFor("the points log", () -> log.getAdapter() != null && log.getAdapter().getCount() == MemberServer.POINT_LOG.length);
        TextView balance = (TextView) screen.findViewById(R.id.lebean_count);
        waitFor("the balance", () -> "100".equals(balance.getText().toString()));
        assertTrue(((TextView) screen.findViewById(R.id.expire_time)).getText().toString().contains("30"));
        assertEquals(View.GONE, screen.findViewById(R.id.lebean_empty).getVisibility());

        // the earlier points open the detail screen, which lists the log too
        screen.findViewById(R.id.lebean_before_rl).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeBeanDetailActivity.class.getName(), next.getComponent().getClassName());
        LeBeanDetailActivity detail = Robolectric.buildActivity(LeBeanDetailActivity.class, next).setup().get();
        com.letv.shared.widget.pulltorefresh.PullToRefreshListView detailList =
                (com.letv.shared.widget.pulltorefresh.PullToRefreshListView) detail.findViewById(R.id.refreshListView);
        waitFor("the points detail", () -> detailList.getRefreshableView().getAdapter() != null
                && detailList.getRefreshableView().getAdapter().getCount() >= MemberServer.POINT_LOG.length);
        assertEquals(View.GONE, detail.findViewById(R.id.lebean_detail_empty).getVisibility());
    }

    /** Rewards: the friends' orders that earned points are listed, with the server's rule under them. */
    @Test
    public void rewardsForInvitedFriends() throws Exception {
        MyWardActivity screen = open(MyWardActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.myward_list);
        waitFor("the rewards", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == MemberServer.REWARDS.length);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.myward_ll).getVisibility());
        assertEquals(MemberServer.REWARD_DESC, ((TextView) screen.findViewById(R.id.myward_describe)).getText().toString());
    }

    /** Rewards that fill whole pages: the empty page after them ends load-more, and the rewards stay listed. */
    @Test
    public void rewardsStayWhenTheNextPageIsEmpty() throws Exception {
        org.robolectric.android.controller.ActivityController<MyWardActivity> controller = Robolectric.buildActivity(
                MyWardActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWardActivity.class));
        org.robolectric.util.ReflectionHelpers.setField(controller.get(), "pageSize", MemberServer.REWARDS.length); // they fill page 1
        MyWardActivity screen = controller.setup().get();
        ListView list = (ListView) screen.findViewById(R.id.myward_list);
        waitFor("the rewards", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == MemberServer.REWARDS.length);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick(); // 查看更多: page 2, which is empty
        waitFor("load-more ended", () -> footer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.myward_ll).getVisibility());
        assertEquals(MemberServer.REWARDS.length, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    /** A pull to refresh that fails (no network) leaves the rewards listed. */
    @Test
    public void failedRefreshKeepsTheRewards() throws Exception {
        MyWardActivity screen = open(MyWardActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.myward_list);
        waitFor("the rewards", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == MemberServer.REWARDS.length);
        String path = "/api/query/getMyReward.json";
        okhttp3.Interceptor offline = chain -> {
            if (path.equals(chain.request().url().encodedPath())) {
                throw new java.io.IOException("offline");
            }
            return chain.proceed(chain.request());
        };
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(offline);
        try {
            long t = android.os.SystemClock.uptimeMillis(); // pulled down well past the header, then let go
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
            for (int y = 30; y <= 410; y += 20) {
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 420, android.view.MotionEvent.ACTION_UP, 100, 410, 0));
            waitFor("the refresh sent", () -> {
                synchronized (SENT) {
                    return java.util.Collections.frequency(SENT, path) >= 2; // the client may retry it
                }
            });
        } finally {
            ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(offline);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(MemberServer.REWARDS.length, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    /** A next page of rewards that fails (no network) is told and stops loading; asked again, it comes. */
    @Test
    public void failedNextPageOfRewardsCanBeAskedAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<MyWardActivity> controller = Robolectric.buildActivity(
                MyWardActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWardActivity.class));
        org.robolectric.util.ReflectionHelpers.setField(controller.get(), "pageSize", 1); // a reward a page
        MyWardActivity screen = controller.setup().get();
        ListView list = (ListView) screen.findViewById(R.id.myward_list);
        waitFor("the first reward", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        String path = "/api/query/getMyReward.json";
        okhttp3.Interceptor offline = chain -> {
            if (path.equals(chain.request().url().encodedPath())) {
                throw new java.io.IOException("offline");
            }
            return chain.proceed(chain.request());
        };
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(offline);
        try {
            footer.performClick(); // 查看更多: page 2, not reached
            waitFor("the failure told", () -> screen.getString(R.string.check_up_network).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(offline);
        }
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        waitFor("the second reward", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
    }

    /** Reservations: the open sale is listed before the closed one, and the empty-state panel stays hidden. */
    @Test
    public void reservations() throws Exception {
        MyReserveActivity screen = open(MyReserveActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.myreserve_list_on);
        waitFor("the reservations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(1, ((com.letv.letvshop.entity.ReserveItem) list.getAdapter().getItem(0)).getState());
        assertEquals(View.GONE, screen.findViewById(R.id.myreserver_unhavereserve_ly).getVisibility());
    }

    /** Free-shipping coupons: the bound one on its tab (a tap shows it in full), the used and expired ones on the other. */
    @Test
    public void freeShippingCouponsByState() throws Exception {
        MyFreepostageActivity screen = open(MyFreepostageActivity.class);
        ListView bound = (ListView) screen.findViewById(R.id.havebindcoupon_listview);
        ListView spent = (ListView) screen.findViewById(R.id.failurecoupon_listview);
        waitFor("the free-shipping coupons", () -> bound.getAdapter() != null && spent.getAdapter() != null);
        assertEquals(1, bound.getAdapter().getCount());
        assertEquals(2, spent.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_coupon).getVisibility());
        View row = bound.getAdapter().getView(0, null, bound);
        row.performClick(); // the bound coupon in full
        android.app.Dialog details = ((com.letv.letvshop.adapter.MyFreepostageAdapter) bound.getAdapter()).getDialog();
        assertTrue(details.isShowing());
        assertEquals(((com.letv.letvshop.entity.Freepostageutil) bound.getAdapter().getItem(0)).getCARD_NO(),
                ((TextView) details.findViewById(R.id.mydialog_no)).getText().toString());
    }

    /** Coupons by state (the app asks 2/3/4, the shop counts 0/1/2): the unused one and the one spent on an order. */
    @Test
    public void couponsByState() throws Exception {
        String user = AppApplication.user.getLoginstate() ? AppApplication.user.getCOOKIE_USER_ID() : "";
        String bind = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":{\"cardNo\":\"SAVE50\"}}";
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://localhost/api/update/bindCoupon.json")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), bind)).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        // a second coupon, spent on an order
        post("/api/update/bindCoupon.json", "{\"cardNo\":\"SAVE10\"}");
        String address = post("/api/new/newAddress.json", "{\"receiver\":\"Wang\",\"mobile\":\"13800000001\",\"province_id\":\"1\","
                + "\"city_id\":\"101\",\"district_id\":\"10101\",\"address_detail\":\"2 Road\"}").getJSONObject("result").getString("addressId");
        post("/api/insert/addCart.json", "{\"pids\":\"3001|1\",\"needCartDetail\":\"0\"}");
        assertEquals(200, post("/api/insert/v2/generateOrder.json", "{\"addressId\":\"" + address + "\",\"couponList\":[{\"cardNo\":\"SAVE10\"}]}")
                .getIntValue("status"));
        MyCouponListActivity screen = open(MyCouponListActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.couponlist_viewPager);
        waitFor("the unused coupons", () -> "SAVE50".equals(onlyCoupon(pager, 0)));
        assertTrue(sent("/api/query/v2/getUserCouponList.json"));
        waitFor("the tabs' counts", () -> screen.getString(R.string.coupon_nohavenum, "1").equals(String.valueOf(pager.getAdapter().getPageTitle(0))));
        assertEquals(screen.getString(R.string.coupon_haveused1, "1"), String.valueOf(pager.getAdapter().getPageTitle(1)));
        // 查看更多: the second page has no more coupons
        ListView unused = (ListView) page(pager, 0).findViewById(R.id.coupon_listview);
        TextView more = (TextView) unused.getAdapter().getView(unused.getAdapter().getCount() - 1, null, unused);
        more.performClick();
        waitFor("the second page", () -> "没有更多了".equals(more.getText().toString()));
        assertEquals("SAVE50", onlyCoupon(pager, 0));

        pager.setCurrentItem(1); // "used"
        waitFor("the used coupons", () -> "SAVE10".equals(onlyCoupon(pager, 1)));
    }

    /** The coupon pager's page of a tab (told by its empty-list text), or null while it is not laid out. */
    private static View page(android.support.v4.view.ViewPager pager, int tab) {
        String empty = pager.getContext().getString(tab == 0 ? R.string.no_canUsecoupon_info : R.string.no_haveUsecoupon_info);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.nulldata_text);
            if (text != null && empty.equals(text.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The card number of the one coupon a tab lists, or null while it lists not exactly one. */
    private static String onlyCoupon(android.support.v4.view.ViewPager pager, int tab) {
        View page = page(pager, tab);
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.coupon_listview);
        if (list == null || list.getAdapter() == null || ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() != 1) {
            return null;
        }
        Object coupon = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        return coupon == null ? null : ((com.letv.letvshop.entity.MyCouponBean) coupon).getCardNo();
    }

    /** A request to the stand-in as the app sends it, as the signed-in user. */
    private static com.alibaba.fastjson.JSONObject post(String path, String mobileBody) throws Exception {
        String user = AppApplication.user.getCOOKIE_USER_ID();
        String all = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":" + mobileBody + "}";
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost" + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), all)).build()).execute()) {
            return com.alibaba.fastjson.JSON.parseObject(r.body().string());
        }
    }

    /** Recharge: an order's membership goes to the account typed in, after the confirmation, and the screen closes. */
    @Test
    public void rechargeAnotherAccount() throws Exception {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("orderId", "9001");
        bundle.putString("rechargeType", "2");
        MemberRechargeActivity screen = Robolectric.buildActivity(MemberRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberRechargeActivity.class).putExtra("bundle", bundle)).setup().get();
        ((EditText) screen.findViewById(R.id.member_recharge_user_edit)).setText("friend@mail.example");
        screen.findViewById(R.id.member_recharge_sure_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), screen.getString(R.string.affirm)).performClick();
        waitFor("the recharge", () -> "friend@mail.example".equals(server.recharges().get("9001")));
        waitFor("the screen closed", screen::isFinishing);
    }

    private static View button(View root, String text) {
        if (root instanceof android.widget.Button && text.equals(((android.widget.Button) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Invite and share: the first product to share is shown; another is picked from the wheel; a share goes to the share SDK. */
    @Test
    public void inviteAndShare() throws Exception {
        InviteShareActivity screen = open(InviteShareActivity.class);
        TextView product = (TextView) screen.findViewById(R.id.share_Content_tv);
        waitFor("the invite page", () -> MemberServer.INVITE_PRODUCTS[0][0].equals(product.getText().toString()));
        assertTrue(sent("/api/my/getInviteInfo.json"));
        assertEquals(MemberServer.INVITE_PRODUCTS[0][1], ((TextView) screen.findViewById(R.id.product_content_tv)).getText().toString());

        screen.findViewById(R.id.product_rl).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        ((com.letv.letvshop.view.wheel.WheelView) products.findViewById(R.id.sharecommend_wheel)).setCurrentItem(1);
        ((View) products.findViewById(R.id.share_enter).getParent()).performClick();
        assertEquals(MemberServer.INVITE_PRODUCTS[1][0], product.getText().toString());
        assertEquals(MemberServer.INVITE_PRODUCTS[1][1], ((TextView) screen.findViewById(R.id.product_content_tv)).getText().toString());

        // the share SDK stand-in shares nothing and says so
        screen.findViewById(R.id.sinaShare_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.sharing_failure), ShadowToast.getTextOfLatestToast());
    }

    /** About: the app's version heads the page; the entries the server holds are listed. */
    @Test
    public void aboutEntries() throws Exception {
        SetAboutActivity screen = open(SetAboutActivity.class);
        assertTrue(((TextView) screen.findViewById(R.id.version_num_tv)).getText().toString().startsWith("V4.3.6("));
        ListView list = (ListView) screen.findViewById(R.id.settionmilist);
        waitFor("the about entries", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    /** Settings at phone size (1080x1920): each row, the push switch's too, has a size and shows its word; the sign-out dialog asks first in dark words and cancels with 取消; a touch on the title bar's 返回 closes the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void settingsRowsShowTheirWordsAndBackCloses() {
        SettingActivity screen = open(SettingActivity.class);
        int[][] rows = {{R.id.setting_cleancache, R.string.setting_cleancache_text}, {R.id.setting_vesionupdate, R.string.setting_vesionupdate_text},
                {R.id.apprecommend_rl, R.string.apprecommend_rl_text}, {R.id.help_center, R.string.help_center_text}, {R.id.idea, R.string.feedback_title},
                {R.id.minews, R.string.minews_text}, {R.id.setting_address_rl, R.string.addAdress_management_title}, {R.id.exitlogin_btn, R.string.log_out}};
        for (int[] row : rows) {
            ViewGroup view = (ViewGroup) screen.findViewById(row[0]);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
            assertEquals(screen.getString(row[1]), ((TextView) view.getChildAt(0)).getText().toString());
        }
        TextView push = (TextView) screen.findViewById(R.id.pushMessage_switchBtn);
        assertTrue(push.isShown() && push.getHeight() > 0);
        assertEquals(screen.getString(R.string.pushMessage_switchBtn_text), push.getText().toString());

        screen.findViewById(R.id.exitlogin_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView question = (TextView) ask.findViewById(R.id.window_warn_tv), cancel = (TextView) ask.findViewById(R.id.not_agree_btn);
        assertEquals(screen.getString(R.string.confirm_log_out), question.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        assertTrue(question.getHeight() > 0 && question.getBottom() <= ((View) ask.findViewById(R.id.agree_btn).getParent()).getTop());
        for (TextView word : new TextView[]{question, (TextView) ask.findViewById(R.id.agree_btn), cancel})
            assertEquals(screen.getColor(R.color.gray_333), word.getCurrentTextColor());
        ((View) cancel.getParent()).performClick();

        TextView back = (TextView) screen.findViewById(R.id.lsiv_title_left_img);
        assertEquals("返回", back.getText().toString());
        stub.shopserver.PortWait.tap(back);
        assertTrue(screen.isFinishing());
    }

    /** Settings: the version row shows the app's version; the feedback entry opens the feedback screen; clearing the cache asks first, then shows the size again; cancelling the log-out keeps the user signed in; logging out hides the log-out row. */
    @Test
    public void clearCacheAndLogOut() throws Exception {
        AppApplication.user.setLoginstate(true);
        SettingActivity screen = open(SettingActivity.class);
        assertEquals("4.3.6", ((TextView) screen.findViewById(R.id.vesion_number)).getText().toString());
        screen.findViewById(R.id.idea).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        View logOut = screen.findViewById(R.id.exitlogin_btn);
        assertEquals(View.VISIBLE, logOut.getVisibility());

        TextView cache = (TextView) screen.findViewById(R.id.image_cache_tv);
        cache.setText("");
        screen.findViewById(R.id.setting_cleancache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((ViewGroup) ask.findViewById(R.id.agree_btn).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNotEquals("", cache.getText().toString());

        logOut.performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((ViewGroup) cancel.findViewById(R.id.not_agree_btn).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancel.isShowing());
        assertEquals(View.VISIBLE, logOut.getVisibility());
        assertTrue(AppApplication.user.getLoginstate());

        logOut.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((ViewGroup) confirm.findViewById(R.id.agree_btn).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, logOut.getVisibility());
        // the app keeps the guest session the sign-out answers with
        waitFor("the guest session", () -> String.valueOf(AppApplication.user.getCOOKIE_S_LINKDATA()).startsWith("guest="));
        assertFalse(AppApplication.user.getLoginstate());
    }
}
