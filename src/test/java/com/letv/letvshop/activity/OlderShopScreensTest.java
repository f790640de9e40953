package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.letv.letvshop.R;
import com.letv.letvshop.adapter.ClassifyListViewAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.Shoptocart;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.ClassoneParent;
import com.letv.letvshop.entity.ShopCartprod3c;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.shopserver.PartsServer;
import stub.shopserver.ServiceServer;

/**
 * The older category, parts, add-buy, warranty, accessory and account-coupon screens, opened with
 * the extras their callers pass, against the whole shop server stand-in (ServiceServer, which holds PartsServer's paths).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderShopScreensTest {

    private static PartsServer server;
    /** URL and body of every request the app sends, in order. */
    private static final List<String> SENT = new ArrayList<>();
    private static final okhttp3.Interceptor RECORDER = chain -> {
        okio.Buffer body = new okio.Buffer();
        if (chain.request().body() != null) {
            chain.request().body().writeTo(body);
        }
        synchronized (SENT) {
            SENT.add(chain.request().url() + " " + body.readUtf8());
        }
        return chain.proceed(chain.request());
    };

    @BeforeClass
    public static void startServer() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        server = stub.shopserver.PortWait.start(new ServiceServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.checkHostNames();
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(RECORDER);
        synchronized (SENT) {
            SENT.clear();
        }
        signIn("");
    }

    @After
    public void tearDown() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.restoreHostNames();
        signIn("");
    }

    /** Signs the user in with the stand-in's cookie data ("l" + id), or out for "". */
    private static void signIn(String user) {
        AppApplication.user.setLoginstate(!user.isEmpty());
        AppApplication.user.setCOOKIE_USER_ID(user);
        AppApplication.user.setCOOKIE_S_LINKDATA(user.isEmpty() ? "" : "l" + user);
    }

    private static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("bundle", bundle)).setup().get();
    }

    private static boolean sent(String part) {
        synchronized (SENT) {
            for (String s : SENT) {
                if (s.contains(part)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A request to the stand-in as the app sends it, as the user it names. */
    private static JSONObject post(String user, String path, String mobileBody) throws Exception {
        String all = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":" + mobileBody + "}";
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost" + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), all)).build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** The skus in the user's cart, each as often as it is held. */
    private static List<String> cart(String user) throws Exception {
        List<String> skus = new ArrayList<>();
        for (Object seller : post(user, "/api/query/viewCart.json", "{}").getJSONArray("result")) {
            for (Object o : ((JSONObject) seller).getJSONArray("cartItemList")) {
                for (int i = 0; i < ((JSONObject) o).getIntValue("purchaseCount"); i++) {
                    skus.add(((JSONObject) o).getString("pid"));
                }
            }
        }
        return skus;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Category screen: its products (each once) and banner from the stand-in; the category list's part entry opens the parts, sorted by price, each opening its product. */
    @Test
    public void categoryListsItsProductsAndItsPartEntryOpensThePartsSortedByPrice() throws Exception {
        Bundle phones = new Bundle();
        phones.putString("pid", "1");
        phones.putString("name", "Phones");
        ClassifyActivity category = open(ClassifyActivity.class, phones);
        ListView rows = category.findViewById(R.id.classify_listview);
        waitFor("the category's products", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("Phone One", text(rows.getAdapter().getView(0, null, rows), R.id.content_name));
        assertEquals(View.VISIBLE, category.findViewById(R.id.classify_top_viewpager_indic).getVisibility());

        // the category list's entries: "View" opens a product, "Part" the parts of a category
        ClassoneParent group = JSON.parseObject("{\"iconUrl\":\"Phones\",\"children\":["
                + "{\"name\":\"\",\"description\":\"View\",\"iconUrl\":\"Phone One\",\"tag\":\"1001\"},"
                + "{\"name\":\"1\",\"description\":\"Part\",\"iconUrl\":\"Phone parts\"}]}", ClassoneParent.class, Feature.SupportNonPublicField);
        ListView list = new ListView(category);
        View entries = new ClassifyListViewAdapter(category, Arrays.asList(group)).getView(0, null, list);
        ListView children = entries.findViewById(R.id.classiflv);
        assertEquals("Phone parts", text(children.getAdapter().getView(1, null, children), R.id.classifygvtext));
        children.getAdapter().getView(0, null, children).performClick();
        Intent product = shadowOf(category).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", ((Advertise) product.getBundleExtra("bundle").getSerializable("advs")).getLink());
        children.getAdapter().getView(1, null, children).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(ClasspartsoneActivity.class.getName(), next.getComponent().getClassName());

        ClasspartsoneActivity parts = Robolectric.buildActivity(ClasspartsoneActivity.class, next).setup().get();
        GridView grid = parts.findViewById(R.id.gridview);
        waitFor("the parts", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        View price = parts.findViewById(R.id.classboxPrice);
        Object unsorted = grid.getAdapter();
        price.performClick(); // rising, then falling
        waitFor("the parts by rising price", () -> grid.getAdapter() != unsorted);
        price.performClick();
        waitFor("the parts by falling price", () -> sent("\"sortBy\":\"desc\"")
                && "Phone One".equals(text(grid.getAdapter().getView(0, null, grid), R.id.item_name)));
        assertEquals("1499.00", text(grid.getAdapter().getView(0, null, grid), R.id.item_price)); // the version it opens
        assertTrue(sent("\"orderBy\":\"total_price\""));
        grid.getAdapter().getView(0, null, grid).performClick(); // a part opens its product's page
        Intent part = shadowOf(parts).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), part.getComponent().getClassName());
        assertEquals("S100", ((Advertise) part.getBundleExtra("bundle").getSerializable("advs")).getLink());
    }

    /** A category the server refuses: its message shows and the loading dialog closes. */
    @Test
    public void categoryRefusedClosesTheLoadingDialog() throws Exception {
        Bundle unknown = new Bundle();
        unknown.putString("pid", "999");
        unknown.putString("name", "Unknown");
        open(ClassifyActivity.class, unknown);
        waitFor("the refusal", () -> "no such category: 999".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A part's row opens its product's page, which shows the product (from the same stand-in). */
    @Test
    public void partsRowOpensItsProductPage() throws Exception {
        Bundle phoneParts = new Bundle();
        phoneParts.putInt("page", 2);
        phoneParts.putString("pid", "1");
        phoneParts.putString("name", "Phone parts");
        ClasspartsoneActivity parts = open(ClasspartsoneActivity.class, phoneParts);
        GridView grid = parts.findViewById(R.id.gridview);
        waitFor("the parts", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).performClick();
        NewProductDetailActivity product = Robolectric.buildActivity(NewProductDetailActivity.class,
                shadowOf(parts).getNextStartedActivity()).setup().get();
        TextView price = product.findViewById(R.id.product_detail_price);
        waitFor("the product", () -> price.getText().toString().contains("1499"));
        assertEquals("Phone One", text(product.getWindow().getDecorView(), R.id.product_detail_name));
    }

    /** The phone parts page, as the category list's part entry opens it. */
    private static org.robolectric.android.controller.ActivityController<ClasspartsoneActivity> partsPage() {
        Bundle phoneParts = new Bundle();
        phoneParts.putInt("page", 2);
        phoneParts.putString("pid", "1");
        phoneParts.putString("name", "Phone parts");
        return Robolectric.buildActivity(ClasspartsoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClasspartsoneActivity.class).putExtra("bundle", phoneParts)).setup();
    }

    /** The parts page, turned, sorted by price, then left for another screen and back: the parts stay sorted by price. */
    @Test
    public void partsSortedByPriceStaySoOnReturn() throws Exception {
        org.robolectric.android.controller.ActivityController<ClasspartsoneActivity> controller = partsPage();
        controller.recreate(); // turned: the page is made again from its saved state
        GridView grid = controller.get().findViewById(R.id.gridview);
        waitFor("the parts", () -> grid.getAdapter() != null);
        Object unsorted = grid.getAdapter();
        controller.get().findViewById(R.id.classboxPrice).performClick();
        waitFor("the parts by price", () -> grid.getAdapter() != unsorted);
        controller.pause().stop().restart().start().resume();
        waitFor("the list settled", () -> !ShadowDialog.getLatestDialog().isShowing());
        String last = "";
        synchronized (SENT) {
            for (String s : SENT) {
                last = s.contains("/item/list.json") ? s : last;
            }
        }
        assertTrue(last, last.contains("\"orderBy\":\"total_price\""));
    }

    /** The parts page left for another screen and back, then turned: it lists its parts again. */
    @Test
    public void partsPageTurnedAfterAReturnListsItsParts() throws Exception {
        org.robolectric.android.controller.ActivityController<ClasspartsoneActivity> controller = partsPage();
        waitFor("the parts", () -> ((GridView) controller.get().findViewById(R.id.gridview)).getAdapter() != null);
        controller.pause().stop().restart().start().resume();
        controller.recreate();
        GridView grid = controller.get().findViewById(R.id.gridview);
        waitFor("the parts again", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    /** Add-buy: the offered items, and one added to the cart through the cart model, marked added. */
    @Test
    public void addBuyAddsTheChosenItemToTheCart() throws Exception {
        Shoptocart mount = new Shoptocart();
        mount.setPid("5001");
        mount.setPromotionId("2001");
        mount.setProductName("TV Wall Mount");
        mount.setSalePrice("199.00");
        mount.setPriceMarkUpPrice("149.00");
        mount.setIsAddCart("0");
        signIn("u32b");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(Arrays.asList(mount)));
        AddBuyActivity screen = open(AddBuyActivity.class, bundle);
        ListView list = screen.findViewById(R.id.addlist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("TV Wall Mount", text(row, R.id.listaddtxt1));

        row.findViewById(R.id.listaddchecke).performClick();
        waitFor("the item marked added", () -> list.getAdapter().getView(0, null, list).findViewById(R.id.listaddchecke).isSelected());
        assertEquals(Arrays.asList("5001"), cart("u32b"));
        assertTrue(sent("\"pids\":\"2001_5001\""));
    }

    /** Warranty: the one chosen replaces the warranty of that product in the cart, and the screen closes. */
    @Test
    public void warrantyChoiceReplacesTheOneInTheCart() throws Exception {
        signIn("u32w");
        post("u32w", "/api/insert/addCart.json", "{\"pids\":\"2001|1,5101|1\"}");
        List<ShopCartprod3c> warranties = new ArrayList<>();
        for (String[] w : new String[][] {{"5101", "Extended Warranty 1 Year", "299.00", "true"}, {"5102", "Extended Warranty 2 Years", "499.00", "false"}}) {
            warranties.add(JSON.parseObject(new JSONObject().fluentPut("productId", w[0]).fluentPut("promotionId", "2001")
                    .fluentPut("name", w[1]).fluentPut("price", w[2]).fluentPut("selected", Boolean.valueOf(w[3])).toJSONString(),
                    ShopCartprod3c.class, Feature.SupportNonPublicField));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) warranties);
        AddExtensionActivity screen = open(AddExtensionActivity.class, bundle);
        ListView list = screen.findViewById(R.id.addlist);
        assertEquals("Extended Warranty 2 Years", text(list.getAdapter().getView(1, null, list), R.id.listaddybtxt2));

        list.getAdapter().getView(1, null, list).findViewById(R.id.listaddyb).performClick();
        list.getAdapter().getView(1, null, list); // the list redraws the rows: the chosen one becomes the one sent
        screen.findViewById(R.id.lsrb_title_right_btn).performClick();
        waitFor("the screen closed", screen::isFinishing);
        assertEquals(Arrays.asList("2001", "5102"), cart("u32w"));
        assertTrue(sent("PROMOTION_ID=2001") && sent("PRODUCT_ID=5102"));
    }

    /** The warranty choice goes to the cart, with the user's session, over https. */
    @Test
    public void warrantyChoiceIsSentOverHttps() throws Exception {
        signIn("u73w");
        post("u73w", "/api/insert/addCart.json", "{\"pids\":\"2001|1\"}");
        ShopCartprod3c warranty = JSON.parseObject(new JSONObject().fluentPut("productId", "5101").fluentPut("promotionId", "2001")
                .fluentPut("name", "Extended Warranty 1 Year").fluentPut("price", "299.00").fluentPut("selected", true).toJSONString(),
                ShopCartprod3c.class, Feature.SupportNonPublicField);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(Arrays.asList(warranty)));
        AddExtensionActivity screen = open(AddExtensionActivity.class, bundle);
        ListView list = screen.findViewById(R.id.addlist);
        list.getAdapter().getView(0, null, list); // the chosen row becomes the one sent
        screen.findViewById(R.id.lsrb_title_right_btn).performClick();
        waitFor("the screen closed", screen::isFinishing);
        assertTrue(sent("https://cart.example/cart/updInsurance.json"));
    }

    private static ProductDetail tvWithParts() {
        ProductDetail tv = new ProductDetail();
        tv.PID = "S200";
        tv.SUITEMAINPRODUCTID = "2001";
        tv.quantity = "1";
        tv.PRODUCT_NAME = "Smart TV 55 inch";
        tv.partsList = new ArrayList<>();
        for (String[] p : new String[][] {{"5001", "TV Wall Mount", "199.00", "1"}, {"5101", "Extended Warranty 1 Year", "299.00", "3"},
                {"5102", "Extended Warranty 2 Years", "499.00", "3"}}) {
            ProductDetail.Parts part = tv.new Parts();
            part.PID = p[0];
            part.PRODUCT_NAME = p[1];
            part.SALE_PRICE = p[2];
            part.IS_REQUIRED = Integer.parseInt(p[3]);
            part.QUANTITY = "1";
            tv.partsList.add(part);
        }
        return tv;
    }

    /** The accessory page of the TV with parts, as the product page opens it. */
    private PhoneAccessActivity openAccessoryPage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("state", PhoneAccessActivity.FILL);
        bundle.putString("suitId_ productId_shopCartExtend", "0");
        bundle.putSerializable("ProductDetail", tvWithParts());
        return open(PhoneAccessActivity.class, bundle);
    }

    /** Accessories and offers: the chosen ones add up, and the product goes to the cart with them. */
    @Test
    public void accessoryPageAddsTheProductWithTheChosenParts() throws Exception {
        signIn("u32a");
        PhoneAccessActivity screen = openAccessoryPage();
        ListView accessories = screen.findViewById(R.id.phone_list1);
        ListView offers = screen.findViewById(R.id.phone_list2);
        assertEquals(1, accessories.getAdapter().getCount());
        assertEquals(2, offers.getAdapter().getCount());

        accessories.getAdapter().getView(0, null, accessories).findViewById(R.id.discountsrbtns).performClick();
        offers.getAdapter().getView(1, null, offers).findViewById(R.id.discountsrbtn).performClick();
        assertEquals("¥698.00", ((TextView) screen.findViewById(R.id.phone_product_price)).getText().toString());

        screen.findViewById(R.id.phone_goshoppingcar).performClick();
        waitFor("the cart opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ShopMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("2001", "5102", "5001"), cart("u32a"));
    }

    /** The accessory page's add to cart goes, with the user's session, over https. */
    @Test
    public void accessoryPageSendsTheCartOverHttps() throws Exception {
        signIn("u73a");
        PhoneAccessActivity screen = openAccessoryPage();
        screen.findViewById(R.id.phone_goshoppingcar).performClick();
        waitFor("the cart opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(sent("https://cart.shop.example/cart/add.json"));
    }

    /** A product with parts over their limit: refused, and nothing of it joins the cart. */
    @Test
    public void accessoryPageRefusedOverTheLimitAddsNothing() throws Exception {
        signIn("u43");
        post("u43", "/api/insert/addCart.json", "{\"pids\":\"5001|2\"}"); // the wall mounts' limit
        PhoneAccessActivity screen = openAccessoryPage();
        ListView accessories = screen.findViewById(R.id.phone_list1);
        accessories.getAdapter().getView(0, null, accessories).findViewById(R.id.discountsrbtns).performClick();

        screen.findViewById(R.id.phone_goshoppingcar).performClick();
        waitFor("the refusal", () -> "quantity must be between 1 and 2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("5001", "5001"), cart("u43"));
    }

    /** The older accessory page of the TV with parts, as its product page opens it. */
    private static PhoneAccessoriesActivity accessoriesPage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("state", PhoneAccessoriesActivity.WRANNR);
        bundle.putString("pid", "S200");
        bundle.putSerializable("ProductDetail", tvWithParts());
        return open(PhoneAccessoriesActivity.class, bundle);
    }

    /** The older accessory page: a chosen offer adds to the total, and the whole line goes to the cart. */
    @Test
    public void accessoriesPageAddsTheChosenOfferToTheCart() throws Exception {
        PhoneAccessoriesActivity screen = accessoriesPage();
        ViewGroup offers = screen.findViewById(R.id.phone_warran_ly);
        // title, then a line before each offer and one after the last
        assertEquals(6, offers.getChildCount());
        CheckBox twoYears = (CheckBox) ((ViewGroup) offers.getChildAt(4)).getChildAt(0);
        assertEquals("Extended Warranty 2 Years", twoYears.getText().toString());

        twoYears.performClick();
        assertEquals("499.00", ((TextView) screen.findViewById(R.id.phone_product_price)).getText().toString());
        screen.findViewById(R.id.phone_goshoppingcar).performClick();
        waitFor("the cart opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ShopMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("2001", "5102"), cart(""));
        assertTrue(sent("realpromotionid_productid_promotionid_quantity=0_2001_S200_1%5E0_5102_S200_1%5E"));
        assertEquals("已成功添加到购物车", ShadowToast.getTextOfLatestToast());
    }

    /** Account coupons: a bound coupon listed as bound from the signed-in account's; nothing spent yet. */
    @Test
    public void myCouponsListsTheAccountsBoundCoupon() throws Exception {
        signIn("u32c");
        assertEquals(200, post("u32c", "/api/update/bindCoupon.json", "{\"cardNo\":\"SAVE50\"}").getIntValue("status"));
        MyCouponActivity screen = open(MyCouponActivity.class, null);
        ListView bound = screen.findViewById(R.id.havebindcoupon_listview);
        waitFor("the bound coupons", () -> bound.getAdapter() != null);
        assertEquals(1, bound.getAdapter().getCount());
        assertEquals("50 off 1000", text(bound.getAdapter().getView(0, null, bound), R.id.coupon_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_coupon1).getVisibility());

        screen.findViewById(R.id.goto_bindcoupon).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Coupon", next.getBundleExtra("bundle").getString("goto"));
    }

    /** The older accessory page's add to cart fails (no network): its button takes a new try. */
    @Test
    public void accessoriesPageFailedAddCanBeTriedAgain() throws Exception {
        PhoneAccessoriesActivity screen = accessoriesPage();
        View add = screen.findViewById(R.id.phone_goshoppingcar);
        okhttp3.Interceptor offline = chain -> {
            if (chain.request().url().encodedPath().equals("/cart/add.json")) {
                throw new java.io.IOException("offline");
            }
            return chain.proceed(chain.request());
        };
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(offline);
        try {
            add.performClick();
            waitFor("the add failed", () -> sent("/cart/add.json") && add.isEnabled());
        } finally {
            ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(offline);
        }
        assertFalse(screen.isFinishing());
    }

    /** Account coupons none of them bound nor spent (status 1): the screen stops without a crash. */
    @Test
    public void myCouponsOfAnotherStateStop() throws Exception {
        org.robolectric.android.controller.ActivityController<MyCouponActivity> controller = Robolectric.buildActivity(
                MyCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class)).setup();
        MyCouponActivity screen = controller.get();
        waitFor("the coupons asked", () -> sent("getAccCouponsListByUserID") && !ShadowDialog.getLatestDialog().isShowing());
        screen.parserJson("{\"status\":1,\"message\":\"success\",\"result\":[{\"list\":[{\"CARD_NO\":\"NEW10\","
                + "\"CARD_NAME\":\"10 off 100\",\"CASH\":\"10\",\"USE_QUOTA\":\"100\",\"USE_END_DATE\":\"2026-12-31\",\"STATUS\":\"1\"}]}]}");
        waitFor("the coupon read", () -> screen.couponList.size() == 1);
        controller.pause().stop();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_coupon).getVisibility());
    }
}
