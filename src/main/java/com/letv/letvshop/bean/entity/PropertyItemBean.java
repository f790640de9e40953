package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class PropertyItemBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String itemId;
	private String itemName;
	private String itemStatus;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}
}
