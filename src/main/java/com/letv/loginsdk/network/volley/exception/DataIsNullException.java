package com.letv.loginsdk.network.volley.exception;

/**
 * Raised by the request path; NetworkRequestData maps it to a DataHull data type.
 */
public class DataIsNullException extends Exception {

	public DataIsNullException() {
	}

	public DataIsNullException(String message) {
		super(message);
	}

	public DataIsNullException(String message, Throwable cause) {
		super(message, cause);
	}
}
