package com.letv.letvshop.entity;

import com.amap.api.maps2d.model.LatLng;
import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class MapItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String address;
	private String dimension;
	private String location;
	private String longitude;
	private String title;
	private String updated_at;
	private LatLng latlng;
	private List<MapItem> mapList = new java.util.ArrayList<MapItem>();

	public String getAddress() {
		return address;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public void setLatlng(LatLng latlng) {
		this.latlng = latlng;
	}

	public List<MapItem> getMapList() {
		return mapList;
	}
}
