package com.letv.letvshop.order;

import static com.letv.letvshop.order.OrderScreens.row;
import static com.letv.letvshop.order.OrderScreens.rows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.AfterSalesDetailActivity;
import com.letv.letvshop.activity.LogisticsActivity;
import com.letv.letvshop.activity.RefundQueryActivity;
import com.letv.letvshop.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.shopserver.AfterSalesServer;
import stub.shopserver.PortWait;

/** The after-sales records, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RefundRecordsTest {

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

    @Test
    public void recordsShowTheApplicationAndOpenItsDetailAndWaybill() throws Exception {
        String refundId = OrderScreens.post("/api/service/v2/createRefund.json", "{\"orderId\":\"9001\",\"orderItemId\":\"9001-1\","
                + "\"refundType\":\"4\",\"reasonCode\":\"42\",\"isInvoice\":\"0\",\"image\":\"a.jpg\"}")
                .getJSONObject("result").getString("refundId");
        // as the returns screen's "records" row opens it
        final RefundQueryActivity records = Robolectric.buildActivity(RefundQueryActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.refund_query_list);
        PortWait.waitFor(() -> rows(list) == 1);

        View row = row(list, 0);
        assertEquals(refundId, ((TextView) row.findViewById(R.id.refund_query_item_orderid)).getText().toString());
        assertEquals(records.getString(R.string.refund_query_status_handleing),
                ((TextView) row.findViewById(R.id.refund_query_item_status)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(AfterSalesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(refundId, detail.getBundleExtra("bundle").getString("refundid"));

        row.findViewById(R.id.apply_aftersales_btn).performClick();
        Intent waybill = shadowOf(records).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), waybill.getComponent().getClassName());
        assertEquals(refundId, waybill.getBundleExtra("bundle").getString("refundId"));
    }
}
