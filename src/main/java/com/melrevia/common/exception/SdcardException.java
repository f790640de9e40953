/*
 * Signals storage card failures as a checked CustomException, with an optional integer code that
 * callers read back through getErrorCode and can compare with the constants below.
 */
package com.melrevia.common.exception;

public class SdcardException extends CustomException {
	private static final long serialVersionUID = 1L;

	public static final int SDCARD_ERROR = 0x1;
	public static final int OTHE＿ERROR = 0x2;
	public static final int SDCARD_FULL = 0x3;

	/**
	 * Stays 0, matching none of the constants above, unless the message-and-code constructor is
	 * used.
	 */
	private int errorCode;

	public SdcardException() {
		super();
	}

	public SdcardException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Only this constructor sets the code, and it keeps any int as given, with no check against
	 * the constants.
	 */
	public SdcardException(String detailMessage, int code) {
		super(detailMessage);
		this.errorCode = code;
	}

	/**
	 * Keeps the underlying cause but leaves errorCode at 0.
	 */
	public SdcardException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
