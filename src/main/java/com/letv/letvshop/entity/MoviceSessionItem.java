package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MoviceSessionItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;


}
