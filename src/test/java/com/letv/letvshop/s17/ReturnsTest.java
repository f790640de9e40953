package com.letv.letvshop.s17;

import static com.letv.letvshop.s17.S17.row;
import static com.letv.letvshop.s17.S17.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ApplyDetailActivity;
import com.letv.letvshop.activity.RefundActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.MarketItemBean;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.shopserver.AfterSalesServer;
import stub.shopserver.PortWait;

/** The returnable orders (needs the application screen, ApplyDetailActivity), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ReturnsTest {

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }
    private AfterSalesServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        stub.shopserver.PortWait.restoreHandler(); // the app\'s crash manager would end the test JVM
        server = S17.startServer();
        S17.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        stub.shopserver.PortWait.restoreHandler();
        server.stop();
    }

    @Test
    public void returnsListTheDeliveredOrderForAnApplication() throws Exception {
        final RefundActivity returns = Robolectric.buildActivity(RefundActivity.class).setup().get();
        final ListView orders = returns.findViewById(R.id.refund_list);
        PortWait.waitFor(() -> rows(orders) == 1);

        View order = row(orders, 0);
        assertEquals("9001", ((TextView) order.findViewById(R.id.refund_item_orderid)).getText().toString());
        ListView items = order.findViewById(R.id.refund_item_list);
        View item = items.getAdapter().getView(0, null, items);
        item.findViewById(R.id.apply_aftersales_btn).performClick();

        Intent apply = shadowOf(returns).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), apply.getComponent().getClassName());
        MarketItemBean bean = (MarketItemBean) apply.getBundleExtra("bundle").getSerializable("marketItemBean");
        assertNotNull(bean);
        assertEquals("2", bean.getLeftNum());
    }

    /** The first button under view. */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void returningABundleLineTakesEveryItemOfTheBundle() throws Exception {
        RefundActivity returns = Robolectric.buildActivity(RefundActivity.class).setup().get();
        ListView orders = returns.findViewById(R.id.refund_list);
        PortWait.waitFor(() -> rows(orders) == 1);
        ListView items = row(orders, 0).findViewById(R.id.refund_item_list);
        // the TV, bought as a bundle with its wall mount and warranty
        items.getAdapter().getView(1, null, items).findViewById(R.id.apply_aftersales_btn).performClick();
        System.gc(); // earlier tests' leaked objects are finalized before the screen's policy is in force
        System.runFinalization();
        ApplyDetailActivity apply = Robolectric.buildActivity(ApplyDetailActivity.class,
                shadowOf(returns).getNextStartedActivity()).setup().get();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);

        ((RadioGroup) apply.findViewById(R.id.aftersales_servertypeRG)).getChildAt(0).performClick(); // "Return"
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick(); // the bundle goes back whole
        LinearLayout products = apply.findViewById(R.id.apply_product_infoly);
        PortWait.waitFor(() -> products.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < products.getChildCount(); i++) {
            names.add(((TextView) products.getChildAt(i).findViewById(R.id.product_name_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("Smart TV 55 inch", "TV Wall Mount", "Extended Warranty 1 Year"), names);
    }
}
