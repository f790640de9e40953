package com.letv.loginsdk.utils;

/**
 * Logs a failed request of the SDK.
 */
public class LetvLogApiTool {

	public static void createExceptionInfo(int errorCode, String message, String url, String sourceData) {
		LogInfo.log("LetvLogApiTool", "request error " + errorCode + " " + message + " url=" + url);
	}
}
