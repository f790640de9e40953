/*
 * Exception that carries an integer state telling callers which kind of failure occurred: no
 * network, an HTTP status, IO, JSON or AES errors.
 */
package com.letv.lepaysdk.network;

/**
 * <b>功能：</b>封装一些自定义的错误处理类<br>
 */
public class LePaySDKException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int STATE_NONETWORK = 0;// 网络连接错误
	public static final int STATE_HTTPSTATUSEXCEPTION_404 = 1;// 网络连接错误404
	public static final int STATE_HTTPSTATUSEXCEPTION_500 = 2;// 网络连接错误500
	public static final int STATE_HTTPSTATUSEXCEPTION_OTHER = 3;// 其他网络连接错误
	public static final int STATE_IOEXCEPTION = 4;// IO错误
	public static final int STATE_JSONEXCEPTION = 5;// JSON转换错误
	public static final int STATT_AESEXCEPTION = 6;// AES加解密错误
	/**
	 * -1 means no state has been set yet.
	 */
	private int exceptionState = -1;

	public int getExceptionState() {
		return exceptionState;
	}

	public void setExceptionState(int exceptionState) {
		this.exceptionState = exceptionState;
	}

	/**
	 * Maps the status of a CommonHttpClient.HttpStatusException: 404 gives 1, 500 gives 2, and any
	 * other code, e.g. 403, gives 3.
	 */
	public void setHttpStatusExceptionState(CommonHttpClient.HttpStatusException e) {
		switch (e.getStatusCode()) {
		case 404:
			exceptionState = STATE_HTTPSTATUSEXCEPTION_404;
			break;
		case 500:
			exceptionState = STATE_HTTPSTATUSEXCEPTION_500;
			break;
		default:
			exceptionState = STATE_HTTPSTATUSEXCEPTION_OTHER;
			break;
		}
	}
}
