package com.letv.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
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

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.AccountServerStandIn;
import stub.shopserver.AppLoginServer;
import stub.shopserver.PortWait;

/**
 * The app with the login SDK as AppApplication starts it, against the account server stand-in
 * (the JVM's https proxy; the shop's hosts go straight to the shop server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSdkAppLoginTest {

    private static AccountServerStandIn accounts;
    private static AppLoginServer shop;
    private static SSLSocketFactory defaultSslFactory;

    @BeforeClass
    public static void startServers() throws Exception {
        PortWait.saveHandler();
        accounts = new AccountServerStandIn(LoginSdkAppLoginTest.class.getResourceAsStream("/accountserver/stand-in.p12"));
        int port = accounts.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "*.shop.example|localhost");
        defaultSslFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(accounts.clientContext().getSocketFactory());
        shop = new AppLoginServer(80, 443, accounts::uidOfToken);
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
        // the app checks the shop's host names with the platform's default verifier (as on a device)
        PortWait.checkHostNames();
    }

    @After
    public void tearDown() {
        PortWait.restoreHandler();
        PortWait.restoreHostNames();
    }

    @Test
    public void appStartGetsTheAreaDomainAndTheServerTime() throws Exception {
        waitFor(() -> "0086".equals(PreferencesManager.getInstance().getCurrentAreaCode())
                && PreferencesManager.getInstance().getClientTime() != 0);
        assertEquals("https://sso.login.example", LetvLoginSdkManager.domainName);
        assertTrue(accounts.calls("/getCurCountryInfo") > 0);
    }

    @Test
    public void appLoginOpensTheSdkScreenAndKeepsTheUserItLoggedIn() throws Exception {
        AccountServerStandIn.Account account = accounts.addAccount("13800000011", "secret11");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean resumed = new AtomicBoolean();
        ModelManager.getInstance().getLogonModel().showLogonPage(host, () -> resumed.set(true));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LetvLoginActivity.class.getName(), next.getComponent().getClassName());

        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.account_edittext)).setText("13800000011");
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("secret11");
        screen.findViewById(R.id.login_button).performClick();
        waitFor(resumed::get);
        assertTrue(screen.isFinishing());
        // the host's callback got the token of the user the SDK parsed; the shop's cookie of that user follows
        assertEquals(account.uid, accounts.uidOfToken(AppApplication.SSO_TV));
        assertEquals(AppApplication.SSO_TV, AppApplication.user.getSso_tk());
        assertEquals(account.uid, AppApplication.user.getCOOKIE_USER_ID());
    }
}
