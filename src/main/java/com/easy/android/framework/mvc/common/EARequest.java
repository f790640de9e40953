package com.easy.android.framework.mvc.common;

/**
 * What a command is run with: the caller's data (usually the server's JSON text).
 */
public class EARequest {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
