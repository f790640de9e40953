package com.letv.letvshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.ZalvozoLoginUtil;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.db.PreferencesManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

import standin.AccountServerStandIn;
import stub.shopserver.PortWait;
import stub.shopserver.ServiceServer;

/**
 * Signing in from the member tab (我的) through the login SDK's screen, with the whole shop stand-in
 * and the account stand-in (the JVM's https proxy; the shop's hosts go straight to the shop stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberSignInTest {

    private static AccountServerStandIn accounts;
    private static ServiceServer shop;
    private static SSLSocketFactory defaultSslFactory;
    private boolean[] footState;
    private Interceptor held;

    @BeforeClass
    public static void startServers() throws Exception {
        PortWait.saveHandler();
        accounts = new AccountServerStandIn(MemberSignInTest.class.getResourceAsStream("/accountserver/stand-in.p12"));
        int port = accounts.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "*.shop.example|localhost");
        defaultSslFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(accounts.clientContext().getSocketFactory());
        shop = new ServiceServer(80, 443);
        shop.askTokensOf(accounts::uidOfToken);
        PortWait.start(shop);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSslFactory);
        accounts.stop();
        shop.stop();
    }

    @Before
    public void setUp() throws Exception {
        Field context = PreferencesManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null); // an earlier test's application
        AppApplication.SSO_TV = "";
        AppApplication.user.cleanUser();
        footState = ModelManager.getInstance().getFootBar().getCurrentFootArray().clone();
        PortWait.checkHostNames();
    }

    @After
    public void tearDown() {
        if (held != null) {
            ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(held);
        }
        ModelManager.getInstance().getFootBar().changeFootPressed(footState);
        PortWait.restoreHandler();
        PortWait.restoreHostNames();
    }

    /** The tab host's page: ac_home with its foot bar on the member tab, MemberFragment in its content frame. */
    private static FragmentActivity openMemberTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(R.layout.ac_home);
        ModelManager.getInstance().getFootBar().setFootClick(host, whichBtn -> { });
        ModelManager.getInstance().getFootBar().changeFootPressed(false, false, false, true, false);
        host.getSupportFragmentManager().beginTransaction().add(R.id.lsfl_home_content, new MemberFragment(), "").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** 我的 → 登录 → the SDK's screen signs in; the shop takes the account's token: signed in as that account. */
    @Test
    public void signInFromTheMemberTab() throws Exception {
        AccountServerStandIn.Account account = accounts.addAccount("13800000021", "secret21");
        FragmentActivity host = openMemberTab();
        host.findViewById(R.id.memebercenter_login_rl).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LetvLoginActivity.class.getName(), next.getComponent().getClassName());

        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
        ((EditText) screen.findViewById(com.letv.loginsdk.R.id.account_edittext)).setText("13800000021");
        ((EditText) screen.findViewById(com.letv.loginsdk.R.id.password_edittext)).setText("secret21");
        screen.findViewById(com.letv.loginsdk.R.id.login_button).performClick();
        TextView binding = (TextView) host.findViewById(R.id.binding_state_tv);
        waitFor("the member tab signed in", () -> host.getString(R.string.binding).equals(binding.getText().toString()));
        assertEquals(account.uid, AppApplication.user.getCOOKIE_USER_ID());
        assertEquals(account.uid, accounts.uidOfToken(AppApplication.user.getSso_tk()));
    }

    /** A saved guest session (no user id) beside the account's stored token: the member tab signs in with the token. */
    @Test
    public void storedTokenSignsInOverASavedGuestSession() throws Exception {
        AccountServerStandIn.Account account = accounts.addAccount("13800000022", "secret22");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        SharedPrefUtils.writeStringToSP(host, ZalvozoLoginModel.ACCOUNT_AUTH_GENERALTOKEN,
                ZalvozoLoginModel.getEncryptUtil().encrypt(accounts.newToken(account)));
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(host,
                "{\"result\":[{\"COOKIE_USER_ID\":\"\",\"COOKIE_LINKDATA\":\"guest=g22\"}]}");
        openMemberTab();
        waitFor("signed in with the stored token", () -> account.uid.equals(AppApplication.user.getCOOKIE_USER_ID()));
    }

    /** A stored token the account server never issued: 登录已失效, then the guest session generateSession answers. */
    @Test
    public void refusedTokenLeavesTheGuestSessionOfGenerateSession() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        SharedPrefUtils.writeStringToSP(host, ZalvozoLoginModel.ACCOUNT_AUTH_GENERALTOKEN,
                ZalvozoLoginModel.getEncryptUtil().encrypt("tk-never-issued"));
        AtomicReference<String> signedOut = new AtomicReference<>();
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        held = chain -> { // the guest sign-in answered after the sign-out sent before it has left its guest
            if (chain.request().url().encodedPath().equals("/api/list/generateSession.json")) {
                for (int i = 0; i < 500 && !AppApplication.user.getCOOKIE_S_LINKDATA().startsWith("guest="); i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new java.io.InterruptedIOException();
                    }
                }
                signedOut.set(AppApplication.user.getCOOKIE_SESSION_ID());
            }
            return chain.proceed(chain.request());
        };
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(held);
        openMemberTab();
        waitFor("generateSession's guest session", () -> signedOut.get() != null
                && AppApplication.user.getCOOKIE_S_LINKDATA().startsWith("guest=")
                && !AppApplication.user.getCOOKIE_SESSION_ID().equals(signedOut.get()));
        assertTrue(ShadowToast.showedToast(host.getString(R.string.logong_lose)));
        assertFalse(AppApplication.user.getLoginstate());
    }
}
