package com.letv.interact.common.socket;

public enum EngineStatus {
	/**
	 * 连接中
	 */
	CONNECTING,

	/**
	 * 成功
	 */
	SUCCEEDED,

	/**
	 * 连接中断
	 */
	DISCONNECT,

	/**
	 * 失败
	 */
	FAILED
}
