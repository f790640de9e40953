/*
 * Checked exception type that adds no state or constructors to CustomException.
 */
package com.letv.interact.common.exception;

public class NetworkTimeoutException extends CustomException {
	private static final long serialVersionUID = 1L;
}
