package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class DiscountSuitlist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String discount;
	private boolean isdiscount;
	private String number;
	private String originPrice;
	private String pid;
	private String suiteDesc;
	private String suiteId;
	private String suiteName;
	private String suitePrice;
	private List<Suiteproducts> suiteproducts;

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public boolean isIsdiscount() {
		return isdiscount;
	}

	public void setIsdiscount(boolean isdiscount) {
		this.isdiscount = isdiscount;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSuiteDesc() {
		return suiteDesc;
	}

	public void setSuiteDesc(String suiteDesc) {
		this.suiteDesc = suiteDesc;
	}

	public String getSuiteId() {
		return suiteId;
	}

	public void setSuiteId(String suiteId) {
		this.suiteId = suiteId;
	}

	public String getSuiteName() {
		return suiteName;
	}

	public void setSuiteName(String suiteName) {
		this.suiteName = suiteName;
	}

	public String getSuitePrice() {
		return suitePrice;
	}

	public void setSuitePrice(String suitePrice) {
		this.suitePrice = suitePrice;
	}

	public List<Suiteproducts> getSuiteproducts() {
		return suiteproducts;
	}

	public void setSuiteproducts(List<Suiteproducts> suiteproducts) {
		this.suiteproducts = suiteproducts;
	}
}
