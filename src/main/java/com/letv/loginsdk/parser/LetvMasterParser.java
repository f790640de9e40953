/*
 * Base for responses shaped as status, message, errorCode and a "bean" object. canParse checks
 * this envelope and records the message and error code, and getData hands only the bean object to
 * the subclass's parse.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.LetvBaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 新数据格式模板
 * 
 * 返回数据:
 * {"bean":{}, "status":1,"message":"ok","errorCode":0}
 * 
 * status为1且errorCode为0时才解析bean
 */

public class LetvMasterParser<T extends LetvBaseBean> extends
		LetvBaseParser<T, JSONObject> {
	public static final String STATUS = "status";
	public static final String MESSAGE = "message";
	public static final String ERRORCODE = "errorCode";
	public static final String BEAN = "bean";
	public static final String RESPONSETYPE = "responseType";
	public static final String ACTION = "action";

	public LetvMasterParser() {
		this(0);
	}

	public LetvMasterParser(int dataType) {
		super(dataType);
	}

	@Override
	protected T parse(JSONObject data) throws Exception {
		// Returns null; subclasses override this to build their bean.
		return null;
	}

	@Override
	protected boolean canParse(String data) {
		boolean haveData = false;
		try {
			JSONObject object = new JSONObject(data);
			// Without a status key, the error code is reset to 0 and the response is rejected.
			if (!object.has(STATUS)) {
				setErrCode(0);
			} else {
				int status = object.getInt(STATUS);
				// optInt yields 0 when errorCode is absent, so {"status":1} alone counts as
				// success, while {"status":1,"errorCode":3} is rejected with error code 3.
				int errcord = object.optInt(ERRORCODE);
				setMessage(object.optString(MESSAGE));
				setErrCode(errcord);
				if (status == 1 && errcord == 0)
					haveData = true;
			}

		} catch (JSONException e) {
			// Malformed JSON or a non-numeric status ends here and leaves haveData false.
			e.printStackTrace();
		}
		return haveData;
	}

	@Override
	protected JSONObject getData(String data) throws Exception {
		JSONObject object = new JSONObject(data);
		// Yields null when "bean" is absent or is not an object.
		return object.optJSONObject(BEAN);
	}

}
