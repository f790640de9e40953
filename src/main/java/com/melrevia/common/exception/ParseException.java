/*
 * Wraps the cause of a response parse failure thrown by RequestBase.onParserTask.
 */
package com.melrevia.common.exception;

public class ParseException extends CustomException{
	private static final long serialVersionUID = 1L;

	public ParseException(Throwable throwable) {
		super(throwable);
	}
}
