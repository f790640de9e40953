package com.letv.letvshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    @Test
    public void replyEncryptedWithTheKeyDecryptsBack() {
        EncryptUtil util = new EncryptUtil("0123456789abcdef", "fedcba9876543210");
        String sealed = util.encrypt("{\"status\":200}");
        assertNotEquals("", sealed);
        assertEquals("{\"status\":200}", util.decrypt(sealed));
        assertEquals("", new EncryptUtil("ffffffffffffffff", "fedcba9876543210").decrypt(sealed));
    }
}
