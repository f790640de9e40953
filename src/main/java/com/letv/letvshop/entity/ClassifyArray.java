package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class ClassifyArray extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<Advertise> advertisementList;
	private List<ClassifyArray> classifyArrayTow;
	private long date;
	private String id;
	private boolean isCheck;
	private String name;
	private List<Advertise> threeClasslist;

	public List<Advertise> getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List<Advertise> advertisementList) {
		this.advertisementList = advertisementList;
	}

	public List<ClassifyArray> getClassifyArrayTow() {
		return classifyArrayTow;
	}

	public void setClassifyArrayTow(List<ClassifyArray> classifyArrayTow) {
		this.classifyArrayTow = classifyArrayTow;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Advertise> getThreeClasslist() {
		return threeClasslist;
	}

	public void setThreeClasslist(List<Advertise> threeClasslist) {
		this.threeClasslist = threeClasslist;
	}
}
