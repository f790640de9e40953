package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class CityBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cityId;
	private String cityName;
	private String cityPinyin;
	private String cityPinyinSimple;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public String getCityPinyinSimple() {
		return cityPinyinSimple;
	}

	public void setCityPinyinSimple(String cityPinyinSimple) {
		this.cityPinyinSimple = cityPinyinSimple;
	}
}
