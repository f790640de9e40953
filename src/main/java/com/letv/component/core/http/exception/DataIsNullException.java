package com.letv.component.core.http.exception;

import logging.LogUtil;

public class DataIsNullException extends Exception {
    
    private static final long serialVersionUID = 1L;
    
    private String message;
    
    public DataIsNullException(String message) {
        this.message = message;
    }
    
    // Logs the message instead of printing a stack trace
    @Override
    public void printStackTrace() {
        LogUtil.error(this.message);
    }
    
}
