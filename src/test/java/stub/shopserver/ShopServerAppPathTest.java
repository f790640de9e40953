package stub.shopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.command.ParserAddAddress;
import com.letv.letvshop.command.ParserAddressManagement;
import com.letv.letvshop.command.ParserGenerateOrder;
import com.letv.letvshop.command.ParserMemberOrder;
import com.letv.letvshop.command.ParserViewCart;
import com.letv.letvshop.entity.AddAddressItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.GenerateOrderBean;
import com.letv.letvshop.entity.MemberOrderCount;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;

import java.net.BindException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The shop server on 80 and 443, reached at the URLs the app's code names: the host names resolve
 * through the hosts file setting, https goes through the app's own OkHttp setup (ZalvozoNetCore:
 * its SSL setup on the JVM's trust store, hostname check and interceptor), the framework's response
 * handler takes the reply and the app's parser commands read it on the command bus.
 * (LetvShopAcyncHttpClient, which builds the "params=" body, is not in the build yet: the body is
 * built here the way it builds it.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EAApplication.class)
public class ShopServerAppPathTest {
    private ShopServer server;

    /**
     * Started inside the test, so that its TLS comes from the providers Robolectric sets up for it.
     * Ports 80 and 443 may be held for a moment by another build's test on this machine: waits for them.
     */
    @Before
    public void start() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            server = new ShopServer(80, 443);
            try {
                server.start();
                return;
            } catch (BindException e) {
                server.stop();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Posts the app's request body to url through ZalvozoNetCore; the reply as the framework handler passes it on. */
    private static String post(String url, String user, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        JSONObject all = new JSONObject().put("mobileHead", new JSONObject().put("client", new JSONObject().put("userId", user)))
                .put("mobileBody", body);
        final String[] reply = new String[1];
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                reply[0] = content;
            }
        };
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        handler.onResponse(ZalvozoNetCore.getInstance().getOKHttpClientBuilder().build().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "params=" + all)).build()).execute());
        assertNotNull("no reply from " + url, reply[0]);
        return reply[0];
    }

    /** Runs the app's parser command on json through the application's command bus. */
    private static Object parse(Class<? extends EACommand> command, String json) throws Exception {
        EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
        app.registerCommand(command.getSimpleName(), command);
        EARequest request = new EARequest();
        request.setData(json);
        final Object[] got = new Object[1];
        final boolean[] finished = new boolean[1];
        app.doCommand(command.getSimpleName(), request, new EAIResponseListener() {
            public void onStart() {
            }

            public void onRuning(EAResponse response) {
            }

            public void onSuccess(EAResponse response) {
                got[0] = response.getData();
            }

            public void onFailure(EAResponse response) {
            }

            public void onFinish() {
                finished[0] = true;
            }
        }, false);
        long end = System.currentTimeMillis() + 5000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got[0]);
        return got[0];
    }

    private static ViewCartBean cart(String json) throws Exception {
        return (ViewCartBean) parse(ParserViewCart.class, json);
    }

    private static String addAddress(String user, String receiver) throws Exception {
        return post("https://address.shop.example/api/new/newAddress.json", user, "type", "0", "receiver", receiver,
                "mobile", "13800000000", "province_id", "1", "city_id", "101", "district_id", "10101",
                "address_detail", "Road 1", "is_default", "0");
    }

    @Test
    public void cartAddUpdateDelete() throws Exception {
        ViewCartBean added = cart(post("https://cart.shop.example/api/insert/addCart.json", "cart",
                "purType", "4", "pids", "1001|1", "needCartDetail", "1"));
        assertEquals(1, added.getProductList().size());
        String itemId = added.getProductList().get(0).getCartItemId();

        ViewCartBean updated = cart(post("https://cart.shop.example/api/update/updateCartItem.json", "cart",
                "cartItemIds", itemId, "purQuantity", "2", "needCartDetail", "1"));
        assertEquals("2", updated.getProductList().get(0).getPurchaseCount());
        assertEquals("2998.00", cart(post("https://cart.shop.example/api/query/viewCart.json", "cart", "toPay", "0")).getSumPrice());

        cart(post("https://cart.shop.example/api/delete/deleteCartItem.json", "cart", "cartItemIds", itemId, "needCartDetail", "1"));
        assertTrue(cart(post("https://cart.shop.example/api/query/viewCart.json", "cart", "toPay", "0")).getProductList().isEmpty());
    }

    @Test
    public void addressAddDelete() throws Exception {
        AddAddressItem added = (AddAddressItem) parse(ParserAddAddress.class, addAddress("addr", "Li"));
        assertEquals(200, added.getStatus());
        BaseList list = (BaseList) parse(ParserAddressManagement.class,
                post("http://maddress.shop.example/api/query/getAddressList.json", "addr"));
        assertEquals(1, list.getEntityList().size());

        parse(ParserAddAddress.class, post("http://maddress.shop.example/api/delete/delAddress.json", "addr",
                "address_id", added.getAddressId()));
        list = (BaseList) parse(ParserAddressManagement.class, post("http://maddress.shop.example/api/query/getAddressList.json", "addr"));
        assertTrue(list.getEntityList() == null || list.getEntityList().isEmpty());
    }

    @Test
    public void orderGenerateThenList() throws Exception {
        String addressId = ((AddAddressItem) parse(ParserAddAddress.class, addAddress("order", "Li"))).getAddressId();
        post("https://cart.shop.example/api/insert/addCart.json", "order", "purType", "4", "pids", "3001|2", "needCartDetail", "1");

        GenerateOrderBean order = (GenerateOrderBean) parse(ParserGenerateOrder.class, post(
                "https://morder.shop.example/api/insert/v2/generateOrder.json", "order", "addressId", addressId,
                "couponList", new JSONArray(), "giftCardList", new JSONArray()));
        assertEquals(200, order.getStatus());
        assertNotNull(order.getOrderId());

        MemberOrderCount counts = (MemberOrderCount) parse(ParserMemberOrder.class,
                post("http://morder.go.shop.example/api/query/v2getOrderNum.json", "order"));
        assertEquals("1", counts.getWaitPay()); // unpaid: payment is never taken
        assertTrue(cart(post("https://cart.shop.example/api/query/viewCart.json", "order")).getProductList().isEmpty());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        AddAddressItem refused = (AddAddressItem) parse(ParserAddAddress.class, addAddress("empty", ""));
        assertEquals(400, refused.getStatus());
        assertEquals("receiver must not be empty", refused.getMessage());
    }
}
