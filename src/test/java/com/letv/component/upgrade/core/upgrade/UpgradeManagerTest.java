package com.letv.component.upgrade.core.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.standin.UpgradeServerStandIn;
import com.letv.shared.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    private static final String APP_KEY = "shop-app-key";

    private UpgradeServerStandIn server;
    private Activity activity;
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private UpgradeInfo data;

    private final UpgradeCallBack callBack = new UpgradeCallBack() {
        @Override
        public void upgradeData(UpgradeInfo info, int idx, int total) {
        }

        @Override
        public void setUpgradeData(UpgradeInfo info) {
            data = info;
        }

        @Override
        public void setUpgradeState(int state) {
            states.add(state);
        }

        @Override
        public void setUpgradeType(int type, int isForce) {
            types.add(type);
            types.add(isForce);
        }

        @Override
        public void exitApp() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new UpgradeServerStandIn();
        server.useAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "1.2";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void check(int checkType) throws InterruptedException {
        UpgradeManager manager = new UpgradeManager();
        manager.init(activity, "shop", false, APP_KEY, R.layout.upgrade_dialog_view, R.style.upgrade_dialog_style);
        manager.upgrade(callBack, CheckUpgradeController.CHECK_BY_SELF, checkType);
        for (int i = 0; i < 500 && states.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void newerReleaseIsOfferedInThePrompt() throws Exception {
        server.publish(APP_KEY, "1.10", "Shop 1.10", "Faster checkout", UpgradeInfo.UPTYPE_NOT_FORCE);

        check(CheckUpgradeController.CHECK_TYPE_AUTO);

        assertEquals(UpgradeInfo.UPGRADE_YES, (int) states.get(0));
        assertEquals("1.10", data.getVerName());
        assertEquals(UpgradeInfo.UPTYPE_NOT_FORCE, data.getUptype());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Faster checkout", ((TextView) dialog.findViewById(R.id.upgrade_dialog_desc)).getText().toString());
    }

    @Test
    public void acceptingDownloadsThePackageAndOpensTheInstaller() throws Exception {
        server.publish(APP_KEY, "1.10", "Shop 1.10", "Faster checkout", UpgradeInfo.UPTYPE_NOT_FORCE);
        check(CheckUpgradeController.CHECK_TYPE_USER);

        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_ok).performClick();
        Intent installer = null;
        for (int i = 0; i < 500 && installer == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        }

        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(installer.getData().getPath());
        assertEquals(UpgradeServerStandIn.PACKAGE_BYTES, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void sameVersionAnswersNoneAndUserIsTold() throws Exception {
        server.publish(APP_KEY, "1.2", "Shop 1.2", "", UpgradeInfo.UPTYPE_NOT_FORCE);

        check(CheckUpgradeController.CHECK_TYPE_USER);

        assertEquals(UpgradeInfo.UPGRADE_NO, (int) states.get(0));
        assertNull(data);
        assertEquals(activity.getString(R.string.upgrade_newest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decliningForcedUpgradeReportsForceRefused() throws Exception {
        server.publish(APP_KEY, "2.0", "Shop 2.0", "Required", UpgradeInfo.UPTYPE_FORCE);

        check(CheckUpgradeController.CHECK_TYPE_AUTO);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.upgrade_dialog_cancel).performClick();
        assertEquals(2, types.size());
        assertEquals(UpgradeInfo.UPTYPE_FORCE, (int) types.get(0));
        assertEquals(201, (int) types.get(1));
    }

    @Test
    public void unknownAppKeyIsAFailedCheck() throws Exception {
        check(CheckUpgradeController.CHECK_TYPE_AUTO);

        assertEquals(UpgradeManager.STATE_CHECK_FAILED, (int) states.get(0));
        assertNull(data);
    }
}
