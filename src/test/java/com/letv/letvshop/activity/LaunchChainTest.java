package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.AppConstant;
import com.letv.letvshop.upgrade_push.Buildercation;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.shared.widget.LeNeverPermissionRequestDialog;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stub.shopserver.ServiceServer;
import stub.shopserver.ShopServer;

/** The start: launcher → (start ad) → main screen, and the launcher's permission refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class LaunchChainTest {

    private ShopServer server;

    /** Before the app starts: its LMCrashManager would end the test JVM on an uncaught exception. */
    @BeforeClass
    public static void saveHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @Before
    public void startServer() throws Exception {
        stub.shopserver.PortWait.restoreHandler();
        // the shop's host maps to localhost
        server = stub.shopserver.PortWait.start(new ServiceServer(80, 443)); // the whole stand-in
    }

    @After
    public void stopServer() {
        server.stop();
        stub.shopserver.PortWait.restoreHandler();
    }

    /** The next activity started, waiting (bounded) for the home init's reply to come back. */
    private static Intent awaitStarted() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = app.getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static Intent launch(Class<?> next) throws InterruptedException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), next);
    }

    private static Intent launch(Intent open, Class<?> next) throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, open).setup();
        Intent started = awaitStarted();
        assertNotNull("the launcher opened nothing", started);
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        return started;
    }

    private static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstant.ZALVOZO_REQUESTPERMISSIONS);
    }

    @Test
    public void launcherReachesMainScreen() throws Exception {
        grantAll();
        Intent main = launch(MainActivity.class);
        try {
            Robolectric.buildActivity(MainActivity.class, main).setup();
            fail("the main screen started React without a JS engine");
        } catch (UnsatisfiedLinkError e) {
            // The Java side runs up to starting the React application; the JS engine's native
            // half (and the bundle with the tabs) does not exist on this JVM.
            assertTrue(stackHas(e, "com.facebook.react.ReactRootView", "startReactApplication"));
        }
        assertNotNull(LMReactJSManager.getInstance().getLMNativeCallback("react_android_MainActivity"));
    }

    private static boolean stackHas(Throwable e, String cls, String method) {
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().equals(cls) && el.getMethodName().equals(method)) return true;
        }
        return false;
    }

    @Test
    public void cachedAdShowsBeforeMainScreen() throws Exception {
        grantAll();
        SharedPrefUtils.writeStringToSP(RuntimeEnvironment.getApplication(), "startupAdv",
                "drawable://" + R.drawable.splash_background);
        SharedPrefUtils.writeStringToSP(RuntimeEnvironment.getApplication(), "startupType", "12");
        SharedPrefUtils.writeStringToSP(RuntimeEnvironment.getApplication(), "startupLink", "SKU1");
        Intent ad = launch(StartAdvertiseActivity.class);
        StartAdvertiseActivity adActivity = Robolectric.buildActivity(StartAdvertiseActivity.class, ad).setup().get();
        adActivity.findViewById(R.id.start_adver_adver).performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("12", main.getBundleExtra("bundle").getString("ad_type"));
        assertEquals("SKU1", main.getBundleExtra("bundle").getString("ad_link"));
        assertTrue(adActivity.isFinishing());
    }

    /** A push notification's tap: the main screen opens on its target, the cached start ad skipped. */
    @Test
    public void pushTapHandsItsTargetToMainScreen() throws Exception {
        grantAll();
        SharedPrefUtils.writeStringToSP(RuntimeEnvironment.getApplication(), "startupAdv",
                "drawable://" + R.drawable.splash_background);
        PendingIntent tap = new Buildercation(RuntimeEnvironment.getApplication()).getDefalutIntent(1, "12", "P1001");
        Intent main = launch(shadowOf(tap).getSavedIntent(), MainActivity.class);
        assertEquals("12", main.getBundleExtra("bundle").getString("ad_type"));
        assertEquals("P1001", main.getBundleExtra("bundle").getString("ad_link"));
    }

    @Test
    public void refusedPermissionStopsAtDialog() {
        for (String name : AppConstant.ZALVOZO_REQUESTPERMISSIONS) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        splash.onRequestPermissionsResult(100, AppConstant.ZALVOZO_REQUESTPERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LeNeverPermissionRequestDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
