/*
 * Exception that wraps an underlying cause, so the original throwable stays reachable through
 * getCause.
 */
package com.letv.interact.common.exception;

public class ParseException extends CustomException {
	private static final long serialVersionUID = 1L;

	public ParseException(Throwable throwable) {
		super(throwable);
	}

}
