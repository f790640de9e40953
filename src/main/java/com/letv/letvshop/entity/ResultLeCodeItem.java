/*
 * Carries one string field, lm_can_use, which stays null until the setter runs.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ResultLeCodeItem extends EABaseEntity {

	private static final long serialVersionUID = 1L;
	private String lm_can_use;

	public String getLm_can_use() {
		return lm_can_use;
	}

	public void setLm_can_use(String lm_can_use) {
		this.lm_can_use = lm_can_use;
	}
	
	
}
