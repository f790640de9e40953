/*
 * Checked exception whose no-argument form passes an empty message instead of null.
 */
package com.melrevia.common.exception;

public class NetworkConnectException extends CustomException {
	private static final long serialVersionUID = 1L;

	public NetworkConnectException() {
		super("");
	}

	public NetworkConnectException(String detailMessage) {
		super(detailMessage);
	}
}
