package com.melrevia.common.socket.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable result carrying an error code, an error message and optional extra data. A new
 * result starts with code 0 and an empty message. The two extra-data mutators return this, so
 * calls can be chained, for example new BaseResult(1, "x").addExtraData("k", v).
 */
public class BaseResult implements Serializable {

	Integer errorCode = 0;
	String errorMessage = "";
	Map extraData;

	public BaseResult() {
	}

	public BaseResult(int code) {
		this.errorCode=code;
	}

    public BaseResult(int code, String msg) {
		this.errorCode=code;
        this.errorMessage = msg;
	}

	/**
	 * Creates a HashMap on first call; the same key put twice keeps only the later value.
	 */
	public BaseResult addExtraData(String key, Object value) {
		if (null == extraData) {
            extraData = new HashMap();
		}
		extraData.put(key, value);
		return this;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Map getExtraData() {
		return extraData;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Replaces any map built by addExtraData rather than merging into it.
	 */
	public BaseResult setExtraData(Map extraData) {
		this.extraData = extraData;
		return this;
	}

    /**
     * Leaves extraData out, so logged results show only the code and message.
     */
    @Override
    public String toString() {
        return "BaseResult{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
