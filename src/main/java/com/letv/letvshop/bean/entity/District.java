package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class District extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String districtId;
	private String districtName;
	private boolean state;

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
