package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class DiscountCommoditylist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private List<Discountproductlist> discountproductlist;
	private String mainProductCount;
	private String mainProductId;
	private String mainProductImg;
	private String mainProductName;
	private String mainProductPrice;
	private String suiteId;

	public List<Discountproductlist> getDiscountproductlist() {
		return discountproductlist;
	}

	public void setDiscountproductlist(List<Discountproductlist> discountproductlist) {
		this.discountproductlist = discountproductlist;
	}

	public void setMainProductCount(String mainProductCount) {
		this.mainProductCount = mainProductCount;
	}

	public String getMainProductId() {
		return mainProductId;
	}

	public void setMainProductId(String mainProductId) {
		this.mainProductId = mainProductId;
	}

	public String getMainProductImg() {
		return mainProductImg;
	}

	public void setMainProductImg(String mainProductImg) {
		this.mainProductImg = mainProductImg;
	}

	public String getMainProductName() {
		return mainProductName;
	}

	public void setMainProductName(String mainProductName) {
		this.mainProductName = mainProductName;
	}

	public String getMainProductPrice() {
		return mainProductPrice;
	}

	public void setMainProductPrice(String mainProductPrice) {
		this.mainProductPrice = mainProductPrice;
	}

	public void setSuiteId(String suiteId) {
		this.suiteId = suiteId;
	}
}
