/*
 * Signals a timeout; RequestBase.failedTask maps it to the timeout message.
 */
package com.melrevia.common.exception;

public class NetworkTimeoutException extends CustomException{
	private static final long serialVersionUID = 1L;

	public NetworkTimeoutException() {
		
	}
}
