package com.letv.loginsdk.network.volley.exception;

/**
 * Raised by the request path; NetworkRequestData maps it to a DataHull data type.
 */
public class DataNoUpdateException extends Exception {

	public DataNoUpdateException() {
	}

	public DataNoUpdateException(String message) {
		super(message);
	}

	public DataNoUpdateException(String message, Throwable cause) {
		super(message, cause);
	}
}
