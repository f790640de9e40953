package com.letv.loginsdk.network.volley.exception;

/**
 * Raised by the request path; NetworkRequestData maps it to a DataHull data type.
 */
public class DataIsErrException extends Exception {

	public DataIsErrException() {
	}

	public DataIsErrException(String message) {
		super(message);
	}

	public DataIsErrException(String message, Throwable cause) {
		super(message, cause);
	}
}
