package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class SkuPropertyItemBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String propertyId;
	private String propertyItemId;
	private String propertyItemName;
	private String propertyName;

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyItemId() {
		return propertyItemId;
	}

	public void setPropertyItemId(String propertyItemId) {
		this.propertyItemId = propertyItemId;
	}

	public String getPropertyItemName() {
		return propertyItemName;
	}

	public void setPropertyItemName(String propertyItemName) {
		this.propertyItemName = propertyItemName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
}
