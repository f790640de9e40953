package com.letv.letvshop.app;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppApplicationTest {
    @BeforeClass
    public static void saveHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @AfterClass
    public static void restoreHandler() {
        stub.shopserver.PortWait.restoreHandler();
    }

    @Test
    public void screenMetricsAreTheDisplaysAfterStart() {
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, AppApplication.ScreenWidth);
        assertEquals(display.heightPixels, AppApplication.ScreenHeight);
        assertEquals(display.density, AppApplication.ScreenDensity, 0f);
        // not 0, which the older screens would divide by
        assertEquals(true, AppApplication.ScreenWidth > 0 && AppApplication.ScreenHeight > 0 && AppApplication.ScreenDensity > 0);
    }
}
