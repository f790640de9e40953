package com.zalvozo.commonlibrary.reactnative.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.easy.android.framework.EAApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.zalvozo.commonlibrary.reactnative.env.LMReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = EAApplication.class)
public class LMReactNativeHostTest {

    @Test
    public void initFrameworkMakesTheApplicationAReactHostWithTheLibraryAndAppPackages() throws Exception {
        EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
        ReactPackage appPackage = new MainReactPackage();
        // the framework starts once per process: undo an earlier app start in this JVM
        java.lang.reflect.Field initialized = com.zalvozo.commonlibrary.base.LMBaseApplication.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        LMReactNativeHostModel.getInstance().reactPackages.clear();
        LMReactNativeHostModel.getInstance().resetCurrentReactNativeHost();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        app.initFramewok(false, Collections.singletonList(appPackage));
        Thread.setDefaultUncaughtExceptionHandler(previous); // the crash manager would end the test JVM

        ReactNativeHost host = app.getReactNativeHost();

        assertFalse(host.getUseDeveloperSupport());
        assertNotNull(host.getReactInstanceManager());
        assertSame(host, app.getReactNativeHost());
        java.util.List<ReactPackage> packages = LMReactNativeHostModel.getInstance().reactPackages;
        assertEquals(3, packages.size());
        assertTrue(packages.get(0) instanceof MainReactPackage);
        assertTrue(packages.get(1) instanceof LMReactPackage);
        assertSame(appPackage, packages.get(2));
    }
}
