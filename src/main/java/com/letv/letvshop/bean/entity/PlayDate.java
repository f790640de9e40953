package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class PlayDate extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String dateName;
	private String playDate;
	private boolean state;

	public String getDateName() {
		return dateName;
	}

	public void setDateName(String dateName) {
		this.dateName = dateName;
	}

	public String getPlayDate() {
		return playDate;
	}

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
