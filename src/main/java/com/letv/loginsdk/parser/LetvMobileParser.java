/*
 * Base for responses with a "header" holding a numeric status and a "body" object. canParse stores
 * the header status and markid in instance fields, and getData consults that stored status to
 * decide whether to return the body. An instance therefore keeps the state of the last response it
 * checked, and getData returns null until canParse has set status to NORMAL or IP_DISABLE.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.letv.loginsdk.bean.LetvBaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析header域中的status和body域中的数据
 * 
 * @param <T>
 */
public class LetvMobileParser<T extends LetvBaseBean> extends
		LetvBaseParser<T, JSONObject> {
	protected final static String MARKID = "markid";
	protected final static String STATUS = "status";
	protected final static String HEADER = "header";
	public final static String BODY = "body";
	/**
	 * Status codes carried in header.status.
	 */
	public interface STATE {
		/** 正常数据 */
		final int NORMAL = 1;
		/** 没有数据 */
		final int NODATA = 2;
		/** 执行异常 */
		final int EXCEPTION = 3;
		/** 无需更新 */
		final int NOUPDATE = 4;
		/** 参数错误 */
		final int PARAMETERSERR = 5;
		/** 客户端被封停 */
		final int IP_DISABLE =6;
	}

	/**
	 * Last header status seen by canParse; it stays 0 until canParse runs.
	 */
	public int status;
	/**
	 * Set only for NORMAL and NOUPDATE statuses; otherwise it keeps its previous value.
	 */
	public String markid;

	public LetvMobileParser() {
		this(0);
	}

	public LetvMobileParser(int dataType) {
		super(dataType);
	}

	@Override
	protected JSONObject getData(String data) throws Exception {
		JSONObject bodyObj = null;
		// Only NORMAL and IP_DISABLE responses expose a body, and an empty body serialised as "{}"
		// is returned as null, just like a missing one.
		if (status == STATE.NORMAL || status == STATE.IP_DISABLE) {
			JSONObject object = new JSONObject(data);
			if (isNull(object))
				return null;
			/**
			 * 获取body信息
			 */
			bodyObj = object.optJSONObject(BODY);
			/**
			 *表示没有bean数据
			 */
			if (isNull(bodyObj) || TextUtils.equals(bodyObj.toString(),"{}"))
				bodyObj = null;
		}
		return bodyObj;
	}

	@Override
	protected T parse(JSONObject data) throws Exception {
		return null;
	}

	@Override
	public boolean hasUpdate() {
		// True for every status except NOUPDATE, including 0 before any response has been checked.
		return status != STATE.NOUPDATE;
	}

	/**
	 * 首先判断status，然后针对相应字段做出解析
	 */
	@Override
	protected boolean canParse(String data) {
		boolean canParser = false;
		try {
			JSONObject object = new JSONObject(data);
			JSONObject headerObj = object.optJSONObject(HEADER);
			// No header means no new status: the error code resets to 0, while the status field
			// keeps its earlier value.
			if (isNull(headerObj)) {
				setErrCode(0);
				return canParser;
			}
			status = headerObj.optInt(STATUS);
			// The header status doubles as the error code; for example, status 5 reports error
			// code 5.
			setErrCode(status);

			// Only NORMAL and IP_DISABLE allow parsing; NOUPDATE records markid but returns false,
			// and every other value is rejected.
			switch (status) {
			case STATE.NORMAL:
				this.markid = headerObj.optString(MARKID);
				canParser = true;
				break;
			case STATE.NOUPDATE:
				this.markid = headerObj.optString(MARKID);
				break;
			case STATE.IP_DISABLE:
				canParser = true;
				break;
			default:

				break;
			}
		} catch (JSONException e) {
			// JSON errors leave canParser false.
			e.printStackTrace();
		}
		return canParser;
	}

	public String getMarkId() {
		return markid;
	}

	public boolean isNewData() {
		return status == STATE.NORMAL;
	}

	public boolean isNoUpdate() {
		return status == STATE.NOUPDATE;
	}

}
