package com.letv.letvshop.util;

/**
 * The initials of a name's pinyin ("北京" → "bj"), for matching what the user types.
 */
public class SortLetters {

    private static final SortLetters instance = new SortLetters();

    public static SortLetters getInstance() {
        return instance;
    }

    public String getSpells(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String reading = ContoEn.pinyin(c);
            sb.append(reading == null ? Character.toLowerCase(c) : reading.charAt(0));
        }
        return sb.toString();
    }
}
