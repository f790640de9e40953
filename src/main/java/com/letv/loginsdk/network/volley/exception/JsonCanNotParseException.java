package com.letv.loginsdk.network.volley.exception;

/**
 * Raised by the request path; NetworkRequestData maps it to a DataHull data type.
 */
public class JsonCanNotParseException extends Exception {

	public JsonCanNotParseException() {
	}

	public JsonCanNotParseException(String message) {
		super(message);
	}

	public JsonCanNotParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
