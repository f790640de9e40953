package com.letv.letvshop.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.web_model.FirstWebActivity;
import com.letv.letvshop.reactnative.home.ReactJSMallFragment;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.widgets.PromptManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home search bar's scan: the code read opens a product or a web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ScanHomeTest {

    @BeforeClass
    public static void saveHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @Before
    public void restoreHandler() throws Exception {
        stub.shopserver.PortWait.restoreHandler();
        // MallJump keeps the first activity's AboutJump for the process; a test's app is a new process
        java.lang.reflect.Field about = com.letv.letvshop.model.home_model.MallJump.class.getDeclaredField("aboutJump");
        about.setAccessible(true);
        about.set(null, null);
    }

    /** The home fragment's waiting dialog is closed while its window lives (the prompt manager outlasts the test). */
    @After
    public void closeWaitingDialog() {
        PromptManager.getInstance(null).closeProgressDialog();
    }

    /** The scan screen's answer (result 120, "QRResult") reaching the home fragment. */
    private static Intent scanned(String text) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ReactJSMallFragment home = new ReactJSMallFragment();
        host.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        home.onActivityResult(15, 120, new Intent().putExtra("QRResult", text));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void productCodeOpensProduct() {
        Intent next = scanned("http://www.shop.example/product/products-pid-P1001.html");
        assertEquals(ReactJSProductInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1001", ((Advertise) next.getBundleExtra("bundle").getSerializable("advs")).getLink());
    }

    @Test
    public void otherLinkOpensWebPage() {
        Intent next = scanned("http://m.shop.example/event.html");
        assertEquals(FirstWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.shop.example/event.html", next.getBundleExtra("bundle").getString("H5Url"));
    }
}
