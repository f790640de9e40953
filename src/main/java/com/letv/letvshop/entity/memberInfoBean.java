package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class memberInfoBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	public String key;
	public String val;
}
