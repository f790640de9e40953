/*
 * Names the two HTTP methods LMHttpClient compares against, plus connect, read and write timeouts
 * of 10 seconds each.
 */
package com.zalvozo.netlibrary.model;

public class LMHttpConst {
    public final static String HTTPREQUEST_POST = "POST";
    public final static String HTTPREQUEST_GET = "GET";
    public final static int HTTPCONNECTTIMEOUT = 10;//连接超时10秒
    public final static int HTTPREADTIMEOUT = 10;//读取超时10秒
    public final static int HTTPWRITETIMEOUT = 10;
}
