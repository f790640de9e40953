package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ChildAreas extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
