package com.letv.letvshop.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.letv.android.freeflow.aidl.FreeFlowCallback;
import com.letv.android.freeflow.aidl.FreeFlowInterface;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.env.ZalvozoReactNativePackage;
import com.letv.letvshop.reactnative.membercenter.ReactJSMemberFragment;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.reactnative.rnmodule.basemodule.MainReactContextModule;
import com.letv.letvshop.reactnative.service.ReactJSServiceFragment;
import com.letv.letvshop.reactnative.shoppingcart.ReactJSShoppingcart;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.shared.widget.LeBottomSheet;

import org.json.JSONObject;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import stub.shopserver.ShopServer;

/**
 * The one ZalvozoNativeModule in the shop's package, and its entry points called as JS would call them (the JS engine and bundle do
 * not exist here): a postNative that opens a product detail, a cart message that reaches the shop
 * server stand-in, a postNativeForResult that answers with the user data, and a malformed message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ZalvozoNativeModuleTest {

    private ShopServer server;
    private MainReactContextModule module;
    private ReactApplicationContext reactContext;

    /** Before the app starts: its LMCrashManager would end the test JVM on an uncaught exception. */
    @BeforeClass
    public static void saveHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @Before
    public void setUp() throws Exception {
        stub.shopserver.PortWait.restoreHandler();
        // the shop's host maps to localhost
        server = stub.shopserver.PortWait.start(new ShopServer(80, 443));
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = new MainReactContextModule(reactContext);
        ReactInstanceManager manager = ReactNativeEnv.getReactInstanceManager();
        if (!manager.hasStartedCreatingInitialContext()) {
            try {
                // The first start of the shared React instance fails on the missing JS engine; the
                // screens' React views then skip starting it again.
                manager.createReactContextInBackground();
            } catch (UnsatisfiedLinkError noEngine) {
                // expected on this JVM
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
        ReactJSEventBus.getInstance().setReactApplicationContext(null);   // the module's context stays with this class
        stub.shopserver.PortWait.restoreHandler();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shop's package registers the one ZalvozoNativeModule (rnmodule/basemodule) once. */
    @Test
    public void shopPackageRegistersZalvozoNativeModuleOnce() {
        int found = 0;
        for (ModuleSpec spec : new ZalvozoReactNativePackage().getNativeModules(reactContext)) {
            if (spec.getType().getSimpleName().equals("MainReactContextModule")) {
                assertEquals(MainReactContextModule.class, spec.getType());
                assertEquals("ZalvozoNativeModule", spec.getProvider().get().getName());
                found++;
            }
        }
        assertEquals(1, found);
    }

    @Test
    public void postNativeAdOpensProductDetail() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(home);
        module.postNative("{\"type\":\"HomePager_ViewPager\",\"body\":{\"adType\":\"12\",\"adLink\":\"S100&1001\"}}");
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ReactJSProductInfoActivity.class.getName(), started.getComponent().getClassName());
        Advertise advs = (Advertise) started.getBundleExtra("bundle").getSerializable("advs");
        assertEquals("S100", advs.getLink());
        assertEquals("1001", advs.getSkuNo());
    }

    /** The tab host's cart page (the foot bar's cart button, "go to cart" links) hosts the React cart under its title; the foot tabs show their icons before the home page sends its foot art. */
    @Test
    public void cartTabOpensAndRegistersItsCallback() {
        Bundle page = new Bundle();
        page.putInt("page", ShopMainActivity.ShopCarPage);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class).putExtra("bundle", page);
        ShopMainActivity host = Robolectric.buildActivity(ShopMainActivity.class, open).setup().get();
        idle();
        for (int icon : new int[] {R.id.custom_home_img, R.id.custom_classify_img, R.id.custom_shopcar_img, R.id.custom_server_img, R.id.custom_member_img}) {
            assertNotNull(((ImageView) host.findViewById(icon)).getDrawable());
        }
        ReactNativeCallback cart = ReactNativeEnv.getInstance().getLMNativeCallback("React_Cart");
        assertTrue(host.getSupportFragmentManager().getFragments().contains(cart));
        assertEquals("购物车", ((TextView) ((ReactJSShoppingcart) cart).getView().findViewById(R.id.title)).getText().toString());
    }

    /** The home tab, then the foot bar's member tab: both stay added, each starting the React root view of its own page. */
    @Test
    public void homeThenMemberTabOpenWithoutACrash() {
        // no React context to send the user to: the JS engine does not start on this JVM
        ReactJSEventBus.getInstance().setReactApplicationContext(null);
        ShopMainActivity host = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        idle();
        host.findViewById(R.id.foot_custom_member).performClick();
        idle();
        List<Fragment> tabs = host.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof ReactJSMemberFragment && tabs.get(1).isVisible());
    }

    /** The free-flow service answers "not opened" (7) on a thread of its own, as a binder thread: the tab host shows its prompt. */
    @Test
    public void freeFlowPromptShowsWhenTheServiceAnswersOnItsOwnThread() throws Exception {
        ShopMainActivity host = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        idle();
        final Thread[] binder = new Thread[1];
        FreeFlowInterface.Stub service = new FreeFlowInterface.Stub() {
            @Override
            public void getFlowStatus(String appName, String type, final FreeFlowCallback callback) {
                binder[0] = new Thread(() -> {
                    try {
                        callback.onStatusResult(true, 0, 7, 0, "开通免流量", "");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
                binder[0].start();
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.letv.android.freeflow", "com.letv.android.freeflow.aidl.FreeFlowService"), service);
        Method display = ShopMainActivity.class.getDeclaredMethod("displayDialog4FreeFlow");   // run on the inlay build only
        display.setAccessible(true);
        display.invoke(host);
        idle();
        binder[0].join();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LeBottomSheet && sheet.getWindow().getDecorView().isAttachedToWindow());
    }

    /** A launch bundle asking for the service page opens it with the foot bar's service button pressed. */
    @Test
    public void serviceBundlePressesTheServiceButton() {
        Bundle page = new Bundle();
        page.putInt("page", ShopMainActivity.ServerPage);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class).putExtra("bundle", page);
        ShopMainActivity host = Robolectric.buildActivity(ShopMainActivity.class, open).setup().get();
        idle();
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof ReactJSServiceFragment);
        assertTrue(host.findViewById(R.id.foot_custom_server).isSelected());
    }

    /** The product page's add-to-cart message puts the item in the server's cart, and the page then opens the cart tab. */
    @Test
    public void addCartMessageReachesCartServer() throws Exception {
        // the page closes through finishPage, which has no React context to tell on this JVM
        ReactJSEventBus.getInstance().setReactApplicationContext(null);
        AppApplication.user.setCOOKIE_USER_ID("");   // a guest's cart: the request names no user
        Advertise advs = new Advertise();
        advs.setLink("S100");
        advs.setSkuNo("1001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advs);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReactJSProductInfoActivity.class)
                .putExtra("bundle", bundle);
        Robolectric.buildActivity(ReactJSProductInfoActivity.class, open).setup();
        assertNotNull(ReactNativeEnv.getInstance().getLMNativeCallback("React_ProductInfo_Detail"));

        module.postNative("{\"type\":\"React_ProductInfo_Detail\",\"body\":{\"type\":\"addCart\",\"purType\":\"1\",\"pids\":\"1001\"}}");
        // wait for the app's own answer, so that none of it reaches the next test
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            Thread.sleep(50);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the cart tab did not open", started);
        assertEquals(ShopMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getBundleExtra("bundle").getInt("page"));
        String cart = post("http://127.0.0.1:" + server.httpPort() + "/api/query/viewCart.json", "{\"mobileBody\":{}}");
        assertTrue(cart, cart.contains("1001"));
    }

    /** The React order list's tap on an order opens its detail with the order's isOffset flag, which the detail's discount dialog reads. */
    @Test
    public void orderListPassesTheOrdersOffsetFlagToItsDetail() {
        // no React context to send the list's state to: the JS engine does not start on this JVM
        ReactJSEventBus.getInstance().setReactApplicationContext(null);
        ReactJsOrderListActivity list = Robolectric.buildActivity(ReactJsOrderListActivity.class).setup().get();
        module.postNative("{\"type\":\"React_OrderList\",\"body\":{\"type\":\"orderDetail\",\"body\":{\"orderGoToType\":\"order\","
                + "\"orderId\":\"M1001\",\"productList\":[],\"isOffset\":\"1\"}}}");
        idle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(ReactJsOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getBundleExtra("bundle").getString("isOffset"));
    }

    @Test
    public void requestUserIdAnswersWithUserData() throws Exception {
        User.getInstance().setCOOKIE_USER_ID("u42");
        User.getInstance().setCOOKIE_NICKNAME("Ann");
        final Object[][] answer = new Object[1][];
        module.postNativeForResult("{\"type\":\"requestUserID\",\"body\":{}}", new Callback() {
            @Override
            public void invoke(Object... args) {
                answer[0] = args;
            }
        });
        assertNotNull(answer[0]);
        JSONObject user = new JSONObject((String) answer[0][0]);
        assertEquals("u42", user.getString("userID"));
        assertEquals("Ann", user.getString("userName"));
    }

    @Test
    public void malformedMessageAnswersWithTheError() {
        final Object[][] answer = new Object[1][];
        module.postNativeForResult("not json", new Callback() {
            @Override
            public void invoke(Object... args) {
                answer[0] = args;
            }
        });
        assertNotNull("JS got no answer", answer[0]);
        assertTrue(String.valueOf(answer[0][0]).length() > 0);
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(2000);
        c.setReadTimeout(2000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        } finally {
            c.disconnect();
        }
    }
}
