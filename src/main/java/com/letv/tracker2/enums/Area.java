package com.letv.tracker2.enums;

/**
 * Sales areas; each reports to its own collection host.
 */
public enum Area {
    CN("report.example"),
    HK("hk.report.example"),
    US("us.report.example"),
    IN("in.report.example"),
    RU("ru.report.example"),
    NONE("report.example");

    private final String url;

    Area(String url) {
        this.url = url;
    }

    public static String getUrl(Area area) {
        return (area == null) ? NONE.url : area.url;
    }
}
