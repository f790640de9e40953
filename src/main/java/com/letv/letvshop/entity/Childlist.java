package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Childlist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String photo;
	private String rush_ids;
	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRush_ids() {
		return rush_ids;
	}

	public void setRush_ids(String rush_ids) {
		this.rush_ids = rush_ids;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
