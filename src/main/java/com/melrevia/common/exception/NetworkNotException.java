/*
 * Signals no network; RequestBase.failedTask maps it to the no-network message.
 */
package com.melrevia.common.exception;

public class NetworkNotException extends CustomException{
	private static final long serialVersionUID = 1L;

	public NetworkNotException() {
		
	}
}
