package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class CartTickets extends EABaseEntity {
	private static final long serialVersionUID = 1L;


}
