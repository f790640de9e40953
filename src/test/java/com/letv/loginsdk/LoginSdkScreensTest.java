package com.letv.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.letv.loginsdk.activity.ChooseCountryAreaActivity;
import com.letv.loginsdk.activity.LeEcoAccountActivity;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.LetvRegisterPasswordActivity;
import com.letv.loginsdk.activity.LetvThirdLoginActivity;
import com.letv.loginsdk.activity.MessageAuthCodeActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.letv.loginsdk.activity.VerifyPwdActivity;
import com.letv.loginsdk.activity.login.LetvOneStepGetNumberActivity;
import com.letv.loginsdk.activity.webview.LeEcoLoginWebViewActivity;
import com.letv.loginsdk.activity.webview.LeEcoWebWiewLoadManager;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.utils.ConductAccountInfo;

import com.fendetia.facesdk.FaceSignupActivity;
import com.fendetia.facesdk.SuperID;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.AccountServerStandIn;

/**
 * The login SDK's screens through its own request path, against the account server stand-in
 * (reached as the JVM's https proxy on localhost; the SDK's urls are unchanged).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which the stand-in speaks
public class LoginSdkScreensTest {

    private static AccountServerStandIn server;
    private static SSLSocketFactory defaultSslFactory;
    private final AtomicReference<LetvBaseBean> loggedIn = new AtomicReference<LetvBaseBean>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServerStandIn(LoginSdkScreensTest.class.getResourceAsStream("/accountserver/stand-in.p12"));
        int port = server.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.proxyHost", "127.0.0.1"); // the third-party sign-in pages are plain http
        System.setProperty("http.proxyPort", String.valueOf(port));
        defaultSslFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSslFactory);
        server.stop();
    }

    @Before
    public void initSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field context = PreferencesManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null); // each test has a new Application
        LetvLoginSdkManager.initSDK(app, "test", false, true, true, true, true, true);
        waitFor(() -> "0086".equals(PreferencesManager.getInstance().getCurrentAreaCode()));
        LoginSuccess.getInstance().setmLoginSuccessCallBack(new LoginSuccessCallBack() {
            @Override
            public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean userBean) {
                loggedIn.set(userBean);
            }
        });
    }

    @Test
    public void appLoginWithoutTokenOpensTheLoginScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, new LoginSuccessCallBack());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LetvLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appLoginWithAValidTokenOpensPersonalInfo() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000006", "secret6");
        PreferencesManager.getInstance().setSso_tk(server.newToken(account));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, new LoginSuccessCallBack());
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.uid, next.getStringExtra("uid"));
    }

    @Test
    public void appLoginWithAnExpiredTokenDropsItAndOpensTheLoginScreen() throws Exception {
        PreferencesManager.getInstance().setSso_tk("tk-unknown-to-the-server");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, new LoginSuccessCallBack());
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(LetvLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferencesManager.getInstance().getSso_tk());
    }

    /** At phone size the account and password fields stand above 登录; the typed password is hidden until the eye is tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void passwordLoginHandsTheServersUserToTheHost() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000001", "secret1");
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View accountField = screen.findViewById(R.id.account_edittext), passwordField = screen.findViewById(R.id.password_edittext);
        int[] a = new int[2], p = new int[2], l = new int[2];
        accountField.getLocationInWindow(a);
        passwordField.getLocationInWindow(p);
        screen.findViewById(R.id.login_button).getLocationInWindow(l);
        assertTrue(accountField.getHeight() > 0 && a[1] + accountField.getHeight() <= p[1] && p[1] + passwordField.getHeight() <= l[1]);
        assertEyeBesideField(screen, R.id.plaintext_imageview);
        ((EditText) screen.findViewById(R.id.account_edittext)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("secret1");
        assertTrue(((EditText) passwordField).getTransformationMethod() instanceof PasswordTransformationMethod);
        stub.shopserver.PortWait.tap(screen.findViewById(R.id.plaintext_imageview)); // the eye shows it
        assertFalse(((EditText) passwordField).getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.login_button).performClick();
        waitFor(() -> loggedIn.get() != null);
        UserBean user = (UserBean) loggedIn.get();
        assertEquals(account.uid, user.getUid());
        assertEquals(user.getSsoTK(), PreferencesManager.getInstance().getSso_tk());
        assertEquals(LoginConstant.LOGIN_SUCCESS, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        server.addAccount("13800000002", "secret2");
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.account_edittext)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("other22");
        screen.findViewById(R.id.login_button).performClick();
        waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loggedIn.get());
        assertEquals("", PreferencesManager.getInstance().getSso_tk());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() throws Exception {
        int before = server.calls("/login");
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.account_edittext)).setText("13800000003");
        screen.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_password_hintpass_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.calls("/login"));
        assertNull(loggedIn.get());
    }

    @Test
    public void savedAccountLogsInWithItsStoredToken() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000007", "secret7");
        String token = server.newToken(account);
        ConductAccountInfo.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "13800000007", account.uid, token);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, new LoginSuccessCallBack() {
            @Override
            public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean userBean) {
                loggedIn.set(userBean);
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LetvLoginShareActivity.class.getName(), next.getComponent().getClassName());
        LetvLoginShareActivity screen = Robolectric.buildActivity(LetvLoginShareActivity.class, next).setup().get();
        ListView accounts = (ListView) screen.findViewById(R.id.listView_show_account);
        assertEquals(1, accounts.getAdapter().getCount());
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        waitFor(() -> loggedIn.get() != null);
        assertEquals(token, ((UserBean) loggedIn.get()).getSsoTK());
        assertEquals(token, PreferencesManager.getInstance().getSso_tk());
    }

    @Test
    public void smsLoginSendsACodeThenTheCodeLogsIn() throws Exception {
        MessageLoginActivity phoneStep = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        ((EditText) phoneStep.findViewById(R.id.message_register_phone_number_et)).setText("13900000004");
        phoneStep.findViewById(R.id.short_register_btn).performClick();
        AtomicReference<Intent> started = new AtomicReference<Intent>();
        waitFor(() -> { // the screen first asks for its permissions, then starts the code step
            Intent i = shadowOf(phoneStep).getNextStartedActivity();
            if (i != null && i.getComponent() != null) {
                started.set(i);
            }
            return started.get() != null;
        });
        Intent codeStepIntent = started.get();
        assertEquals(MessageAuthCodeActivity.class.getName(), codeStepIntent.getComponent().getClassName());
        assertEquals("13900000004", codeStepIntent.getStringExtra("PHONE"));
        String code = server.smsCode("13900000004");
        assertNotNull(code);

        MessageAuthCodeActivity codeStep = Robolectric.buildActivity(MessageAuthCodeActivity.class, codeStepIntent).setup().get();
        ((EditText) codeStep.findViewById(R.id.edittext)).setText(code);
        waitFor(() -> shadowOf(codeStep).getResultCode() == 250);
        UserBean user = (UserBean) shadowOf(codeStep).getResultIntent().getSerializableExtra("userBean");
        assertEquals(server.account("13900000004").uid, user.getUid());
    }

    /** Ukraine's code 00380 holds a zero after its leading zeros: a number typed as +380… is that country's number. */
    @Test
    public void smsLoginSendsTheCodeToANumberTypedWithItsCountrysPlusCode() throws Exception {
        MessageLoginActivity phoneStep = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        phoneStep.findViewById(R.id.message_register_phone_code_relativelayout).performClick();
        Intent chooser = nextScreen(phoneStep);
        assertEquals(ChooseCountryAreaActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(phoneStep).receiveResult(chooser, 8192, new Intent().putExtra("COUNTRYCODE", "00380").putExtra("IMAGEDATA", ""));
        ((EditText) phoneStep.findViewById(R.id.message_register_phone_number_et)).setText("+380501234567");
        phoneStep.findViewById(R.id.short_register_btn).performClick();
        Intent codeStepIntent = nextScreen(phoneStep);
        assertEquals(MessageAuthCodeActivity.class.getName(), codeStepIntent.getComponent().getClassName());
        assertEquals("00380501234567", codeStepIntent.getStringExtra("PHONE"));
        assertNotNull(server.smsCode("00380501234567"));
    }

    @Test
    public void registerScreenRegistersANewNumberThatThenLogsIn() throws Exception {
        server.addAccount("13800000008", "secret8");
        LetvRegisterActivity phoneStep = Robolectric.buildActivity(LetvRegisterActivity.class).setup().get();
        EditText phone = (EditText) phoneStep.findViewById(R.id.phone_number_edittext);
        phone.setText("13800000008");
        phoneStep.findViewById(R.id.regist_btn).performClick();
        waitFor(() -> phoneStep.getString(R.string.register_check_mob).equals(ShadowToast.getTextOfLatestToast()));

        phone.setText("13900000009");
        phoneStep.findViewById(R.id.regist_btn).performClick();
        Intent passwordIntent = nextScreen(phoneStep);
        assertEquals(LetvRegisterPasswordActivity.class.getName(), passwordIntent.getComponent().getClassName());
        assertEquals("13900000009", passwordIntent.getStringExtra("PHONE"));

        LetvRegisterPasswordActivity passwordStep = Robolectric.buildActivity(LetvRegisterPasswordActivity.class, passwordIntent).setup().get();
        assertEyeBesideField(passwordStep, R.id.plaintext_iamgeview);
        ((EditText) passwordStep.findViewById(R.id.password_edittext)).setText("newpass9");
        Button next = (Button) passwordStep.findViewById(R.id.password_nextstep_btn);
        waitFor(next::isEnabled); // after the server's weak-password check
        next.performClick();
        Intent codeIntent = nextScreen(passwordStep);
        assertEquals(MessageAuthCodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        MessageAuthCodeActivity codeStep = Robolectric.buildActivity(MessageAuthCodeActivity.class, codeIntent).setup().get();
        ((EditText) codeStep.findViewById(R.id.edittext)).setText(server.smsCode("13900000009"));
        waitFor(() -> shadowOf(codeStep).getResultCode() == 250);
        UserBean user = (UserBean) shadowOf(codeStep).getResultIntent().getSerializableExtra("userBean");
        assertEquals(server.account("13900000009").uid, user.getUid());

        LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edittext)).setText("13900000009");
        ((EditText) login.findViewById(R.id.password_edittext)).setText("newpass9");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> loggedIn.get() != null);
        assertEquals(user.getUid(), ((UserBean) loggedIn.get()).getUid());
    }

    /** The password field asks for the password; its eye stands at its right, on its line, big enough for a finger. */
    private static void assertEyeBesideField(Activity screen, int eyeId) {
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = (EditText) screen.findViewById(R.id.password_edittext);
        View eye = screen.findViewById(eyeId);
        assertEquals(screen.getString(R.string.input_password), String.valueOf(field.getHint()));
        int[] f = new int[2], e = new int[2];
        field.getLocationInWindow(f);
        eye.getLocationInWindow(e);
        float dp = screen.getResources().getDisplayMetrics().density;
        int right = f[0] + field.getWidth();
        assertTrue("eye at " + e[0] + "," + e[1] + " field " + f[0] + "," + f[1] + "-" + right,
                e[0] >= right && e[0] - right < 16 * dp && e[1] < f[1] + field.getHeight() && f[1] < e[1] + eye.getHeight());
        assertTrue("eye " + eye.getWidth() + "x" + eye.getHeight(), eye.getWidth() >= 40 * dp && eye.getHeight() >= 40 * dp);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void verifyPasswordScreensEyeBesideItsFieldShowsThePassword() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LeEcoLoginSdkFactory.createSdkManager().initSdk(RuntimeEnvironment.getApplication(), "test")
                .secondLoginVerification(caller, "tk17", "", "13800000017", "", null);
        VerifyPwdActivity screen = Robolectric.buildActivity(VerifyPwdActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEyeBesideField(screen, R.id.plaintext_iamgeview);
        EditText field = (EditText) screen.findViewById(R.id.password_edittext);
        field.setText("secret17");
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        stub.shopserver.PortWait.tap(screen.findViewById(R.id.plaintext_iamgeview));
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** The next screen the activity starts (permission requests, which name no screen, skipped). */
    private static Intent nextScreen(Activity from) throws Exception {
        AtomicReference<Intent> started = new AtomicReference<Intent>();
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null) {
                started.set(i);
            }
            return started.get() != null;
        });
        return started.get();
    }

    @Test
    public void leEcoSdkLoginOpensTheLoginScreenAndReportsTheUserBack() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000012", "secret12");
        AtomicReference<LetvBaseBean> reported = new AtomicReference<LetvBaseBean>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LetvLoginSdkManager.thirdLoginFunction = false; // as for a caller of v2 only
        LeEcoLoginSdkFactory.createSdkManager().initSdk(RuntimeEnvironment.getApplication(), "test")
                .login(caller, new LoginSuccessCallBack() {
                    @Override
                    public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean userBean) {
                        reported.set(userBean);
                    }
                });
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(LetvLoginActivity.class.getName(), next.getComponent().getClassName());
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
        View thirdPart = screen.findViewById(R.id.third_part_login);
        assertTrue(thirdPart.isShown());
        thirdPart.performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(sheet.findViewById(R.id.qq_login).isShown());
        assertFalse(sheet.findViewById(R.id.facebook_login).isShown());
        ((EditText) screen.findViewById(R.id.account_edittext)).setText("13800000012");
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("secret12");
        screen.findViewById(R.id.login_button).performClick();
        waitFor(() -> reported.get() != null);
        assertEquals(account.uid, ((UserBean) reported.get()).getUid());
        assertEquals(account.uid, server.uidOfToken(((UserBean) reported.get()).getSsoTK()));
    }

    /** The login screen as v2's login opens it for its caller (which reports to loggedIn), its third-party sheet open. */
    private LetvLoginActivity loginScreenWithThirdPartySheet() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LeEcoLoginSdkFactory.createSdkManager().initSdk(RuntimeEnvironment.getApplication(), "test")
                .login(caller, LoginSuccess.getInstance().getmLoginSuccessCallBack());
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.third_part_login).performClick();
        return screen;
    }

    private static View sheetEntry(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void qqWebSignInPageHandsTheSignedInUserBack() throws Exception {
        LetvLoginActivity screen = loginScreenWithThirdPartySheet();
        sheetEntry(R.id.qq_login).performClick(); // no QQ app here: the account server's page opens
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        LetvThirdLoginActivity page = Robolectric.buildActivity(LetvThirdLoginActivity.class, opened.intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadowWeb = shadowOf(web);
        // as the WebView would: the sign-in form sent with the QQ user, the page it ends on finished, its text to the script
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(fetch(shadowWeb.getLastLoadedUrl(), null));
        assertTrue(action.find());
        String backUrl = "http://sso.login.example" + action.group(1);
        String pageText = fetch(backUrl, "user=qq-kim");
        shadowWeb.getWebViewClient().onPageFinished(web, backUrl);
        assertEquals("javascript:window.handler.show(document.body.innerText);", shadowWeb.getLastLoadedUrl());
        Object handler = shadowWeb.getJavascriptInterface("handler");
        Method show = handler.getClass().getMethod("show", String.class);
        show.setAccessible(true);
        show.invoke(handler, pageText);
        waitFor(() -> page.isFinishing());
        assertEquals(LoginConstant.LOGIN_SUCCESS, shadowOf(page).getResultCode());
        shadowOf(screen).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        UserBean user = (UserBean) loggedIn.get();
        assertEquals(server.account("appqq:qq-kim").uid, user.getUid());
        assertEquals(user.getUid(), server.uidOfToken(user.getSsoTK()));
        assertEquals(LoginConstant.LOGIN_SUCCESS, shadowOf(screen).getResultCode());
    }

    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void superIdSignInHandsTheUserOfTheFacesNumberBack() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000015", "secret15");
        LetvLoginActivity screen = loginScreenWithThirdPartySheet();
        SuperID.setFaceInView("13800000015");
        sheetEntry(R.id.super_login).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        FaceSignupActivity face = Robolectric.buildActivity(FaceSignupActivity.class, opened.intent).setup().get();
        shadowOf(screen).receiveResult(opened.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        waitFor(() -> loggedIn.get() != null);
        assertEquals(account.uid, ((UserBean) loggedIn.get()).getUid());
        assertEquals(account.uid, server.uidOfToken(((UserBean) loggedIn.get()).getSsoTK()));
        assertEquals(LoginConstant.LOGIN_SUCCESS, shadowOf(screen).getResultCode());
    }

    @Test
    public void superIdSignInOfAnUnboundFaceBindsTheNumbersNewAccountAndHandsItBack() throws Exception {
        LetvLoginActivity screen = loginScreenWithThirdPartySheet();
        SuperID.setFaceInView("13800000016"); // no account has this number
        sheetEntry(R.id.super_login).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        FaceSignupActivity face = Robolectric.buildActivity(FaceSignupActivity.class, opened.intent).setup().get();
        shadowOf(screen).receiveResult(opened.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        AtomicReference<Intent> bindIntent = new AtomicReference<Intent>();
        waitFor("the SMS binding screen", () -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && MessageAuthCodeActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                bindIntent.set(next.intent);
            }
            return bindIntent.get() != null;
        });

        MessageAuthCodeActivity codeStep = Robolectric.buildActivity(MessageAuthCodeActivity.class, bindIntent.get()).setup().get();
        ViewGroup captcha = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> ((ImageView) captcha.getChildAt(0)).getDrawable() != null); // the picture and its cookie loaded
        ((EditText) captcha.getChildAt(1)).setText(server.lastCaptcha());
        captcha.getChildAt(2).performClick();
        waitFor(() -> server.smsCode("13800000016") != null);
        ((EditText) codeStep.findViewById(R.id.edittext)).setText(server.smsCode("13800000016"));
        waitFor(() -> shadowOf(codeStep).getResultCode() == 250);
        shadowOf(screen).receiveResult(bindIntent.get(), 250, shadowOf(codeStep).getResultIntent());
        UserBean user = (UserBean) loggedIn.get();
        assertEquals(server.account("13800000016").uid, user.getUid());
        assertEquals(user.getUid(), server.uidOfToken(user.getSsoTK()));
        assertEquals(LoginConstant.LOGIN_SUCCESS, shadowOf(screen).getResultCode());
    }

    @Test
    public void accountScreenHandsTheTappedAccountBackWithItsToken() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000013", "secret13");
        String token = server.newToken(account);
        ConductAccountInfo.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "13800000013", account.uid, token);
        LeEcoAccountActivity screen = Robolectric.buildActivity(LeEcoAccountActivity.class).setup().get();
        ListView accounts = (ListView) screen.findViewById(R.id.account_manager_lv);
        assertEquals(1, accounts.getAdapter().getCount());
        View row = accounts.getAdapter().getView(0, null, accounts);
        assertEquals("13800000013", ((TextView) row.findViewById(R.id.account_list_name_tv)).getText().toString());
        accounts.performItemClick(row, 0, 0);
        waitFor(() -> shadowOf(screen).getResultCode() == 1001);
        JSONObject handedBack = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("loginCallback"));
        assertEquals(account.uid, handedBack.getString("uid"));
        assertEquals(token, handedBack.getString("ssotoken"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountScreenDeletesTheMarkedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConductAccountInfo.getInstance().saveUserInfo(app, "13800000014", "10014", "tk14");
        LeEcoAccountActivity screen = Robolectric.buildActivity(LeEcoAccountActivity.class).setup().get();
        ListView accounts = (ListView) screen.findViewById(R.id.account_manager_lv);
        screen.findViewById(R.id.account_manager_tv).performClick(); // delete mode
        View row = accounts.getAdapter().getView(0, null, accounts);
        row.findViewById(R.id.account_list_delete_btn).performClick();
        screen.findViewById(R.id.account_delete_btn).performClick();
        assertEquals(0, accounts.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_empty_view).getVisibility());
        assertNull(ConductAccountInfo.getInstance().getAccount(app));
    }

    @Test
    public void oneStepLoginIsReportedUnavailableAndThePasswordLoginOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LetvOneStepGetNumberActivity.lunch(caller);
        LetvOneStepGetNumberActivity screen = Robolectric.buildActivity(LetvOneStepGetNumberActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.leeco_login_getNumber_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(LetvLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countryChoiceReturnsTheChosenCountryCode() throws Exception {
        ChooseCountryAreaActivity screen = Robolectric.buildActivity(ChooseCountryAreaActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.MessageLoginActivity_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // Asia, China, Hong Kong, America, United States
        assertEquals(8192, shadowOf(screen).getResultCode());
        assertEquals("00852", shadowOf(screen).getResultIntent().getStringExtra("COUNTRYCODE"));
    }

    @Test
    public void bindPhonePageSendsItsTokenOverHttps() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeEcoWebWiewLoadManager.lunchBindMobile(host, "tk-bind");
        LeEcoLoginWebViewActivity page = Robolectric.buildActivity(LeEcoLoginWebViewActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.layout_web_container)).getChildAt(0));
        assertEquals("tk-bind", web.getLastAdditionalHttpHeaders().get("SSOTK"));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void personalInfoShowsTheUserAndSavesANewGender() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000005", "secret5");
        account.nickname = "Kim";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoActivity.lunch(host, account.uid, server.newToken(account));
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        TextView nick = (TextView) screen.findViewById(R.id.nick_name);
        waitFor(() -> "Kim".contentEquals(nick.getText()));

        screen.findViewById(R.id.gender_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView()).getChildAt(1).performClick(); // the women label
        TextView gender = (TextView) screen.findViewById(R.id.gender_textview);
        waitFor(() -> screen.getString(R.string.personalinfo_women).contentEquals(gender.getText()));
        assertEquals("2", account.gender);
    }
}
