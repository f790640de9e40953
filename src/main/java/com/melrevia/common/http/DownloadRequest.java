/*
 * Concrete RequestBase whose callbacks do nothing. It is built through the no-context constructor,
 * so its false returns from the code and failure hooks bring up no retry dialog.
 */
package com.melrevia.common.http;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRequest extends RequestBase{

	@Override
	public boolean onHandleCode(int code, String message, Object object) {
		return false;
	}

	@Override
	public Object onParserData(JSONObject jsonObject) throws JSONException {
		return null;
	}

	@Override
	public boolean onRequestFailed(String message) {
		return false;
	}

	@Override
	public void onRequestSuccess(Object object) {
		
	}

	@Override
	public void onRequestCancel() {
		
	}
}
