/*
 * An exception that keeps its own message field instead of passing it to the superclass, so
 * getMessage returns null.
 */
package com.letv.component.core.http.exception;

import android.util.Log;

public class DataIsNullException extends Exception {
    
    private static final long serialVersionUID = 1L;
    
    private String message;
    
    public DataIsNullException(String message) {
        this.message = message;
    }
    
    // Logs the message instead of printing a stack trace
    @Override
    public void printStackTrace() {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e("DataIsNullException", String.valueOf(this.message));
    }
    
}
