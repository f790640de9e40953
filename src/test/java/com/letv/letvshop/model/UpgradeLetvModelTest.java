package com.letv.letvshop.model;

import static org.junit.Assert.assertEquals;
import static stub.shopserver.PortWait.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.standin.UpgradeServerStandIn;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.SettingActivity;
import com.letv.letvshop.app.AppApplication;

import org.junit.After;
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

/**
 * The settings screen's version row asks UpgradeLetvModel, which checks with the upgrade server
 * stand-in under the app's public upgrade key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpgradeLetvModelTest {
    private UpgradeServerStandIn server;

    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @Before
    public void setUp() throws Exception {
        server = new UpgradeServerStandIn();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
        stub.shopserver.PortWait.restoreHandler();
    }

    @Test
    public void versionRowAnswersNoneThenTheNewVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();

        server.publish(AppApplication.UPGRADE_PUBLIC_KEY, "4.3.6", "Shop 4.3.6", "", UpgradeInfo.UPTYPE_NOT_FORCE);
        screen.findViewById(R.id.setting_vesionupdate).performClick();
        String newest = screen.getString(R.string.upgrade_newest_version);
        waitFor(() -> newest.equals(ShadowToast.getTextOfLatestToast()));

        server.publish(AppApplication.UPGRADE_PUBLIC_KEY, "4.3.10", "Shop 4.3.10", "Faster checkout", UpgradeInfo.UPTYPE_NOT_FORCE);
        screen.findViewById(R.id.setting_vesionupdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Faster checkout", ((TextView) offer.findViewById(R.id.upgrade_dialog_desc)).getText().toString());
    }
}
