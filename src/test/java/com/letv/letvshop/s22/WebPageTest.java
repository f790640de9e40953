package com.letv.letvshop.s22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.WebActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.model.web_model.BroswerCookieHandler;
import com.letv.letvshop.model.web_model.FirstWebActivity;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;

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

    @Test
    public void shareBridgeOpensShareBoardThatCopiesTheLink() {
        FirstWebActivity page = open(14, PAGE);
        // title|content|url|picture
        assertTrue(bridge(page, "zalvozo://lecodeshare-Title|Content|http://m.shop.example/p.html|0"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_panel).performClick();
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
