package com.letv.loginsdk;

import static org.junit.Assert.assertArrayEquals;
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.letv.letvshop.app.ModelManager;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.LetvRegisterPasswordActivity;
import com.letv.loginsdk.activity.MessageAuthCodeActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.letv.loginsdk.activity.VerifyPwdActivity;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.utils.FileUtils;
import com.letv.loginsdk.utils.LetvUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.AccountServerStandIn;

/**
 * Account jobs a calling app and a new user start from the login SDK's public entries, against the
 * account server stand-in (the JVM's https proxy, as in LoginSdkScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {

    private static AccountServerStandIn server;
    private static SSLSocketFactory defaultSslFactory;
    private final AtomicReference<LetvBaseBean> loggedIn = new AtomicReference<LetvBaseBean>();
    private final LoginSuccessCallBack caller = new LoginSuccessCallBack() {
        @Override
        public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean userBean) {
            loggedIn.set(userBean);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServerStandIn(AccountJobsTest.class.getResourceAsStream("/accountserver/stand-in.p12"));
        int port = server.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        defaultSslFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSslFactory);
        server.stop();
    }

    @Before
    public void initSdk() throws Exception {
        Field context = PreferencesManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null); // each test has a new Application
        LetvLoginSdkManager.initSDK(RuntimeEnvironment.getApplication(), "test", false, true, true, true, true, true);
        waitFor(() -> "0086".equals(PreferencesManager.getInstance().getCurrentAreaCode()));
    }

    @After
    public void restoreCallerChoices() {
        LetvUtils.setCurrentArea("CN");
        LoginSdkManager.getInstance().setShowOneStepLoginBtn(false);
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
    public void emailRegistrationOutsideCnMakesTheEmailsAccountAndSignsItIn() throws Exception {
        server.addAccount("taken@mail.example", "secret20");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginSdk sdk = new LoginSdk();
        sdk.initLoginSDKCurrentArea("HK");
        sdk.login(host, caller);
        LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class, nextScreen(host)).setup().get();
        login.findViewById(R.id.register_now_textView).performClick();
        LetvRegisterActivity emailStep = Robolectric.buildActivity(LetvRegisterActivity.class, nextScreen(login)).setup().get();
        EditText email = (EditText) emailStep.findViewById(R.id.phone_number_edittext);
        email.setText("taken@mail.example");
        emailStep.findViewById(R.id.regist_btn).performClick();
        waitFor(() -> "email already registered".equals(ShadowToast.getTextOfLatestToast()));

        email.setText("kim@mail.example");
        emailStep.findViewById(R.id.regist_btn).performClick();
        Intent passwordIntent = nextScreen(emailStep);
        assertEquals(LetvRegisterPasswordActivity.class.getName(), passwordIntent.getComponent().getClassName());
        LetvRegisterPasswordActivity passwordStep = Robolectric.buildActivity(LetvRegisterPasswordActivity.class, passwordIntent).setup().get();
        ((EditText) passwordStep.findViewById(R.id.password_edittext)).setText("newpass21");
        Button next = (Button) passwordStep.findViewById(R.id.password_nextstep_btn);
        waitFor(next::isEnabled); // after the server's weak-password check
        next.performClick();
        Intent codeIntent = nextScreen(passwordStep);
        assertEquals(MessageAuthCodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        MessageAuthCodeActivity codeStep = Robolectric.buildActivity(MessageAuthCodeActivity.class, codeIntent).setup().get();
        ((EditText) codeStep.findViewById(R.id.edittext)).setText(server.smsCode("kim@mail.example")); // the code mailed
        waitFor(() -> shadowOf(codeStep).getResultCode() == 250);
        shadowOf(passwordStep).receiveResult(codeIntent, 250, shadowOf(codeStep).getResultIntent());
        shadowOf(emailStep).receiveResult(passwordIntent, 250, shadowOf(passwordStep).getResultIntent());
        UserBean user = (UserBean) loggedIn.get();
        assertEquals(server.account("kim@mail.example").uid, user.getUid());
        assertEquals("kim@mail.example", user.getEmail());
        assertEquals(user.getUid(), server.uidOfToken(user.getSsoTK()));
        assertEquals("newpass21", server.account("kim@mail.example").password);
    }

    @Test
    public void secondVerificationRefusesAWrongPasswordAndPassesTheRightOne() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000022", "secret22");
        AtomicReference<VerifyPwdCallBackInterface.VerifyPwdState> heard = new AtomicReference<VerifyPwdCallBackInterface.VerifyPwdState>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeEcoLoginSdkFactory.createSdkManager().initSdk(RuntimeEnvironment.getApplication(), "test")
                .secondLoginVerification(host, server.newToken(account), "", "13800000022", "", heard::set);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyPwdActivity.class.getName(), next.getComponent().getClassName());
        VerifyPwdActivity screen = Robolectric.buildActivity(VerifyPwdActivity.class, next).setup().get();
        EditText password = (EditText) screen.findViewById(R.id.password_edittext);
        Button confirm = (Button) screen.findViewById(R.id.password_nextstep_btn);
        password.setText("secret23");
        confirm.performClick();
        waitFor(() -> screen.getString(R.string.verify_phone_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(heard.get());
        assertFalse(screen.isFinishing());

        password.setText("secret22");
        confirm.performClick();
        waitFor(() -> heard.get() != null);
        assertEquals(VerifyPwdCallBackInterface.VerifyPwdState.SUCCESS, heard.get());
        assertTrue(screen.isFinishing());
    }

    /** The personal page the shop app's login opens for a signed-in SDK user. */
    private static PersonalInfoActivity personalPageFromShopLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.getInstance().getLogonModel().showLogonPage(host, null);
        Intent next = nextScreen(host);
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
    }

    private static byte[] shownBytes(ImageView view) throws Exception {
        Drawable head = view.getDrawable();
        if (!(head instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap shown = ((BitmapDrawable) head).getBitmap();
        String path = shadowOf(shown).getCreatedFromPath();
        return path != null ? Files.readAllBytes(new File(path).toPath()) : shadowOf(shown).getCreatedFromBytes();
    }

    @Test
    public void personalPageChoosesTheAreaAndUploadsTheHeadPicture() throws Exception {
        AccountServerStandIn.Account account = server.addAccount("13800000023", "secret23");
        PreferencesManager.getInstance().setSso_tk(server.newToken(account));
        PersonalInfoActivity screen = personalPageFromShopLogin();

        screen.findViewById(R.id.address_area_layout).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView areas = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("广东", areas.getAdapter().getItem(1));
        areas.performItemClick(null, 1, 1);
        assertEquals("深圳", areas.getAdapter().getItem(1));
        areas.performItemClick(null, 1, 1);
        TextView area = (TextView) screen.findViewById(R.id.area_textview);
        waitFor(() -> "广东 深圳".contentEquals(area.getText()));
        assertEquals("深圳", account.city);

        ImageView head = (ImageView) screen.findViewById(R.id.head_iamgeview);
        head.performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick(); // Album
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(5, crop.requestCode);
        Bitmap cropped = Bitmap.createBitmap(298, 298, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        byte[] uploaded = Files.readAllBytes(new File(FileUtils.getBitmapCachePath(), "head.jpg").toPath());
        waitFor(() -> shownBytes(head) != null);
        assertArrayEquals(uploaded, shownBytes(head));

        // opened again, the page shows the account's area and picture (getUserByID's)
        PersonalInfoActivity again = personalPageFromShopLogin();
        waitFor(() -> "广东 深圳".contentEquals(((TextView) again.findViewById(R.id.area_textview)).getText()));
        ImageView headAgain = (ImageView) again.findViewById(R.id.head_iamgeview);
        waitFor(() -> shownBytes(headAgain) != null);
        assertArrayEquals(uploaded, shownBytes(headAgain));
    }

    @Test
    public void oneStepLoginSignsInTheSimsNumberMakingItsAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000024");
        LoginSdkManager.getInstance().setShowOneStepLoginBtn(true);
        // the phone's SMS service, which Robolectric lacks (SmsManager asks it for the SIM's subscription)
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSdk().login(host, caller);
        LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class, nextScreen(host)).setup().get();
        View oneStep = login.findViewById(R.id.one_step_login_tv);
        assertTrue(oneStep.isShown());
        oneStep.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_sure_tv).performClick();
        // the key goes out by SMS from the SIM; the phone reports it sent
        waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        Intent sent = shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
        login.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
        waitFor(() -> loggedIn.get() != null);
        UserBean user = (UserBean) loggedIn.get();
        assertNotNull(server.account("13900000024"));
        assertEquals(server.account("13900000024").uid, user.getUid());
        assertEquals(user.getUid(), server.uidOfToken(user.getSsoTK()));
        assertTrue(login.isFinishing());
    }
}
