package com.letv.letvshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void uuidFromTheStartingBundleIsWhatTheCartReads() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", "user-42");
        CommonUtil.saveUserUUID(context, bundle);
        // the cart models read the device id of their requests this way
        assertEquals("user-42", SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid"));

        // a bundle without a uuid keeps the one already saved
        CommonUtil.saveUserUUID(context, new Bundle());
        assertEquals("user-42", SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid"));
    }

    @Test
    public void versionsCompareByNumberNotByText() {
        assertTrue(CommonUtil.compareVersion("1.10.0", "1.9.9") > 0);
        assertTrue(CommonUtil.compareVersion("1.6.6", "1.6.6.1") < 0);
        assertEquals(0, CommonUtil.compareVersion("2.0", "2.0.0"));
    }
}
