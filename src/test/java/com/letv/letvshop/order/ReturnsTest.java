package com.letv.letvshop.order;

import static com.letv.letvshop.order.OrderScreens.row;
import static com.letv.letvshop.order.OrderScreens.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.letv.letvshop.activity.RefundQueryActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.bean.entity.MarketItemBean;
import com.letv.letvshop.upgrade_push.Bimp;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;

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

import java.io.File;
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
        server = OrderScreens.startServer();
        OrderScreens.signIn(RuntimeEnvironment.getApplication());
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

        // a photo as the album picker leaves it, a reason, the invoice, 提交
        File photo = new File(apply.getCacheDir(), "IMG_1.jpg");
        photo.createNewFile();
        PhotoInfo picked = new PhotoInfo();
        picked.setPath_absolute(photo.getPath());
        Bimp.selectBitmap.add(picked);
        apply.findViewById(R.id.apply_reason_ly).performClick();
        PortWait.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelSlipDialog);
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.share_enter).getParent()).performClick();
        ((RadioGroup) apply.findViewById(R.id.invoice_rb_rg)).getChildAt(0).performClick();
        apply.findViewById(R.id.submit_refund).performClick();
        PortWait.waitFor(apply::isFinishing);
        Bimp.selectBitmap.remove(picked); // the screen leaves its photos chosen (a later test's screen would show it)

        // 售后记录: one application of the TV with the mount and warranty in it
        returns.findViewById(R.id.refund_record_layout).performClick();
        RefundQueryActivity records = Robolectric.buildActivity(RefundQueryActivity.class,
                shadowOf(returns).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(R.id.refund_query_list);
        PortWait.waitFor(() -> rows(list) == 1);
        LinearLayout contained = row(list, 0).findViewById(R.id.virual_item_ly);
        assertEquals("Smart TV 55 inch", ((TextView) row(list, 0).findViewById(R.id.product_name_tv)).getText().toString());
        assertEquals(2, contained.getChildCount());
        assertEquals("TV Wall Mount", ((TextView) contained.getChildAt(0).findViewById(R.id.containitem_name)).getText().toString());
        assertEquals("Extended Warranty 1 Year", ((TextView) contained.getChildAt(1).findViewById(R.id.containitem_name)).getText().toString());

        // the returns list again: none of the bundle's lines offers 申请
        ListView again = Robolectric.buildActivity(RefundActivity.class).setup().get().findViewById(R.id.refund_list);
        PortWait.waitFor(() -> rows(again) == 1);
        ListView lines = row(again, 0).findViewById(R.id.refund_item_list);
        for (int i = 1; i <= 3; i++) {
            assertFalse(lines.getAdapter().getView(i, null, lines).findViewById(R.id.apply_aftersales_btn).isEnabled());
        }
    }
}
