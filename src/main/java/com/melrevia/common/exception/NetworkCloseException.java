/*
 * Signals an interrupted connection; RequestBase.failedTask shows nothing for it.
 */
package com.melrevia.common.exception;

public class NetworkCloseException extends CustomException{
	private static final long serialVersionUID = 1L;

	public NetworkCloseException() {
		
	}
}
