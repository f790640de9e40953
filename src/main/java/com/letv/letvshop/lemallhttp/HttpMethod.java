/*
 * Names the two request methods a request config may carry.
 */
package com.letv.letvshop.lemallhttp;

public interface HttpMethod {
    public static final String HTTPREQUESTMETHOD_GET = "GET";
    public static final String HTTPREQUESTMETHOD_POST = "POST";

}
