package com.letv.lepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stub.shopserver.PortWait.waitFor;

import android.content.Context;
import android.os.Message;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cashierstub.CashierServer;

/** The SDK's request layer against the cashier stand-in on localhost. */
@RunWith(RobolectricTestRunner.class)
public class CashierRequestTest {

    static final String TRADE = "version=2.0&service=lepay.app.api.show.cashier&merchant_business_id=78"
            + "&user_id=1001&notify_url=http://shop.example/notify&merchant_no=M1&out_trade_no=4711"
            + "&price=12.50&currency=RMB&pay_expire=21600&product_id=9&product_name=TV&product_desc=TV"
            + "&timestamp=2026-12-14&key_index=1&input_charset=UTF-8&ip=127.0.0.1&sign=s&sign_type=MD5";

    CashierServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = new CashierServer();
        server.start();
        System.setProperty("lepay.hosts", server.hostsSetting("pay-cn.example"));
        Constants.NetWorkURl.chooseHost(ELePayCountry.CN);
        context = RuntimeEnvironment.getApplication();
        LePayManager.getInstance().initManager(context, "M1");
    }

    @After
    public void tearDown() {
        System.clearProperty("lepay.hosts");
        LePayManager.getInstance().destroy("M1");
        server.stop();
    }

    @Test
    public void cnPayLoadsTheOrderWithItsChannels() throws Exception {
        final AtomicReference<Message> got = new AtomicReference<Message>();
        new LePayHelper(context, "M1").cnPay(TRADE, new TaskListener<Message>() {
            @Override public void onPreExcuete() { }
            @Override public void onFinish(TaskResult<Message> result) { got.set(result.getResult()); }
        });
        waitFor("the answer", () -> got.get() != null);
        Message msg = got.get();
        assertNotNull("no answer", msg);
        assertEquals(0, msg.arg1);
        TradeInfo info = (TradeInfo) msg.obj;
        assertEquals("LP4711", info.getLepay_order_no());
        assertEquals("12.50", info.getPrice());
        assertEquals(6, info.getPaylist().size());
        Paymodes first = info.getPaylist().get(0);
        assertEquals("1", first.getPay_type());
        assertTrue(server.lastQuery("/app/showcashier").contains("d_sdk_version=" + Constants.SDK_VERSION));
    }

    @Test
    public void orderStateIsUnpaidUntilTheTestPaysIt() throws Exception {
        NetworkManager manager = LePayManager.getInstance().getmNetworkManager("M1");
        Message unpaid = manager.createQueryOrderState("LP4711", "78", null);
        assertEquals(1, unpaid.arg1);
        assertEquals("未支付", unpaid.getData().getString(Result.ResultConstant.errormsg));

        server.setPaid("LP4711");
        assertEquals(0, manager.createQueryOrderState("LP4711", "78", null).arg1);
    }

    @Test
    public void unreachableServerReportsNetworkFailure() throws Exception {
        server.stop();
        final AtomicReference<Message> got = new AtomicReference<Message>();
        new LePayHelper(context, "M1").cnPay(TRADE, new TaskListener<Message>() {
            @Override public void onPreExcuete() { }
            @Override public void onFinish(TaskResult<Message> result) { got.set(result.getResult()); }
        });
        waitFor("the answer", () -> got.get() != null);
        Message msg = got.get();
        assertEquals(-1, msg.arg1);
        server = new CashierServer();
    }
}
