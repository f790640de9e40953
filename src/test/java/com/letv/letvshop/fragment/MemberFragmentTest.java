package com.letv.letvshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.modelImpl.IFootModel;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import stub.shopserver.MemberServer;

/**
 * The native member tab: MemberFragment hosted as the older tab host hosts its pages (ac_home, the
 * foot bar on its member tab, the fragment added to lsfl_home_content), against MemberServer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberFragmentTest {

    private static MemberServer server;
    private static final List<String> SENT = new ArrayList<>();
    private boolean[] footState;
    private static boolean hosted;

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
    public void setUp() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.checkHostNames();
        hosted = false;
        footState = ModelManager.getInstance().getFootBar().getCurrentFootArray().clone();
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().addCustomNetInterceptor(chain -> {
            synchronized (SENT) {
                SENT.add(chain.request().url().encodedPath());
            }
            return chain.proceed(chain.request());
        });
        synchronized (SENT) {
            SENT.clear();
        }
    }

    @After
    public void tearDown() {
        if (hosted) {
            ModelManager.getInstance().getFootBar().changeFootPressed(footState);
        }
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.restoreHostNames();
    }

    /** The tab host's page: ac_home with its foot bar on the member tab, MemberFragment in its content frame. */
    private static FragmentActivity openMemberTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(R.layout.ac_home);
        IFootModel footBar = ModelManager.getInstance().getFootBar();
        footBar.setFootClick(host, whichBtn -> { });
        hosted = true;
        footBar.changeFootPressed(false, false, false, true, false);
        host.getSupportFragmentManager().beginTransaction().add(R.id.lsfl_home_content, new MemberFragment(), "").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static String text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Signed in: the member's name, bound phone, level and gift mark, and the count of orders awaiting payment. */
    @Test
    public void memberInfoAndOrderCounts() throws Exception {
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID("s18member");
        AppApplication.user.setCOOKIE_NICKNAME("Wang");
        String user = AppApplication.user.getCOOKIE_USER_ID();
        String address = post(user, "/api/new/newAddress.json", "{\"receiver\":\"Wang\",\"mobile\":\"13800000001\",\"province_id\":\"1\","
                + "\"city_id\":\"101\",\"district_id\":\"10101\",\"address_detail\":\"2 Road\"}").getJSONObject("result").getString("addressId");
        post(user, "/api/insert/addCart.json", "{\"pids\":\"3001|1\",\"needCartDetail\":\"0\"}");
        assertEquals(200, post(user, "/api/insert/v2/generateOrder.json", "{\"addressId\":\"" + address + "\"}").getIntValue("status"));

        FragmentActivity host = openMemberTab();
        TextView toPay = (TextView) host.findViewById(R.id.wait_pay_count);
        waitFor("the order counts", () -> toPay.getVisibility() == View.VISIBLE);
        assertEquals("1", toPay.getText().toString());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.wait_recepit_count).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.wait_appraise_count).getVisibility());

        waitFor("the member info", () -> host.getString(R.string.binding).equals(text(host, R.id.binding_state_tv)));
        assertEquals("Wang", text(host, R.id.membercenter_username_tv));
        ImageView level = (ImageView) host.findViewById(R.id.class_img);
        assertEquals(R.drawable.membercenter_class2, shadowOf(level.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, host.findViewById(R.id.menbercenter_gift_img).getVisibility());
        waitFor("the assets", () -> "1".equals(text(host, R.id.letv_mianyou)));
        assertEquals("100", text(host, R.id.letv_bean));
    }

    /** Signed out: the sign-in prompt and zero counts, and no order counts asked for. */
    @Test
    public void signedOutShowsSignInPrompt() throws Exception {
        AppApplication.user.cleanUser();
        FragmentActivity host = openMemberTab();
        assertEquals(host.getString(R.string.memberf_logon), text(host, R.id.membercenter_username_tv));
        assertEquals(host.getString(R.string.memberf_findinfo), text(host, R.id.binding_state_tv));
        assertEquals("0", text(host, R.id.memberf_coupon));
        assertEquals(View.GONE, host.findViewById(R.id.wait_pay_count).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.class_img).getVisibility());
        synchronized (SENT) {
            assertFalse(SENT.contains("/api/query/v2getOrderNum.json"));
        }
    }

    /** Signed in, the tab is left before its requests come back: the late replies are dropped, nothing crashes. */
    @Test
    public void repliesAfterLeavingTheTabAreDropped() throws Exception {
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID("s18leaver");
        AppApplication.user.setCOOKIE_NICKNAME("Li");
        List<String> answered = new ArrayList<>();
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().addCustomNetInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            synchronized (answered) {
                answered.add(chain.request().url().encodedPath());
            }
            return response;
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(R.layout.ac_home);
        IFootModel footBar = ModelManager.getInstance().getFootBar();
        footBar.setFootClick(host, whichBtn -> { });
        hosted = true;
        footBar.changeFootPressed(false, false, false, true, false);
        MemberFragment member = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.lsfl_home_content, member, "").commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(member).commitNow();

        waitFor("the member info and order counts answered", () -> {
            synchronized (answered) {
                return answered.contains("/getMemberCenterExport/getMemberCenterInfo.json")
                        && answered.contains("/api/query/v2getOrderNum.json");
            }
        });
        long until = System.currentTimeMillis() + 1000;
        waitFor("the replies handled", () -> System.currentTimeMillis() > until);
        assertFalse(member.isAdded());
    }

    private static com.alibaba.fastjson.JSONObject post(String user, String path, String mobileBody) throws Exception {
        String all = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":" + mobileBody + "}";
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost" + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), all)).build()).execute()) {
            return com.alibaba.fastjson.JSON.parseObject(r.body().string());
        }
    }
}
