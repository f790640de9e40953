package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class LeparItemBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String address;
	private String authCode;
	private String cellphone;
	private String distance;
	private String latitude;
	private String longitude;
	private String name;
	private String telephone;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
