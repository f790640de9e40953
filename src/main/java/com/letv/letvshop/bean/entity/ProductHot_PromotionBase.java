package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ProductHot_PromotionBase extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String ad;
	private String name;
	private String url;

	public String getAd() {
		return ad;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
