package com.letv.lepaysdk.network;

import org.json.JSONObject;

/**
 * A refused cashier request: the server's code, text and data (empty when it sent none).
 */
public class JsonResponse {
    public int code;
    public String msg;
    public JSONObject data = new JSONObject();
}
