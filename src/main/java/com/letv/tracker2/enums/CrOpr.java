package com.letv.tracker2.enums;

/**
 * Carrier operators with a collection host of their own. The app names none, so Agnes reports
 * to its area's host.
 */
public enum CrOpr {
    ;

    private String url;

    public static String getUrl(CrOpr copr) {
        return copr.url;
    }
}
