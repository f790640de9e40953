package com.letv.letvshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SortLettersTest {

    @Test
    public void cityNamesMatchTypedPinyinAndInitials() {
        // the city filter lower-cases what is typed and looks for it in these
        assertEquals("bj", SortLetters.getInstance().getSpells("北京"));
        assertEquals("beijing", ContoEn.getFullSpell("北京"));
        assertTrue(ContoEn.getFullSpell("万达IMAX影城").startsWith("wandaimax"));
    }
}
