package com.letv.letvshop.bean.response;

import com.easy.android.framework.common.EABaseEntity;

public class PhoneBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String msg;
	private String status;
	private String value;

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public String getValue() {
		return value;
	}
}
