package com.letv.letvshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathsTest {

    @Test
    public void orderSumsStayExactDecimals() {
        // 0.1 + 0.2 in double arithmetic is 0.30000000000000004
        assertEquals("0.3", Maths.add("0.1", "0.2"));
        assertEquals("70", Maths.subtract("100", "30"));
        // the cookie expiry: token date plus timeout seconds in milliseconds stays a whole number
        assertEquals(1060000L, Long.parseLong(Maths.add("1000000", Maths.multiply("60", "1000"))));
        assertEquals("10.00", Maths.doubleStrFormat("10"));
        assertFalse(Maths.lessThan("80", "70"));
        assertTrue(Maths.lessThan("30", "100"));
        assertFalse(Maths.isNotZero("0.00"));
    }

    @Test
    public void cheapestInstalmentComesFirst() {
        List<String> amounts = new ArrayList<>(Arrays.asList("100.00", "25.50", "9.90"));
        Maths.lessThanBig(amounts);
        assertEquals("9.90", amounts.get(0));
        assertEquals("34.00", Maths.calculateFlower("100", "3", "0.02"));
    }

    @Test
    public void imagePathsGetTheImageHost() {
        assertEquals(Maths.IMAGE_HOST + "/a/b.jpg", Maths.MatchImgUrl("a/b.jpg"));
        assertEquals("http://x.example/b.jpg", Maths.MatchImgUrl("http://x.example/b.jpg"));
        assertEquals("", Maths.MatchImgUrl(null));
    }
}
