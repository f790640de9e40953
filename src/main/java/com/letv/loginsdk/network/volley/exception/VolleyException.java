package com.letv.loginsdk.network.volley.exception;

/**
 * Raised by the request path; NetworkRequestData maps it to a DataHull data type.
 */
public class VolleyException extends Exception {

	public VolleyException() {
	}

	public VolleyException(String message) {
		super(message);
	}

	public VolleyException(String message, Throwable cause) {
		super(message, cause);
	}
}
