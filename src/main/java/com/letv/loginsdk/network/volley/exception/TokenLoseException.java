package com.letv.loginsdk.network.volley.exception;

/**
 * Raised by the request path; NetworkRequestData maps it to a DataHull data type.
 */
public class TokenLoseException extends Exception {

	public TokenLoseException() {
	}

	public TokenLoseException(String message) {
		super(message);
	}

	public TokenLoseException(String message, Throwable cause) {
		super(message, cause);
	}
}
