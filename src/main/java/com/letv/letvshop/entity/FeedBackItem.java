package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class FeedBackItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String message;

	public void setMessage(String message) {
		this.message = message;
	}
}
