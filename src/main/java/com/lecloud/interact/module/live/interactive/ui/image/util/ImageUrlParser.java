package com.lecloud.interact.module.live.interactive.ui.image.util;

/**
 * Sticker image fields hold "small,in,big" URLs; the icon is the small one. A single URL is
 * answered as it is.
 */
public class ImageUrlParser {
    public static String extractIconUrl(String url) {
        if (url == null) {
            return null;
        }
        int comma = url.indexOf(',');
        return comma < 0 ? url : url.substring(0, comma);
    }
}
