/*
 * Checked base exception whose four constructors pass a message, a cause, both or neither straight
 * to Exception.
 */
package com.melrevia.common.exception;

public class CustomException extends Exception {
	private static final long serialVersionUID = 1L;

	public CustomException() {
		super();
	}

	public CustomException(String detailMessage) {
		super(detailMessage);
	}

	public CustomException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CustomException(Throwable throwable) {
		super(throwable);
	}

}
