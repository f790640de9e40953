package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class ResBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private ArrayList<CityBean> cityList;
	private ArrayList<CityBean> hotCityList;
	private String timestamp;

	public ArrayList<CityBean> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<CityBean> cityList) {
		this.cityList = cityList;
	}

	public ArrayList<CityBean> getHotCityList() {
		return hotCityList;
	}

	public void setHotCityList(ArrayList<CityBean> hotCityList) {
		this.hotCityList = hotCityList;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
