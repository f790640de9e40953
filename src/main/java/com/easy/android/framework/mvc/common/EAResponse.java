package com.easy.android.framework.mvc.common;

/**
 * What a command hands back to its listener: the data it sent (usually a parsed bean).
 */
public class EAResponse {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
