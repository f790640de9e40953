package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MacBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;


}
