package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class PropertyBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<PropertyItemBean> itemList;
	private String propertyId;
	private String propertyName;

	public List<PropertyItemBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<PropertyItemBean> itemList) {
		this.itemList = itemList;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
}
