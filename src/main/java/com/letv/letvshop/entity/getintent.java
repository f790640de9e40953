package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class getintent extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String id;
	private List<intentList> list;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public List<intentList> getList() {
		return list;
	}

	public void setList(List<intentList> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
