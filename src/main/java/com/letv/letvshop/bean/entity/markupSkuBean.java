package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class markupSkuBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;


}
