package com.letv.letvshop.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.AfterSalesDetailActivity;
import com.letv.letvshop.activity.LogisticsActivity;
import com.letv.letvshop.activity.LogisticsOfViewActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.LogisticsItem;
import com.letv.letvshop.view.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.shopserver.AfterSalesServer;
import stub.shopserver.PortWait;

/** Parcel tracking, the return waybill and the after-sales detail, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class LogisticsScreensTest {

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }
    private AfterSalesServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        stub.shopserver.PortWait.restoreHandler(); // the app\'s crash manager would end the test JVM
        server = OrderScreens.startServer();
        OrderScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        stub.shopserver.PortWait.restoreHandler();
        server.stop();
    }

    /** A return application for one unit of the delivered order; its id. */
    private static String applyForReturn() throws Exception {
        JSONObject reply = OrderScreens.post("/api/service/v2/createRefund.json", "{\"orderId\":\"9001\",\"orderItemId\":\"9001-1\","
                + "\"refundType\":\"3\",\"reasonCode\":\"31\",\"isInvoice\":\"1\",\"image\":\"http://img.shop.example/refund/a.jpg\"}");
        assertEquals(reply.toJSONString(), 200, reply.getIntValue("status"));
        return reply.getJSONObject("result").getString("refundId");
    }

    @Test
    public void trackingShowsCarrierWaybillAndSteps() throws Exception {
        // as the order list's "track parcel" button opens it
        Bundle bundle = new Bundle();
        bundle.putString("OrderID", "9001");
        bundle.putString("orderSource", "1");
        final LogisticsOfViewActivity screen = Robolectric.buildActivity(LogisticsOfViewActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), LogisticsOfViewActivity.class, bundle)).setup().get();
        final ListView steps = screen.findViewById(R.id.logstics_listview);
        PortWait.waitFor(() -> steps.getAdapter() != null);

        assertEquals(screen.getString(R.string.logist_name) + "  Shop Express",
                ((TextView) screen.findViewById(R.id.logstics_company)).getText().toString());
        assertEquals(screen.getString(R.string.logist_number) + "SE100200300",
                ((TextView) screen.findViewById(R.id.logstics_trackingnumber)).getText().toString());
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("Delivered, signed by the receiver", ((LogisticsItem) steps.getAdapter().getItem(0)).getDescription());
    }

    @Test
    public void returnWaybillReachesTheApplication() throws Exception {
        String refundId = applyForReturn();
        // as the after-sales record list's "enter waybill" button opens it
        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        bundle.putString("refundId", refundId);
        bundle.putString("orderId", "9001");
        final LogisticsActivity screen = Robolectric.buildActivity(LogisticsActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), LogisticsActivity.class, bundle)).setup().get();
        PortWait.waitFor(() -> true);

        screen.findViewById(R.id.logistics_company_layout).performClick();
        PortWait.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.letv.letvshop.view.slipDialog.WheelSlipDialog);
        // 取消 (its own row, where the dialog binds it) closes the picker without choosing
        Dialog cancelled = ShadowDialog.getLatestDialog();
        String before = ((TextView) screen.findViewById(R.id.logistics_company)).getText().toString();
        ((WheelView) cancelled.findViewById(R.id.sharecommend_wheel)).setCurrentItem(1);
        assertEquals(screen.getString(R.string.cancel), ((TextView) cancelled.findViewById(R.id.share_cancel)).getText().toString());
        ((View) cancelled.findViewById(R.id.share_cancel).getParent()).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals(before, ((TextView) screen.findViewById(R.id.logistics_company)).getText().toString());
        screen.findViewById(R.id.logistics_company_layout).performClick();
        Dialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.letv.letvshop.view.slipDialog.WheelSlipDialog) {
                picker = d;
            }
        }
        ((WheelView) picker.findViewById(R.id.sharecommend_wheel)).setCurrentItem(1);
        ((View) picker.findViewById(R.id.share_enter).getParent()).performClick();
        assertEquals("City Courier", ((TextView) screen.findViewById(R.id.logistics_company)).getText().toString());

        ((EditText) screen.findViewById(R.id.logistics_id)).setText(" CC778899 ");
        screen.findViewById(R.id.logistice_submit).performClick();
        PortWait.waitFor(screen::isFinishing);

        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        JSONObject detail = OrderScreens.post("/api/query/getOrderPostMarketDetail.json", "{\"applyId\":\"" + refundId + "\"}");
        JSONObject waybill = detail.getJSONObject("result").getJSONObject("logisticProviders");
        assertEquals("City Courier", waybill.getString("providerName"));
        assertEquals("CC778899", waybill.getString("logisticOrderId"));
    }

    @Test
    public void waybillWithoutCarrierCannotBeSubmitted() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("refundId", applyForReturn());
        bundle.putString("orderId", "9001");
        final LogisticsActivity screen = Robolectric.buildActivity(LogisticsActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), LogisticsActivity.class, bundle)).setup().get();
        PortWait.waitFor(() -> true);

        ((EditText) screen.findViewById(R.id.logistics_id)).setText("CC1");

        assertFalse(screen.findViewById(R.id.logistice_submit).isEnabled());
    }

    @Test
    public void afterSalesDetailShowsTheApplication() throws Exception {
        String refundId = applyForReturn();
        // as a row of the after-sales record list opens it
        Bundle bundle = new Bundle();
        bundle.putString("refundid", refundId);
        final AfterSalesDetailActivity screen = Robolectric.buildActivity(AfterSalesDetailActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), AfterSalesDetailActivity.class, bundle)).setup().get();
        PortWait.waitFor(() -> screen.findViewById(R.id.aftersales_all).getVisibility() == View.VISIBLE);

        assertEquals("Approved, please send the goods back", ((TextView) screen.findViewById(R.id.aftersales_orderstaus)).getText().toString());
        assertEquals(screen.getString(R.string.aftersales_return), ((TextView) screen.findViewById(R.id.aftersales_type)).getText().toString());
        assertEquals(refundId, ((TextView) screen.findViewById(R.id.aftersales_ordernum)).getText().toString());
        assertEquals("Wrong size or colour", ((TextView) screen.findViewById(R.id.aftersales_returnreason)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.logistic_info)).getText().toString().contains("submitted"));
        String date = ((TextView) screen.findViewById(R.id.logistic_date)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")); // as tracking's operateTime

        // its progress row opens the whole schedule
        screen.findViewById(R.id.logitics_rl).performClick();
        android.content.Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.letv.letvshop.activity.RefundLogiticsActivity.class.getName(), next.getComponent().getClassName());
        com.letv.letvshop.activity.RefundLogiticsActivity schedule =
                Robolectric.buildActivity(com.letv.letvshop.activity.RefundLogiticsActivity.class, next).setup().get();
        ListView steps = schedule.findViewById(R.id.logstics_listview);
        assertEquals(1, steps.getAdapter().getCount());
        assertEquals(View.GONE, schedule.findViewById(R.id.logstics_detail_ly).getVisibility());
    }
}
