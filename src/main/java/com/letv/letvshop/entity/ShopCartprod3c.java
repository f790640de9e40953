package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ShopCartprod3c extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String discountIcon;
	private String name;
	private String price;
	private boolean selected;
	public String productId;
	public String promotionId;

	public String getDiscountIcon() {
		return discountIcon;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public boolean isSelected() {
		return selected;
	}
}
