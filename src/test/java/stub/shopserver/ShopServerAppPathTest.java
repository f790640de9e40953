package stub.shopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stub.shopserver.PortWait.waitFor;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserAddAddress;
import com.letv.letvshop.command.ParserMyOrderList;
import com.letv.letvshop.entity.AddAddressItem;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.GenerateOrderBean;
import com.letv.letvshop.entity.MyOrderList;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.OrderModel;
import com.letv.letvshop.model.ShopingCartModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CookieUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The shop server on 80 and 443, reached by the app's own request code at the URLs it names (the
 * host names through the hosts file setting, https through the app's TLS setup): the cart and order
 * models, and the address and order-list requests as their screens build them with
 * LetvShopAcyncHttpClient and read them with their parser commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopServerAppPathTest {
    private static ShopServer server;
    private static int userSeq;

    @BeforeClass
    public static void startServer() throws Exception {
        PortWait.saveHandler();
        server = PortWait.start(new ShopServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        PortWait.restoreHandler();
    }

    @Before
    public void logIn() {
        PortWait.restoreHandler();
        PortWait.checkHostNames();
        // a fresh account on the server for every test; no session left by an earlier test (an expired
        // one would make the client log out, and the server would answer that logout)
        AppApplication.user.cleanUser();
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID("apppath" + (++userSeq));
    }

    @After
    public void restore() {
        PortWait.restoreHandler();
        PortWait.restoreHostNames();
    }

    /** What a model hands its caller. */
    private static class Result extends IBribery {
        Object gold;
        Object shit;

        @Override
        public void goldData(Object data) {
            gold = data;
        }

        @Override
        public void shitData(Object data) {
            shit = data;
        }

        Result await() throws Exception {
            waitFor("the model's answer", () -> gold != null || shit != null);
            return this;
        }
    }

    /** Posts the client's request as the screens do and runs their parser on the (decrypted) reply. */
    private static Object send(LetvShopAcyncHttpClient client, String url, Class<? extends EACommand> parser) throws Exception {
        String[] reply = new String[1];
        client.postMethod(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                reply[0] = content;
            }
        });
        waitFor(url, () -> reply[0] != null);
        AppApplication app = AppApplication.getInstance();
        app.registerCommand(parser.getSimpleName(), parser);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(reply[0]));
        Object[] got = new Object[1];
        app.doCommand(parser.getSimpleName(), request, new EAIResponseListener() {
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
            }
        }, false, false);
        waitFor(parser.getSimpleName(), () -> got[0] != null);
        return got[0];
    }

    /** The add-address screen's save (AddAddressActivity.httpAddaddress). */
    private static AddAddressItem addAddress(String receiver) throws Exception {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = client.getEncryBodyMap();
        bMap.put("type", "0");
        bMap.put("receiver", receiver);
        bMap.put("mobile", "13800000000");
        bMap.put("province_id", "1");
        bMap.put("city_id", "101");
        bMap.put("district_id", "10101");
        bMap.put("address_detail", "Road 1");
        bMap.put("is_default", "0");
        bMap.put("TI", AppApplication.user.getCOOKIE_SESSION_ID());
        return (AddAddressItem) send(client, "https://address.shop.example/api/new/newAddress.json", ParserAddAddress.class);
    }

    private static Result addresses() throws Exception {
        Result got = new Result();
        new OrderModel(AppApplication.getInstance()).getAddress(got);
        return got.await();
    }

    private static ViewCartBean cart(java.util.function.Consumer<IBribery> request) throws Exception {
        Result got = new Result();
        request.accept(got);
        return (ViewCartBean) got.await().gold;
    }

    @Test
    public void cartAddUpdateDelete() throws Exception {
        ShopingCartModel model = new ShopingCartModel(AppApplication.getInstance());
        ViewCartBean added = cart(r -> model.getAddShopCar("1001|1", r));
        assertEquals(1, added.getProductList().size());
        String itemId = added.getProductList().get(0).getCartItemId();

        assertEquals("2", cart(r -> model.getServerCartOver(itemId, "2", r)).getProductList().get(0).getPurchaseCount());
        assertEquals("2998.00", cart(r -> model.getServerCart("0", "", null, false, r)).getSumPrice());

        cart(r -> model.getServerCutCart(itemId, "1", r));
        assertTrue(cart(r -> model.getServerCart("0", "", null, false, r)).getProductList().isEmpty());
    }

    @Test
    public void addressAddDelete() throws Exception {
        AddAddressItem added = addAddress("Li");
        assertEquals(200, added.getStatus());
        List<?> list = (List<?>) addresses().gold;
        assertEquals(added.getAddressId(), ((AddressManagementItem) list.get(0)).getAddressId());

        // the address list's delete (AddressListAdapter.httpdeleteAddress)
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        client.getEncryBodyMap().put("address_id", added.getAddressId());
        assertEquals(200, ((AddAddressItem) send(client, "http://maddress.shop.example/api/delete/delAddress.json",
                ParserAddAddress.class)).getStatus());
        assertEquals("0", addresses().shit); // the model's "no addresses"
    }

    /** The order page's submit (OrderModel.getOrderSubmit) for the address chosen there, the goods priced at sum as the page prices them. */
    private static Result submitOrder(AddressManagementItem address, String sum) throws Exception {
        OrderModel model = new OrderModel(AppApplication.getInstance());
        model.setClidkedAddress(address);
        com.letv.letvshop.entity.ViewCartBean priced = new com.letv.letvshop.entity.ViewCartBean();
        priced.setSumPrice(sum);
        model.orderClearPrice(priced); // the amount the page submits
        OrderClearingActivity.addressId = address.getAddressId() == null ? "" : address.getAddressId();
        Result got = new Result();
        model.getOrderSubmit(new OrderCouponBean(), new ArrayList<>(), "", got);
        return got.await();
    }

    @Test
    public void orderGenerateThenList() throws Exception {
        addAddress("Li");
        ShopingCartModel cart = new ShopingCartModel(AppApplication.getInstance());
        cart(r -> cart.getAddShopCar("3001|2", r));
        GenerateOrderBean order = (GenerateOrderBean) submitOrder((AddressManagementItem) ((List<?>) addresses().gold).get(0), "198.00").gold;
        assertNotNull(order.getOrderId());

        // the order list's first page (MyorderListActivity.getOrderList)
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = client.getEncryBodyMap();
        map.put("orderStatus", "0");
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        MyOrderList orders = (MyOrderList) send(client, "https://morder.shop.example/api/query/v2/getOrderList.json",
                ParserMyOrderList.class);
        assertEquals(1, orders.getOrderList().size());
        assertEquals(order.getOrderId(), orders.getOrderList().get(0).getOrder_id());
        assertEquals("1", orders.getOrderList().get(0).getOrder_status_id()); // unpaid: payment is never taken
    }

    @Test
    public void orderWithoutAnAddressIdIsRefused() throws Exception {
        // the order page clears its address id when the chosen address is deleted
        GenerateOrderBean refused = (GenerateOrderBean) submitOrder(new AddressManagementItem(), "0.00").shit;
        assertEquals(400, refused.getStatus());
        assertEquals("addressId must not be empty", refused.getMessage());
    }
}
