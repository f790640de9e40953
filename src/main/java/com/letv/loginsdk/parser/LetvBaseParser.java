package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the SDK's parsers: canParse checks the envelope, getData takes the part to parse and
 * parse turns it into the bean. D is the type of that part (JSONObject or String).
 */
public abstract class LetvBaseParser<T extends LetvBaseBean, D> {

	private final int mDataType;
	private int mErrCode;
	private String mMessage = "";

	public LetvBaseParser(int dataType) {
		mDataType = dataType;
	}

	protected abstract boolean canParse(String data);

	protected abstract D getData(String data) throws Exception;

	protected abstract T parse(D data) throws Exception;

	public boolean hasUpdate() {
		return true;
	}

	/**
	 * Runs canParse, getData and parse on the response text.
	 */
	public T initialParse(String data) throws ParseException, DataIsNullException, JsonCanNotParseException, DataNoUpdateException {
		if (TextUtils.isEmpty(data)) {
			throw new DataIsNullException();
		}
		if (!canParse(data)) {
			if (!hasUpdate()) {
				throw new DataNoUpdateException();
			}
			throw new JsonCanNotParseException(data);
		}
		D part;
		try {
			part = getData(data);
		} catch (Exception e) {
			throw new ParseException(e.getMessage(), e);
		}
		if (part == null) {
			throw new DataIsNullException();
		}
		try {
			return parse(part);
		} catch (Exception e) {
			throw new ParseException(e.getMessage(), e);
		}
	}

	public int getDataType() {
		return mDataType;
	}

	public int getErrCode() {
		return mErrCode;
	}

	protected void setErrCode(int errCode) {
		mErrCode = errCode;
	}

	public String getMessage() {
		return mMessage;
	}

	protected void setMessage(String message) {
		mMessage = message;
	}

	public String getMarkId() {
		return "";
	}

	protected boolean isNull(JSONObject object) {
		return object == null || object == JSONObject.NULL;
	}

	protected boolean has(JSONObject object, String name) {
		return object != null && object.has(name);
	}

	protected String getString(JSONObject object, String name) {
		return object == null || object.isNull(name) ? "" : object.optString(name, "");
	}

	protected int getInt(JSONObject object, String name) {
		return object == null ? 0 : object.optInt(name);
	}

	protected long getLong(JSONObject object, String name) {
		return object == null ? 0 : object.optLong(name);
	}

	protected JSONObject getJSONObject(JSONObject object, String name) {
		return object == null ? null : object.optJSONObject(name);
	}

	protected JSONArray getJSONArray(JSONObject object, String name) {
		return object == null ? null : object.optJSONArray(name);
	}
}
