package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class SortModelBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cityId;
	private String cityPinyin;
	private String hot;
	private String name;
	private String sortLetters;
	private String sortLettersList;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSortLettersList() {
		return sortLettersList;
	}

	public void setSortLettersList(String sortLettersList) {
		this.sortLettersList = sortLettersList;
	}
}
