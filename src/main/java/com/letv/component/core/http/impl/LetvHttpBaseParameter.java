package com.letv.component.core.http.impl;

/**
 * A request's address, method and parameters. type 8194 is GET (parameters in the query), 8193 is
 * POST (parameters in the body).
 */
public abstract class LetvHttpBaseParameter {

    public static final int TYPE_POST = 8193;
    public static final int TYPE_GET = 8194;

    public String baseUrl;
    public String httpMethod;
    public int type;

    public LetvHttpBaseParameter(String baseUrl, String httpMethod, int type) {
        this.baseUrl = baseUrl;
        this.httpMethod = httpMethod;
        this.type = type;
    }

    /** The parameters, as "?a=1&b=2" for GET or "a=1&b=2" for POST. */
    public abstract StringBuilder encodeUrl();

    /** A body that replaces the encoded parameters of a POST; none by default. */
    public byte[] getHttpBodyBytes() {
        return null;
    }
}
