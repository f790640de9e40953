package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class ClassoneParent extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<ClassoneChild> children;
	private String iconUrl;

	public List<ClassoneChild> getChildren() {
		return children;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
