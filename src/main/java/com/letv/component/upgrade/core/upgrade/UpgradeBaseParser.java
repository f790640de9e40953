/*
 * Base parser for upgrade replies. canParse reads the "code" and "timestamp" fields and accepts
 * only the success code. getData then picks the JSON to parse from that stored code. Because code
 * is instance state set by canParse, getData depends on canParse having run first on the same
 * reply.
 */
package com.letv.component.upgrade.core.upgrade;

import com.letv.component.core.http.parse.LetvMainParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级Parser基类
 *
 */
public abstract class UpgradeBaseParser extends LetvMainParser {

	/**
	 * Server result codes, compared case-insensitively against the reply's "code" field.
	 */
	public interface CODE_STATE {
		// 成功
		public static final String SUCCESS = "A000000";
		// 无数据
		public static final String NODATA = "A000004";
		// 参数不合法
		public static final String PARAMETER_INVALID = "A000001";
		// 服务器错误
		public static final String SERVER_ERR = "E000000";
	}

	/**
	 * Written by canParse and read by getData; it stays null until a reply with a "code" key is
	 * seen.
	 */
	private String code;

	protected final String CODE = "code";
	protected final String DATA = "data";
	protected final String TIMESTAMP = "timestamp";
	private long time_stamp;

	public UpgradeBaseParser() {
		super();
	}

	public UpgradeBaseParser(int from) {
		super(from);
	}

	@Override
	protected final boolean canParse(String result) {
		try {
			JSONObject mJSONObject = new JSONObject(result);
			if (mJSONObject.has(CODE)) {
				code = getString(mJSONObject, CODE);
				// The timestamp is read only when "code" exists, and it is exposed through
				// getTime_stamp.
				time_stamp = getLong(mJSONObject, TIMESTAMP);
				if (CODE_STATE.SUCCESS.equalsIgnoreCase(code)) {
					return true;
				} else {
					// Any non-success code, including the no-data code, is passed to setMessage
					// and rejects the reply.
					setMessage(code);
					return false;
				}
			} else {
				// A reply without "code", or one that is not valid JSON, is rejected without
				// changing the stored code.
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected JSONObject getData(String jsonString) throws JSONException {
		if (CODE_STATE.SUCCESS.equalsIgnoreCase(code)) {
			return new JSONObject(jsonString);
		}else if(CODE_STATE.NODATA.equalsIgnoreCase(code)){
			// For the no-data code, the JSON comes from getLocationData instead of the reply text.
			return new JSONObject(getLocationData());
		}
		// Any other code yields no data object.
		return null;
	}
	
	protected String getLocationData(){
		return null;
	}
	
	public long getTime_stamp() {
		return time_stamp;
	}
	
}
