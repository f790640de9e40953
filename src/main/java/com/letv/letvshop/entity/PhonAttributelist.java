package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class PhonAttributelist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<phoneContentList> phonAttributelist;
	private String titlename;

	public List<phoneContentList> getPhonAttributelist() {
		return phonAttributelist;
	}

	public void setPhonAttributelist(List<phoneContentList> phonAttributelist) {
		this.phonAttributelist = phonAttributelist;
	}

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
}
