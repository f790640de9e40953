package com.letv.letvshop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.WebActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.model.web_model.BroswerCookieHandler;
import com.letv.letvshop.activity.DiscountActivity;
import com.letv.letvshop.activity.PhoneAttributActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.model.web_model.FirstWebActivity;
import com.letv.letvshop.util.ZalvozoLoginUtil;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.shopserver.PartsServer;

/** Web pages: opened with the login cookie and token, and the page's bridge calls (close, pay, share). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class WebPageTest {
    static final String PAGE = "http://m.shop.example/help.html";

    @Before
    public void loggedIn() {
        if (AppApplication.user == null) AppApplication.user = User.getInstance();
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setSso_tk("TK1");
        BroswerCookieHandler.getInstance().saveCookie2Local(new Header[]{new BasicHeader("Set-Cookie", "sso_tk=TK1")});
    }

    /** Opens the page the way the app does (WebGeneral), from a host screen. */
    private static FirstWebActivity open(int fromPages, String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.getInstance().getWebKitModel().showWebPage(host, fromPages, url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FirstWebActivity.class, intent).setup().get();
    }

    private static boolean bridge(FirstWebActivity page, String url) {
        WebView web = ReflectionHelpers.getField(page, "webClientView");
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void pageOpensWithLoginCookieAndToken() {
        FirstWebActivity page = open(14, PAGE);
        WebView web = ReflectionHelpers.getField(page, "webClientView");
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("TK1", shadowOf(web).getLastAdditionalHttpHeaders().get("SSOTK"));
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("sso_tk=TK1"));
    }

    @Test
    public void bridgeCloseFinishesThePage() {
        FirstWebActivity page = open(14, PAGE);
        assertTrue(bridge(page, "letv://historyBack"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void payPageBridgeOpensOrderList() {
        FirstWebActivity page = open(13, PAGE);
        bridge(page, "letv://chakandingdan");
        assertTrue(page.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReactJsOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pay", next.getBundleExtra("bundle").getString("pay"));
    }

    /** A page asking for the location gets nothing until the user allows it in the dialog naming the page's origin. */
    @Test
    public void locationIsGrantedOnlyOnceTheUserAllowsIt() {
        FirstWebActivity page = open(14, PAGE);
        WebView web = ReflectionHelpers.getField(page, "webClientView");
        List<String> granted = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.shop.example/",
                (origin, allow, retain) -> granted.add(origin + " " + allow + " " + retain));
        assertTrue(granted.isEmpty());

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(find(ask.getWindow().getDecorView(), page.getString(R.string.web_location_ask, "http://m.shop.example/")));
        find(ask.getWindow().getDecorView(), page.getString(R.string.confirm)).performClick();
        assertEquals(Collections.singletonList("http://m.shop.example/ true false"), granted);
    }

    /** The view under view that shows text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A product attribute link opens the choice (the TV's one version, its price); next opens its add-ons and warranties, whose confirm puts the chosen ones in the user's cart. */
    @Test
    public void attributeLinkOpensTheChoiceAndItsOffers() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        PartsServer server = stub.shopserver.PortWait.start(new PartsServer(80, 443));
        try {
            FirstWebActivity page = open(14, PAGE);
            String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"u22\",\"COOKIE_S_LINKDATA\":\"lu22\","
                    + "\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
            ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(page, cookie); // the sign-in kept on the phone
            assertTrue(bridge(page, "letv://PhoneAttribut-S200"));
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(PhoneAttributActivity.class.getName(), next.getComponent().getClassName());
            PhoneAttributActivity choice = Robolectric.buildActivity(PhoneAttributActivity.class, next).setup().get();
            TextView price = choice.findViewById(R.id.phone_product_price);
            Button go = choice.findViewById(R.id.phone_next);
            String nextStep = choice.getString(R.string.next_step); // the product has offers to choose first
            waitFor("the offers", () -> "3999.00".contentEquals(price.getText()) && nextStep.contentEquals(go.getText()));

            go.performClick();
            next = shadowOf(choice).getNextStartedActivity();
            assertEquals(DiscountActivity.class.getName(), next.getComponent().getClassName());
            DiscountActivity offers = Robolectric.buildActivity(DiscountActivity.class, next).setup().get();
            ListView addOns = offers.findViewById(R.id.discountlist2);
            ListView warranties = offers.findViewById(R.id.discountlist3);
            waitFor("the add-ons and warranties", () -> addOns.getAdapter() != null && warranties.getAdapter() != null);
            assertEquals(1, addOns.getAdapter().getCount());
            assertEquals(2, warranties.getAdapter().getCount());
            assertEquals("Smart TV 55 inch", ((TextView) offers.findViewById(R.id.Commoditynames)).getText().toString());

            addOns.getAdapter().getView(0, null, addOns).findViewById(R.id.discountsrbtns).performClick(); // the add-on chosen
            offers.findViewById(R.id.discounttontview).performClick();
            waitFor("the cart opened", () -> shadowOf(offers).peekNextStartedActivity() != null);
            assertEquals(ShopMainActivity.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
            String cart = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost/api/query/viewCart.json")
                    .post(okhttp3.RequestBody.create(null, "params={\"mobileHead\":{\"client\":{\"userId\":\"u22\"}}}")).build())
                    .execute().body().string(); // u22's cart: the TV and the chosen add-on
            assertTrue(cart.contains("\"pid\":\"2001\"") && cart.contains("\"pid\":\"5001\""));
        } finally {
            server.stop();
            stub.shopserver.PortWait.restoreHandler();
            User.getInstance().cleanUser();
        }
    }

    /** From a version with offers to one whose offers are refused: 加入购物车 puts that version itself in the user's cart. */
    @Test
    public void versionWithoutOffersIsAddedItself() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        PartsServer server = stub.shopserver.PortWait.start(new PartsServer(80, 443));
        String[] offers = {"{\"status\":200,\"result\":{\"mainProduct\":{\"mainProductId\":\"1001\",\"mainProductCount\":\"1\"},"
                + "\"warrantyList\":[{\"productId\":\"5101\",\"productCount\":\"1\"}]}}", "{\"status\":500,\"message\":\"busy\"}"};
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        okhttp3.Interceptor answers = chain -> { // 1001 (chosen first): a warranty to choose; 1002: refused
            okhttp3.Response reply = chain.proceed(chain.request());
            if (!"/api/query/getDefaultRecommend.json".equals(chain.request().url().encodedPath())) {
                return reply;
            }
            reply.close();
            return reply.newBuilder().body(okhttp3.ResponseBody.create(null, offers[Math.min(asked.getAndIncrement(), 1)])).build();
        };
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().addCustomNetInterceptor(answers);
        try {
            FirstWebActivity page = open(14, PAGE);
            String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"u23\",\"COOKIE_S_LINKDATA\":\"lu23\","
                    + "\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
            ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(page, cookie);
            assertTrue(bridge(page, "letv://PhoneAttribut-S100"));
            PhoneAttributActivity choice = Robolectric.buildActivity(PhoneAttributActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            Button go = choice.findViewById(R.id.phone_next);
            waitFor("1001's offers", () -> asked.get() == 1 && go.isClickable() && choice.getString(R.string.next_step).contentEquals(go.getText()));

            choice.findViewById(1002).performClick();
            waitFor("1002's offers refused", () -> choice.getString(R.string.add_to_shoppingcart).contentEquals(go.getText()));
            go.performClick();
            waitFor("the cart opened", () -> shadowOf(choice).peekNextStartedActivity() != null);
            assertEquals(ShopMainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
            String cart = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost/api/query/viewCart.json")
                    .post(okhttp3.RequestBody.create(null, "params={\"mobileHead\":{\"client\":{\"userId\":\"u23\"}}}")).build())
                    .execute().body().string();
            assertTrue(cart.contains("\"pid\":\"1002\"") && !cart.contains("\"pid\":\"1001\""));
        } finally {
            com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(answers);
            server.stop();
            stub.shopserver.PortWait.restoreHandler();
            User.getInstance().cleanUser();
        }
    }

    /** At phone size the board's four panels, each with its image, stand side by side across the screen, 取消 below them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void shareBridgeOpensShareBoardThatCopiesTheLink() {
        FirstWebActivity page = open(14, PAGE);
        // title|content|url|picture
        assertTrue(bridge(page, "zalvozo://lecodeshare-Title|Content|http://m.shop.example/p.html|0"));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        int[][] panels = {{R.id.share_sina_panel, R.id.share_sina_img}, {R.id.share_wechat_panel, R.id.share_wechat_img},
                {R.id.share_wechat_circle_panel, R.id.share_wechat_circle_img}, {R.id.share_copy_panel, R.id.share_copy_img}};
        int[] cancel = new int[2], at = new int[2];
        board.findViewById(R.id.share_delete).getLocationOnScreen(cancel);
        int left = 0;
        for (int[] panel : panels) {
            View view = board.findViewById(panel[0]);
            view.getLocationOnScreen(at);
            assertEquals(left, at[0]);
            assertTrue(cancel[1] >= at[1] + view.getHeight());
            assertNotNull(((ImageView) board.findViewById(panel[1])).getDrawable());
            left += view.getWidth();
        }
        assertEquals(1080, left);
        // The window is transparent, so the board draws its own white panel, its words dark on it.
        View sheet = ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(sheet.getBackground() instanceof ColorDrawable && ((ColorDrawable) sheet.getBackground()).getColor() == Color.WHITE);
        for (int word : new int[]{R.id.share_sina_text, R.id.share_wechat_text, R.id.share_wechat_circle_text, R.id.share_copy_text})
            assertEquals(page.getColor(R.color.gray_333), ((TextView) board.findViewById(word)).getCurrentTextColor());
        board.findViewById(R.id.share_copy_panel).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clip.getText());
        assertTrue(clip.getText().toString().startsWith("http://m.shop.example/p.html?cps_id=wap_u_fx"));
    }

    /** The older page container, WebActivity (opened by nothing), opened with its bundle as the app's pages are. */
    @Test
    public void olderPageContainerOpensWithTokenAndItsBackButtonGoesBackThenCloses() {
        Bundle bundle = new Bundle();
        bundle.putInt("fromPages", 14);
        bundle.putString("H5Url", PAGE);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        WebView web = ReflectionHelpers.getField(page, "webView");
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("TK1", shadowOf(web).getLastAdditionalHttpHeaders().get("SSOTK"));
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.lsrb_title_back_btn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.lsrb_title_back_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
