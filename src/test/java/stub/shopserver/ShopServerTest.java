package stub.shopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The shop server's rules, driven over HTTP on localhost with request bodies shaped as the app sends
 * them (its cart, address and order jobs through the app's own code: ShopServerAppPathTest).
 */
public class ShopServerTest {
    private ShopServer server;
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    @Before
    public void start() throws Exception {
        server = new ShopServer(0, 0);
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** POSTs "params={mobileHead, mobileBody}" as LetvShopAcyncHttpClient does. */
    private JSONObject post(String path, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        JSONObject client = new JSONObject();
        client.put("userId", "u1");
        JSONObject head = new JSONObject();
        head.put("client", client);
        JSONObject all = new JSONObject();
        all.put("mobileHead", head);
        all.put("mobileBody", body);
        return send(new Request.Builder().url("http://localhost:" + server.httpPort() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "params=" + all)).build(), http);
    }

    private static JSONObject send(Request request, OkHttpClient client) throws Exception {
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static JSONArray cartItems(JSONObject viewCart) {
        JSONArray sellers = viewCart.getJSONArray("result");
        return sellers.isEmpty() ? new JSONArray() : sellers.getJSONObject(0).getJSONArray("cartItemList");
    }

    @Test
    public void quantityOutsideTheProductsLimitIsRefused() throws Exception {
        post("/api/insert/addCart.json", "pids", "1001|1", "needCartDetail", "0");
        String id = cartItems(post("/api/query/viewCart.json")).getJSONObject(0).getString("cartItemId");
        // Phone One's maxBuyNum is 5
        assertEquals(400, post("/api/update/updateCartItem.json", "cartItemIds", id, "purQuantity", "6").getIntValue("status"));
        assertEquals(400, post("/api/update/updateCartItem.json", "cartItemIds", id, "purQuantity", "0").getIntValue("status"));
        assertEquals("1", cartItems(post("/api/query/viewCart.json")).getJSONObject(0).getString("purchaseCount"));
    }

    @Test
    public void couponTakesItsCashOffOneOrderOnly() throws Exception {
        String addressId = post("/api/new/newAddress.json", "receiver", "Li", "mobile", "13800000000",
                "province_id", "1", "city_id", "101", "district_id", "10101", "address_detail", "Road 1")
                .getJSONObject("result").getString("addressId");
        post("/api/insert/addCart.json", "pids", "2001|1");
        post("/api/update/bindCoupon.json", "cardNo", "SAVE50");
        JSONArray coupons = JSON.parseArray("[{\"cardNo\":\"SAVE50\",\"batchId\":\"B1\"}]");

        JSONObject order = post("/api/insert/v2/generateOrder.json", "addressId", addressId, "couponList", coupons);
        assertEquals("3949.00", order.getJSONObject("result").getString("onAmount"));
        // the coupon is spent: a second order cannot use it
        post("/api/insert/addCart.json", "pids", "2001|1");
        assertEquals(400, post("/api/insert/v2/generateOrder.json", "addressId", addressId, "couponList", coupons).getIntValue("status"));
    }

    @Test
    public void encryptedRequestUnderPlaceholderKeyIsRefused() throws Exception {
        // with the placeholder key the app's EncryptUtil yields "", so it sends "params="
        JSONObject reply = send(new Request.Builder().url("http://localhost:" + server.httpPort() + "/api/query/viewCart.json")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "params=")).build(), http);
        assertEquals(400, reply.getIntValue("status"));
    }

    @Test
    public void httpsByHostNameAnswersNoBundleUpdate() throws Exception {
        // the host name resolves through the hosts file (-Djdk.net.hosts.file), and the JVM's trust
        // store (-Djavax.net.ssl.trustStore) holds the certificate that names it
        JSONObject reply = send(new Request.Builder().url("https://home-api.shop.example:" + server.httpsPort()
                + "/api/service/getHomeInitInfo.json").post(RequestBody.create(null, "params={}")).build(), http);
        assertEquals(200, reply.getIntValue("status"));
        JSONObject js = reply.getJSONObject("result").getJSONObject("jsVersion");
        assertEquals("1.6.6.261980", js.getString("jsBundleVersion"));
        assertTrue(js.getString("jsBundleUrl").isEmpty());
    }
}
