package com.letv.lepaysdk.utils;

import java.util.HashMap;

/**
 * The cashier's skin: colour values and image URLs by name ("mainBackColor", "checkedBoxImg", ...).
 */
public class CacheMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
