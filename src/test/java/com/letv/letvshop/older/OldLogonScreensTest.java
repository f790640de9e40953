package com.letv.letvshop.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.FindPasswrodActivity;
import com.letv.letvshop.activity.LogonActivity;
import com.letv.letvshop.activity.RegisterActivity;
import com.letv.letvshop.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.shopserver.LogonServer;

/**
 * The older login, sign-up and find-password screens against the account stand-in. Nothing in the
 * running app opens LogonActivity, so it is started by its Intent as the manifest declares it;
 * sign-up and find-password are opened from its buttons, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class OldLogonScreensTest {
    private LogonServer server;

    @Before
    public void start() throws Exception {
        server = new LogonServer(80, 443);
        stub.shopserver.PortWait.start(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static LogonActivity openLogon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class);
        return Robolectric.buildActivity(LogonActivity.class, intent).setup().get();
    }

    /** Starts the screen the logon screen's button opened. */
    private static <T extends android.app.Activity> T next(LogonActivity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void anEmptyAccountIsNotSent() {
        LogonActivity screen = openLogon();
        screen.findViewById(R.id.login_btn).performClick();
        assertEquals(screen.getString(R.string.logon_input_letvcode), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void logsInWithAccountAndPassword() throws Exception {
        server.addAccount("reader@mail.example", "secret1");
        final LogonActivity screen = openLogon();
        ((EditText) screen.findViewById(R.id.username_et)).setText("reader@mail.example");
        EditText password = (EditText) screen.findViewById(R.id.password_et);
        password.setText("secret1");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod); // typed hidden
        Button login = (Button) screen.findViewById(R.id.login_btn);
        assertEquals(screen.getString(R.string.login_btnname), login.getText().toString()); // 登录, not 确定
        login.performClick();
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.logon_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppApplication.user.getLoginstate());
    }

    @Test
    public void signsUpWithTheSmsCode() throws Exception {
        LogonActivity logon = openLogon();
        logon.findViewById(R.id.register_btn).performClick();
        final RegisterActivity screen = next(logon, RegisterActivity.class);
        // the 手机注册 tab's page, in the pager under the tabs, holds the number field
        View phonePage = screen.findViewById(R.id.register_phoneregister_ly), number = screen.findViewById(R.id.register_phonenumber_et);
        assertTrue(phonePage.getParent() == screen.findViewById(R.id.register_news) && number.getParent() == phonePage && number.isShown());
        // the agreement box draws what the screen keeps: agreed at start, a tap withdraws it (注册 refuses), another agrees
        RadioButton agree = (RadioButton) screen.findViewById(R.id.phone_image);
        StateListDrawable box = (StateListDrawable) agree.getButtonDrawable();
        Drawable ticked = box.getStateDrawable(box.findStateDrawableIndex(new int[] {android.R.attr.state_selected}));
        assertSame(ticked, box.getCurrent());
        agree.performClick();
        assertNotSame(ticked, box.getCurrent());
        screen.findViewById(R.id.register_phonebtn).performClick();
        assertEquals(screen.getString(R.string.read_and_agree), ShadowToast.getTextOfLatestToast());
        agree.performClick();
        assertSame(ticked, box.getCurrent());
        ((EditText) screen.findViewById(R.id.register_phonenumber_et)).setText("13800000001");
        screen.findViewById(R.id.getcode_btn).performClick();
        waitFor(() -> server.smsCode("13800000001") != null);
        ((EditText) screen.findViewById(R.id.register_code_et)).setText(server.smsCode("13800000001"));
        ((EditText) screen.findViewById(R.id.register_password_et)).setText("secret2");
        screen.findViewById(R.id.register_phonebtn).performClick();
        waitFor(() -> server.hasAccount("13800000001"));
        // the number that takes SMS sign-ups is shown too
        waitFor(() -> LogonServer.SMS_NUMBER.contentEquals(
                ((TextView) screen.findViewById(R.id.register_telphone_tv)).getText()));
    }

    @Test
    public void sendsThePasswordResetEmail() throws Exception {
        server.addAccount("reader@mail.example", "secret1");
        LogonActivity logon = openLogon();
        logon.findViewById(R.id.findpwd_btn).performClick();
        FindPasswrodActivity screen = next(logon, FindPasswrodActivity.class);
        ((EditText) screen.findViewById(R.id.findpwd_inputemail_et)).setText("reader@mail.example");
        screen.findViewById(R.id.findpwd_sendemail).performClick();
        waitFor(() -> server.resetEmails().contains("reader@mail.example"));
    }
}
